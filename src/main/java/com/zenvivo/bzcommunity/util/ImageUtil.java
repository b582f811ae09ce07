/*
 * Builds the picker and camera intents. Once the activity returns, retrievePath turns the result
 * into a file path: for the camera, the file named in the original intent; for a picked image,
 * either a file URI's path or a copy of its content.
 */
package com.zenvivo.bzcommunity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents to pick an image or take a photo for a web page's file input, and the local path of
 * the result.
 */
public class ImageUtil {

    /** The directory where taken photos and copies of picked images are kept. */
    public static String getDirPath(Context context) {
        return new File(context.getExternalFilesDir(""), "images").getPath();
    }

    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /** A camera intent that writes the full-size photo to a new file (see retrievePath). */
    public static Intent takeBigPicture(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo file is chosen here, before the camera runs, and travels in the intent, so
        // retrievePath can read it back from that same intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileManager.getImgFile(activity)));
        return intent;
    }

    /**
     * The local file path of the image: the photo file for a camera intent; for a picked image
     * its file path, or a copy of its content in getDirPath. Null when there is none.
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        // The camera case reads the output from sourceIntent, not from data, because the file
        // location was fixed when the intent was built.
        if (sourceIntent != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(sourceIntent.getAction())) {
            Uri output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            return output == null ? null : output.getPath();
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A non-file URI gives no path to hand on, so its bytes are copied into a new file from
        // FileManager.
        File copy = FileManager.getImgFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            // Any failure to open, read or write yields null, the same result as no image.
            return null;
        }
    }
}
