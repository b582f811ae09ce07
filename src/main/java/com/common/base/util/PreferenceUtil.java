/*
 * Stores typed values in one private SharedPreferences file, which init opens. Every other method
 * goes through the static sp field, so init must run first, or the call throws a
 * NullPointerException. Writes use apply, which updates the in-memory map at once and saves to
 * disk in the background. Each getter returns its second argument when the key is missing.
 */
package com.common.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static SharedPreferences sp;

    /**
     * Calling init again points every later call at the newly named file.
     */
    public static void init(Context context, String sharedPreferencesFileName) {
        sp = context.getSharedPreferences(sharedPreferencesFileName, Context.MODE_PRIVATE);
    }

    public static void putBool(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBool(String key, boolean value) {
        return sp.getBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int value) {
        return sp.getInt(key, value);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long value) {
        return sp.getLong(key, value);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String value) {
        return sp.getString(key, value);
    }


    /**清空  SharedPreferences 文件*/
    public static void Clear() {
        sp.edit().clear().apply();
    }

}
