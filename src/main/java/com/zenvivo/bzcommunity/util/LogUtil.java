/*
 * Thin wrappers over android.util.Log whose output depends on a constant flag; the Object
 * overloads use the simple class name of the passed object as the tag.
 */
package com.zenvivo.bzcommunity.util;

import android.util.Log;

public class LogUtil {

    // 判断是否为debug版本的标志位
    private static final boolean isDebug = true;

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void i(Object tag, String msg) {
        // The Object overloads dereference tag, so a null tag throws NullPointerException.
        if (isDebug)
            Log.i(tag.getClass().getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void d(Object tag, String msg) {
        if (isDebug)
            Log.d(tag.getClass().getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        // Only this overload catches exceptions raised while logging.
        try {
            if (isDebug)
             Log.e(tag, msg);
        } catch (Exception e) {

        }

    }

    public static void e(Object tag, String msg) {
        if (isDebug)
            Log.e(tag.getClass().getSimpleName(), msg);
    }
}
