/*
 * Static shortcuts that fill in the application context from BZApplication and forward to
 * SpUtilbase.
 */
package com.zenvivo.bzcommunity.util;

import com.common.base.util.SpUtilbase;
import com.zenvivo.bzcommunity.global.BZApplication;

/**
 * 工具类：SharedPreferences，不需要传 Context。
 * The app and the base module read one preferences file: every call goes through SpUtilbase with
 * the application context.
 */
public class SpUtil {

    public static <T> T get(String key, T defValue) {
        return SpUtilbase.get(BZApplication.getContext(), key, defValue);
    }

    public static <T> void put(String key, T value) {
        SpUtilbase.put(BZApplication.getContext(), key, value);
    }

    public static void remove(String key) {
        // SpUtilbase.remove takes the key first and the context second, the reverse of get and
        // put.
        SpUtilbase.remove(key, BZApplication.getContext());
    }
}
