package com.zenvivo.bzcommunity;

import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Test support: a user registered and logged in through the backend stand-in's own routes
 * (captcha, SMS code, sign-up, login; password "123456"), and the preferences the app's login
 * code sets on success.
 */
public final class SignedIn {
    private static final String HOST = "http://jmember.service.example";

    private SignedIn() {
    }

    /** Returns the user's uid. */
    public static String as(String mobile) throws Exception {
        String passwd = md5("123456");
        get("/center-important-business/important-service/HcAuthenticationController/verification?1&mobile=" + mobile);
        String code = get("/center-important-business/centerimportant/SendMsg/sendMsg?mobile=" + mobile
                + "&authen_id=1&code=" + Backend.lastCaptcha(mobile)).getString("resultCode");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String signed = "&passwd=" + passwd + "&time=" + time + "&autograph=" + md5(mobile + time + passwd);
        get("/center-important-business/important-service/RegisterController/prepay?mobile=" + mobile + "&code=" + code + signed);
        JSONObject user = new JSONObject(get("/member-important/memberimportant/LoginController/login?uname=" + mobile + signed)
                .getString("resultCode"));
        SpUtil.put("token", "1");
        SpUtil.put("user_mobile", user.getString("mobile"));
        SpUtil.put("user_id", user.getString("id"));
        SpUtil.put("uid", user.getString("uid"));
        if (SpUtil.get("diquid", "").isEmpty()) {
            SpUtil.put("diquid", user.getString("city"));
        }
        return user.getString("uid");
    }

    /** A GET of path on the backend stand-in; its JSON answer (empty for an image). */
    public static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(HOST + path).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        }
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
