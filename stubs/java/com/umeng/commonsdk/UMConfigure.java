// Stand-in for the Umeng common SDK UMConfigure. There is no Umeng service here: the switches and the
// (pre-)initialisation are accepted and do nothing; push registration is done by
// com.umeng.message.PushAgent.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType,
                            String pushSecret) {
    }
}
