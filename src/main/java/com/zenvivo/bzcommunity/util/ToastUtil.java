/*
 * Shows a toast from any thread by wrapping it in a runnable that runs directly on the main thread
 * and is otherwise posted to a main-looper handler.
 */
package com.zenvivo.bzcommunity.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenvivo.bzcommunity.global.BZApplication;

/**
 * 吐司工具类：可以在任何线程调用，在主线程显示。
 */
public class ToastUtil {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        Runnable toast = () -> Toast.makeText(BZApplication.getContext(), msg, duration).show();
        // Comparing loopers picks the direct path on the main thread, so no needless post and no
        // delay there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
