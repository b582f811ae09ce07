package com.common.base.util;

import android.content.Context;

/**
 * The base module's twin of the app's MyUrlUtils: the same rules, the server address read from
 * the "service" setting through SpUtilbase.
 */
public class MyUrlUtilsbase {
    /**
     * A null url yields only the base. A url starting with "http" in any letter case, which
     * includes https, is returned unchanged; otherwise the base is put in front, with one slash
     * between.
     */
    public static String getFullURL(String url, Context context) {
        String service = SpUtilbase.get(context, "service", "");
        if (url == null) {
            return service;
        }
        if (url.toLowerCase().startsWith("http")) {
            return url;
        }
        if (url.startsWith("/")) {
            return service + url;
        } else {
            return service + "/" + url;
        }
    }
}
