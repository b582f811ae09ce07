/*
 * Returns a path for a new photo file named by the current milliseconds. The directory is created,
 * but the file itself is not.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;

import java.io.File;

/**
 * Files for photos taken with the camera.
 */
public class FileManager {

    /** A new, not yet existing file for a photo, in the app's image directory. */
    public static File getImgFile(Context context) {
        File dir = new File(ImageUtil.getDirPath(context));
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
