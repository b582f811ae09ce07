// Stand-in for the WeChat OpenSDK IWXAPI: the app's handle to WeChat (see WXAPIFactory).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** True when the request was handed to WeChat. */
    boolean sendReq(BaseReq req);

    /** True when the intent came from WeChat; its request or response then goes to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
