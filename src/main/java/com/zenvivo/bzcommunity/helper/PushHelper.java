/*
 * Starts Umeng push in two steps. preInit passes the app key and channel; init adds the device
 * type and message secret, then registers the device. preInit has to run before init. A successful
 * registration stores the returned token in preferences.
 */
package com.zenvivo.bzcommunity.helper;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.zenvivo.bzcommunity.util.ConstantUtil;
import com.zenvivo.bzcommunity.util.SpUtil;

/**
 * 友盟推送：预初始化（Application 中）和正式初始化（主页）。The device token that registration
 * returns is stored under ConstantUtil.UMENG_TOKEN, which the login request sends.
 */
public class PushHelper {
    private static final String TAG = "PushHelper";
    /** The Umeng account's key and secret are not in the sources. */
    private static final String APP_KEY = "";
    private static final String MESSAGE_SECRET = "";
    private static final String CHANNEL = "Umeng";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    public static void init(Context context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Overwrites any earlier token, so the value sent at login is the one from the
                // last successful registration.
                SpUtil.put(ConstantUtil.UMENG_TOKEN, deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Failure is only logged; any token stored before stays as it was.
                Log.e(TAG, "register failed: " + errCode + " " + errDesc);
            }
        });
    }
}
