/*
 * Holds byte-size constants and a helper that creates a directory, with any missing parents, when
 * the path does not yet exist.
 */
package com.zenvivo.bzcommunity.db;

import android.util.Log;

import java.io.File;

public class FileUtils {
    private static final int BUFFER = 8192;
    private static final String TAG = FileUtils.class.getName();

    public static final long B = 1L;
    public static final long KB = 1024 * B;
    public static final long MB = 1024 * KB;
    public static final long GB = 1024 * MB;

    public static void CreateDir(String destDirName) {
        File dir = new File(destDirName);
        if (!dir.exists()) {
            try {
                // A failure thrown while creating is only logged; a false return from mkdirs is
                // ignored.
                dir.mkdirs();
            } catch (Exception e) {
                Log.e(TAG, "error on creat dirs:" + e.getMessage());
            }
        }
    }

}
