// Stand-in for the WeChat OpenSDK ConstantsAPI: the command type that BaseResp.getType() answers for a pay result.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
