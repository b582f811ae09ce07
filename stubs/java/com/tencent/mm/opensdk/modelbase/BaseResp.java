// Stand-in for the WeChat OpenSDK BaseResp: WeChat's answer to a request, handed to
// IWXAPIEventHandler.onResp by IWXAPI.handleIntent. errCode 0 is success, -1 failure, -2 user cancel.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /** The command type, one of the ConstantsAPI.COMMAND_* values. */
    public abstract int getType();
}
