/*
 * Opens the system content picker for images and passes the result to the web view's file
 * callback. Each call registers a fresh launcher under a new key, launches it at once, and
 * unregisters it when the result arrives.
 */
package com.zenvivo.bzcommunity.helper;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves a web page's file input: lets the user pick an image and hands it to the page's callback
 * (null when nothing was picked, so the page can ask again). Takes the system callback type,
 * which the X5 ValueCallback extends, so it serves both kinds of web view.
 */
public class FileChooserHelper {
    /**
     * Process-wide counter that makes each registration key distinct, so a second chooser never
     * replaces one still waiting for its result.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();
    private final ComponentActivity mActivity;
    private final ValueCallback<Uri[]> mFilePathCallback;

    public FileChooserHelper(ComponentActivity activity, ValueCallback<Uri[]> filePathCallback) {
        mActivity = activity;
        mFilePathCallback = filePathCallback;
    }

    public void onShowFileChooser(Context context) {
        // One-element array so the result lambda can refer to the launcher, which is assigned only
        // after register returns.
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register(
                "file_chooser_" + sNextKey.incrementAndGet(),
                new ActivityResultContracts.GetContent(),
                uri -> {
                    // Unregistering here frees the key; without it every chooser opened would
                    // leave an entry in the activity's registry.
                    launcher[0].unregister();
                    mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                });
        launcher[0].launch("image/*");
    }
}
