// Part of the stand-in for the real backend, which can't be had here: its in-memory state, seeded
// from the plain data file seed.json (a demo account, cities, shops, goods, coupon packs, stations, riders), plus
// what the app's calls create (users, SMS and captcha codes, addresses, coupons, orders, uploads).
package com.zenvivo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();      // by mobile
    final Map<String, String[]> sms = new HashMap<>();          // mobile -> {code, issued at}
    final Map<String, String> captchas = new HashMap<>();       // "id|mobile" -> code
    final Map<String, String> lastCaptcha = new HashMap<>();    // mobile -> code
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Integer> stock = new HashMap<>();         // goods id -> units left
    final Map<String, byte[]> uploads = new HashMap<>();        // image path -> bytes
    final Set<String> seedImages = new HashSet<>();
    private int nextUser = 10001;
    private int nextId = 1;
    private int nextOrder = 1;

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            stock.put(str(g, "id"), Integer.parseInt(str(g, "repertory")));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = newUser(str(e, "mobile"));
            u.passwd = str(e, "passwd");
            u.nickname = str(e, "nickname");
        }
        collectImages(seed);
    }

    static final class User {
        String id, mobile, passwd, nickname, city, qfyz = "", imei = "";
        String sex = "0", age = "", email = "", alias = "", pic = "";
        boolean loggedIn;
        String couponDialogTime = "";
        String currentOrderId = "";
        String currentOrderTime = "";
        final List<JsonObject> addresses = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final Set<String> claimedPacks = new HashSet<>();
        final Map<String, Integer> seckillBought = new HashMap<>();  // goods id -> units
        int submittedOrders;
    }

    static final class Coupon {
        String id, templateId, shopId, shopTitle, notice;
        BigDecimal consumption, muchv;
        LocalDateTime openTime, overTime;
        boolean used;

        boolean expired() {
            return overTime.isBefore(now());
        }

        boolean fitsShop(String shop) {
            return "0".equals(shopId) || shopId.equals(shop);
        }
    }

    static final class Line {
        JsonObject goods;
        int quantity;
        String specId = "", specName = "";
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal packing = BigDecimal.ZERO;
        int specialUnits;  // units at the activity price
    }

    static final class Order {
        String id, userId, shopId, status = "settling";  // settling -> unpaid
        final List<Line> lines = new ArrayList<>();
        BigDecimal goodsAmount = BigDecimal.ZERO, packing = BigDecimal.ZERO, delivery = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO, total = BigDecimal.ZERO;
        String addressId = "", couponId = "", activityId = "", zps = "0", shippingMethod = "1";
        String note = "", songtime = "", pickupMobile = "", addTime = "";
        boolean share;
    }

    // ---- ids and small helpers -------------------------------------------------------------

    User newUser(String mobile) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        users.put(mobile, u);
        return u;
    }

    String nextId() {
        return String.valueOf(nextId++);
    }

    String nextOrderId() {
        return now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", nextOrder++);
    }

    static LocalDateTime now() {
        return LocalDateTime.now(ZONE);
    }

    static String format(LocalDateTime t) {
        return t.format(TIME);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** MD5 in lower-case hex of the chars taken as bytes, as the app computes it. */
    static String md5(String s) {
        byte[] bytes = new byte[s.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) s.charAt(i);
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static int integer(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- seed look-ups ---------------------------------------------------------------------

    JsonArray list(String key) {
        return seed.getAsJsonArray(key);
    }

    /** The item of seed array `key` whose field `idKey` equals id, or null. */
    JsonObject find(String key, String idKey, String id) {
        for (JsonElement e : list(key)) {
            if (str(e, idKey).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject city(String id) {
        return find("cities", "id", id);
    }

    JsonObject shop(String id) {
        return find("shops", "marketId", id);
    }

    JsonObject goods(String id) {
        return find("goods", "id", id);
    }

    /** A seed image path as a URL under the city's image host (the first city's for null). */
    String imageUrl(String cityId, String path) {
        JsonObject city = cityId == null ? null : city(cityId);
        return str(city == null ? list("cities").get(0) : city, "image_service") + path;
    }

    // ---- users -----------------------------------------------------------------------------

    /** The user the request names by its mobile (or uid), logged in or not; null if none. */
    User user(Req r) {
        User u = users.get(r.get("mobile"));
        return u != null ? u : byId(r.get("uid"));
    }

    User byId(String id) {
        for (User u : users.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** The named user if it is logged in and the token is sent; else answers "20000" (log in). */
    User signedIn(Req r) {
        User u = user(r);
        if (u == null || !u.loggedIn || r.get("token").isEmpty()) {
            throw new Reply.Refusal(Reply.NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    /** True and consumed when code is the last SMS code sent to mobile within ten minutes. */
    boolean takeSmsCode(String mobile, String code) {
        String[] sent = sms.get(mobile);
        if (sent == null || !sent[0].equals(code)
                || LocalDateTime.parse(sent[1], TIME).plusMinutes(10).isBefore(now())) {
            return false;
        }
        sms.remove(mobile);
        return true;
    }

    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(m -> collectImages(m.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::collectImages);
        } else if (e.isJsonPrimitive()) {
            String v = e.getAsString();
            int at = v.indexOf("/images/");
            if (at == 0 || at > 0 && v.startsWith("http")) {
                seedImages.add(v.substring(at));
            }
        }
    }
}
