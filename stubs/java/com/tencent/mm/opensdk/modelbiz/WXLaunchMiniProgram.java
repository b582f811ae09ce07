// Stand-in for the WeChat OpenSDK WXLaunchMiniProgram: the request that opens a WeChat mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    private WXLaunchMiniProgram() {
    }

    public static class Req extends BaseReq {
        /** The released version of the mini program (the SDK's own spelling). */
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;

        /** The mini program's original id. */
        public String userName;
        /** The page to open, with its query; empty opens the home page. */
        public String path;
        public int miniprogramType;
    }
}
