// Stand-in for the Tencent X5 (TBS) QbSdk. No X5 core can be had here, so the init calls report to their
// callbacks as on a device without the core: the core step finishes, the X5 view does not
// (onViewInitFinished(false)), and web views fall back to the system android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        reportNoCore(callback);
    }

    public static void preInit(Context context, PreInitCallback callback) {
        reportNoCore(callback);
    }

    /** False: the X5 core is never loaded. */
    public static boolean isTbsCoreInited() {
        return false;
    }

    /** The settings only tune the X5 core's loading, which never happens here. */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    private static void reportNoCore(final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
