/*
 * Forwards URL completion from the base module to MyUrlUtils.getFullURL and returns its result
 * unchanged.
 */
package com.common.base.util;

import android.content.Context;

import com.zenvivo.bzcommunity.util.MyUrlUtils;

/**
 * The base module's name for the app's MyUrlUtils: the same "service" setting (SpUtil and
 * SpUtilbase share one preferences file), so the call is handed on.
 */
public class MyUrlUtilsbase {
    public static String getFullURL(String url, Context context) {
        return MyUrlUtils.getFullURL(url);
    }
}
