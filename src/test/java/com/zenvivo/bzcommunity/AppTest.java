package com.zenvivo.bzcommunity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.common.base.util.SpUtilbase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.util.SpUtil;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Base of the tests: the backend stand-in runs (reset to its seed data before each test), and the
 * preferences that SpUtilbase keeps across tests in its static field start empty; the work a test
 * started ends in that test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshState() throws Exception {
        Backend.start();
        Backend.reset();
        // The static field is set to null through reflection, so the next use of SpUtilbase cannot
        // reuse the preferences instance from an earlier test.
        Field sp = SpUtilbase.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        // screens of an earlier test stay subscribed to the default EventBus: each test has its own
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Glide's caches would answer an image URL (e.g. a captcha) that an earlier test loaded.
        Glide.tearDown();
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        if (images.exists()) {
            try (Stream<Path> files = Files.walk(images.toPath())) {
                // Files.walk lists a directory before its contents, so the reverse order deletes
                // the files first and the then-empty directories after them.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /**
     * The test's work ends with it: requests still on their way are answered and their replies
     * handled in this test, not by the next test's main looper (which every test shares).
     */
    @After
    public void endWork() {
        int[] quiet = {0};
        // Each poll that finds work resets the counter to 0, and each quiet poll adds 1. The wait
        // ends only at two quiet polls in a row with an idle main looper: busy, quiet, quiet gives
        // 0, 1, 2.
        waitFor(() -> (working() ? quiet[0] = 0 : ++quiet[0]) >= 2 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Whether another thread is on a connection or running the app's code. Two quiet looks in a row
     * (endWork) also cover a thread that has just been started or handed a request.
     */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread t = thread.getKey();
            // The test thread itself is always running test code, so it is left out.
            if (t == Thread.currentThread()) continue;
            // Threads that are waiting or parked, such as idle pool threads, are counted only if
            // they sit in a socket or HTTP frame.
            boolean running = t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED;
            for (StackTraceElement frame : thread.getValue()) {
                String c = frame.getClassName();
                // A thread reading from or connecting to a socket is counted whatever its state,
                // since it may be blocked on I/O yet still hold a request.
                if (c.startsWith("sun.nio.ch.NioSocketImpl") || c.startsWith("sun.net.www.protocol.http.")) return true;
                // Frames of the app or of these networking and image libraries count only while
                // the thread is runnable or blocked on a lock.
                if (running && c.matches("(com\\.zenvivo|com\\.common\\.base|com\\.norvonor|okhttp3|com\\.android\\.volley|com\\.lidroid|com\\.bumptech)\\..*")) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (answers from the backend come back). */
    public static void waitFor(BooleanSupplier condition) {
        // After 30 seconds without the condition, the test fails with the latest toast in its
        // message to help diagnose it.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // The looper is drained before each check, so callbacks that background threads posted
            // have run before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting (latest toast: " + ShadowToast.getTextOfLatestToast() + ")");
            try {
                // The short sleep gives background threads time to make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Registers mobile (password 123456) through the backend's own endpoints (captcha, SMS code,
     * sign-up), logs it in, and stores the preferences that LoginAndRegisterActivity stores.
     */
    public static void signIn(String mobile) throws Exception {
        String api = "http://api.service.example/center-important-business/";
        // The password is sent as its MD5 hex. The time value is the resultCode of getTime, and it
        // later serves as the captcha's authen_id and as part of the signature.
        String passwd = md5("123456"), time = call(api + "important-service/MemeberLoginController/getTime").get("resultCode").getAsString();
        new URL(api + "important-service/HcAuthenticationController/verification?" + time + "&mobile=" + mobile).openStream().close();
        String sms = call(api + "centerimportant/SendMsg/sendMsg?mobile=" + mobile + "&authen_id=" + time
                + "&code=" + Backend.lastCaptcha(mobile)).get("resultCode").getAsString();
        // The signature is the MD5 of mobile, time and hashed password joined in that order, and
        // both registration and login send it.
        String signed = "passwd=" + passwd + "&time=" + time + "&autograph=" + md5(mobile + time + passwd);
        call(api + "important-service/RegisterController/prepay?mobile=" + mobile + "&code=" + sms + "&" + signed);
        JsonObject user = call("http://api.service.example/member-important/memberimportant/LoginController/login?uname="
                + mobile + "&" + signed).getAsJsonObject("resultCode");
        // The values come from the login reply's resultCode object, under the keys the app's
        // preferences use.
        SpUtil.put("token", "1");
        SpUtil.put("user_mobile", mobile);
        SpUtil.put("user_id", user.get("id").getAsString());
        SpUtil.put("uid", user.get("uid").getAsString());
        SpUtil.put("diquid", user.get("city").getAsString());
    }

    /** GET on the backend stand-in; the reply as JSON. */
    public static JsonObject call(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The body is decoded as UTF-8, and the result must be a JSON object, or
            // getAsJsonObject throws.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String md5(String s) throws Exception {
        // Signum 1 keeps the digest positive, and %032x restores the leading zeros that BigInteger
        // drops: a digest starting with byte 0x0a gives "0a…", not "a…".
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
