// Stand-in for the Umeng common SDK UMUtils: tells whether the caller runs in the app's main process
// (the process named after the package).
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class UMUtils {
    private UMUtils() {
    }

    public static boolean isMainProgress(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }
}
