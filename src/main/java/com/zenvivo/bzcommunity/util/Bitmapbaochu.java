/*
 * Keeps the splash picture on disk. getFileName turns the URL into a file name, pdwjFilesp checks
 * whether that file exists, and getInternetPicture downloads the picture on a new thread and saves
 * it under that name.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Local copy of the splash advertisement picture, kept in the app's external files directory
 * under the last part of its URL.
 */
public class Bitmapbaochu {

    /** The file name the picture of this URL is stored under. */
    public static String getFileName(String url) {
        // Takes everything after the last slash, e.g. a/b/c.png gives c.png. With no slash,
        // lastIndexOf is -1 and the whole URL is used.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Whether the picture of this URL has already been stored. */
    public static boolean pdwjFilesp(Context context, String url) {
        return new File(dir(context), getFileName(url)).exists();
    }

    /** Downloads the picture in the background and stores it. */
    public static void getInternetPicture(String url, Context context) {
        // The application context is captured so the background thread does not hold on to an
        // activity.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    // The whole body is buffered in memory and saved in one call, so a read that
                    // fails midway saves nothing.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    FileUtilPl.saveFile(appContext, dir(appContext), getFileName(url), out.toByteArray());
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Errors are only logged, so the file stays absent and pdwjFilesp keeps returning
                // false for this URL.
                Log.e("Bitmapbaochu", "download failed: " + url, e);
            }
        }).start();
    }

    private static String dir(Context context) {
        return context.getExternalFilesDir("").getAbsolutePath();
    }
}
