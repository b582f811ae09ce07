/*
 * Checks whether an address answers with HTTP 200 by opening a connection and reading its response
 * code. It returns "youzhi" on 200, and null on any other code, on an exception, or on a null or
 * empty address. The method is synchronized because it keeps its result and connection in static
 * fields that all calls share.
 */
package com.common.base.util;

import android.graphics.Bitmap;

import java.net.HttpURLConnection;
import java.net.URL;

public class URLAvailability {

   private static Bitmap bitmap;
    private static URL urlStr;
    private static HttpURLConnection connection;
    private static int state = -1;
    private static String succ = null;

    /** 地址可访问（响应码 200）时返回 "youzhi"，否则返回 null */
    public synchronized static String isConnect(String url) {
        succ = null;
        if (url == null || url.length() == 0)
            return succ;
        try {
            urlStr = new URL(url);
            connection = (HttpURLConnection) urlStr.openConnection();
            state = connection.getResponseCode();
            if (state == HttpURLConnection.HTTP_OK) {
                succ = "youzhi";

            }

        } catch (Exception ex) {
        }
        return succ;
    }
}
