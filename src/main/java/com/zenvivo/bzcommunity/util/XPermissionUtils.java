/*
 * requestPermissions drops the permissions already granted. It answers at once when none remain or
 * when the context is not an Activity, and otherwise stores the code and listener in static fields
 * before asking the system. The screen must forward its result to onRequestPermissionsResult,
 * which matches the code, clears the listener and reports granted only when every result is
 * granted. Only one request can be pending, because a second call replaces the first listener.
 */
package com.zenvivo.bzcommunity.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for the permissions not yet granted and reports the outcome to the
 * listener once the screen forwards onRequestPermissionsResult here.
 */
public class XPermissionUtils {
    /**
     * Stays -1 until the first request; a result arriving earlier finds a null listener and is
     * dropped.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        if (!(context instanceof Activity)) {
            listener.onPermissionDenied();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before the callback, so a repeated result with the same code reaches nobody.
        mOnPermissionListener = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        // Empty results come from an interrupted request and are reported as denied.
        if (grantResults.length > 0) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
