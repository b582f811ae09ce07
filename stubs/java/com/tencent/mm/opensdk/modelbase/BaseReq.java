// Stand-in for the WeChat OpenSDK BaseReq: a request the app sends to WeChat through IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Identifies the request; WeChat returns it in the matching response. */
    public String transaction;
}
