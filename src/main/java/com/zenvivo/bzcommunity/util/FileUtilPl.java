/*
 * Writes image or raw bytes to a file and returns its path, where an empty string means failure.
 * The bitmap overloads compress to JPEG through bitmapToBytes and pass down to the byte-array
 * overload. That overload picks a default folder when none is given, creates missing folders and
 * writes the whole array in one call.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtilPl {

    /**
     * 把图片保存到应用的外部文件目录，返回保存后的文件路径
     *
     * @param fileName 文件名称
     * @param bm       要保存的图片
     * @param quality  JPEG压缩质量
     */
    public static String saveFile(Context context, String fileName, Bitmap bm, int quality) {
        // With an empty type, getExternalFilesDir gives the app-specific external files root,
        // which becomes the target folder.
        return saveFile(context, context.getExternalFilesDir("").getAbsolutePath(), fileName, bm, quality);
    }

    public static String saveFile(Context context, String path, String fileName, Bitmap bm, int quality) {
        return saveFile(context, path, fileName, bitmapToBytes(bm, quality));
    }

    /**
     * 把bitmap按JPEG格式转换成byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // quality goes straight to compress, which accepts 0 to 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }


    // 写入或关闭失败时返回空串
    public static String saveFile(Context context, String path, String fileName, byte[] bt) {
        String filepath = "";
        String tempPath = null;
        FileOutputStream fos = null;

        try {
            if (path == null || path.trim().length() == 0) {
                // A null, empty or whitespace-only path falls back to the Bz/Pzcj subfolder of the
                // external files root.
                path = context.getExternalFilesDir("") + "/Bz/Pzcj/";
            }

            File f = new File(path);
            if (!f.exists()) {
                // The result of mkdirs is ignored; if the folder cannot be made, opening the
                // stream throws and the method returns the empty string.
                f.mkdirs();
            }
            File tempFile = new File(path, "" + fileName);
            tempPath = tempFile.getPath();
            fos = new FileOutputStream(new File(path, "" + fileName));
            fos.write(bt);
        } catch (Exception e) {
            // Clearing tempPath on any exception keeps filepath empty in the finally block.
            tempPath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    // The path is reported only after both the write and the close succeed; a
                    // failing close also leaves the result empty.
                    if (tempPath != null) {
                        filepath = tempPath;
                    }
                } catch (IOException e) {

                }
            }

        }
        return filepath;
    }


}
