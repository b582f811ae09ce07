// Part of the stand-in for the real backend, which can't be had here: a small server on 127.0.0.1
// (http on port 80, https on port 443 with the self-signed key of make-certs.sh) that routes by
// path, whatever the host, to the handlers of the route table below. The app reaches it through
// the settings -Djdk.net.hosts.file=stubs/server/hosts and -Djavax.net.ssl.trustStore=....
//
// System properties: backend.seed (default stubs/server/seed.json), backend.keystore (default
// target/backend/server.p12, store password "changeit").
// Tests: start() (idempotent, also across Robolectric's class loaders), reset() (state reloaded
// from the seed file, back online), lastSmsCode(phone), lastCaptcha(phone), order(id), and
// offline() / online() (while offline every request is dropped unanswered, as when the network
// is down).
package com.zenvivo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    private static final ObjectName HOOKS = hooksName();
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private static final Object LOCK = new Object();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static Store store;
    private static volatile boolean offline;

    interface Route {
        Reply handle(Req r) throws Exception;
    }

    static {
        UserRoutes.register(ROUTES);
        CityRoutes.register(ROUTES);
        ShopRoutes.register(ROUTES);
        AddressRoutes.register(ROUTES);
        CouponRoutes.register(ROUTES);
        OrderRoutes.register(ROUTES);
        ImageRoutes.register(ROUTES);
    }

    private Backend() {
    }

    /** Starts the server and blocks. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[backend] listening on 127.0.0.1:80 (http) and :443 (https)");
        new CountDownLatch(1).await();
    }

    /** Starts the server once per JVM; later calls return at once. */
    public static synchronized void start() {
        MBeanServer jvm = ManagementFactory.getPlatformMBeanServer();
        if (jvm.isRegistered(HOOKS)) {
            return;
        }
        try {
            store = new Store(Path.of(System.getProperty("backend.seed", "stubs/server/seed.json")));
            // Servers started from a daemon thread get daemon dispatcher threads: they never keep
            // a finished JVM alive.
            Thread starter = new Thread(Backend::listen, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            jvm.registerMBean(new StandardMBean(new HooksMBean() {
                public void reset() {
                    offline = false;
                    reload();
                }

                public void offline() {
                    offline = true;
                }

                public void online() {
                    offline = false;
                }

                public String lastSmsCode(String phone) {
                    synchronized (LOCK) {
                        String[] sent = store.sms.get(phone);
                        return sent == null ? null : sent[0];
                    }
                }

                public String lastCaptcha(String phone) {
                    synchronized (LOCK) {
                        return store.lastCaptcha.get(phone);
                    }
                }

                public String order(String id) {
                    synchronized (LOCK) {
                        Store.Order o = store.orders.get(id);
                        return o == null ? null : Reply.obj("status", o.status, "shippingMethod", o.shippingMethod,
                                "songtime", o.songtime, "total", Store.fmt(o.total), "couponId", o.couponId).toString();
                    }
                }
            }, HooksMBean.class), HOOKS);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /** Drops all state and reloads the seed file. */
    public static void reset() {
        hook("reset");
    }

    /** Until online() or reset(), every request is dropped unanswered, as when the network is down. */
    public static void offline() {
        hook("offline");
    }

    public static void online() {
        hook("online");
    }

    /** The SMS code last sent to phone and not yet used, or null. */
    public static String lastSmsCode(String phone) {
        return (String) hook("lastSmsCode", phone);
    }

    /** The code of the captcha image last served for phone, or null. */
    public static String lastCaptcha(String phone) {
        return (String) hook("lastCaptcha", phone);
    }

    /** Order id as JSON (status, shippingMethod, songtime, total, couponId), or null. */
    public static String order(String id) {
        return (String) hook("order", id);
    }

    /**
     * The test hooks, registered JVM-wide (platform MBean server): a Robolectric sandbox that
     * loads this class again reaches the state of the server already running.
     */
    public interface HooksMBean {
        void reset();

        void offline();

        void online();

        String lastSmsCode(String phone);

        String lastCaptcha(String phone);

        String order(String id);
    }

    private static Object hook(String operation, String... args) {
        start();
        String[] signature = new String[args.length];
        Arrays.fill(signature, String.class.getName());
        try {
            return ManagementFactory.getPlatformMBeanServer().invoke(HOOKS, operation, args, signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reload() {
        try {
            Store fresh = new Store(Path.of(System.getProperty("backend.seed", "stubs/server/seed.json")));
            synchronized (LOCK) {
                store = fresh;
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to reload its seed", e);
        }
    }

    private static ObjectName hooksName() {
        try {
            return new ObjectName("com.zenvivo.backend:type=Hooks");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Store store() {
        return store;
    }

    private static void listen() {
        try {
            InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            http.createContext("/", Backend::handle);
            ExecutorService threads = Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "backend");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(threads);
            http.start();
            Path keystore = Path.of(System.getProperty("backend.keystore", "target/backend/server.p12"));
            if (!Files.exists(keystore)) {
                System.out.println("[backend] no " + keystore + " (run stubs/server/make-certs.sh): https is off");
                return;
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            https.createContext("/", Backend::handle);
            https.setExecutor(threads);
            https.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) {
        try (ex) {
            if (offline) {
                return; // closed without an answer
            }
            Reply reply;
            try {
                Req req = Req.of(ex);
                Route route = ROUTES.get(req.path);
                if (route == null && req.path.startsWith("/images/")) {
                    route = ImageRoutes::file;
                }
                if (route == null) {
                    System.out.println("[backend] no route: " + ex.getRequestMethod() + " " + req.path);
                    reply = Reply.notFound();
                } else {
                    synchronized (LOCK) {
                        try {
                            reply = route.handle(req);
                        } catch (Reply.Refusal refusal) {
                            reply = Reply.envelope(refusal.code, refusal.getMessage(), "");
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("[backend] error on " + ex.getRequestURI().getRawPath() + ": " + e);
                e.printStackTrace(System.out);
                reply = Reply.serverError(e);
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            System.out.println("[backend] failed to answer: " + e);
        }
    }
}
