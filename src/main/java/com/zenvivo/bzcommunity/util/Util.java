/*
 * Converts a bitmap to bytes through FileUtilPl at quality 100, optionally recycling it.
 */
package com.zenvivo.bzcommunity.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for sharing.
 */
public class Util {

    /** The bitmap as JPEG bytes; recycles it afterwards when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        byte[] bytes = FileUtilPl.bitmapToBytes(bmp, 100);
        // Recycling happens only after the bytes are taken; the caller must not use bmp
        // afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return bytes;
    }
}
