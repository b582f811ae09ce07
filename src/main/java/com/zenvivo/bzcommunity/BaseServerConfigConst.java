package com.zenvivo.bzcommunity;

/**
 * No host ends in "/", and every path in BaseServerConfig starts with "/", so joining them yields
 * exactly one slash.
 */
public class BaseServerConfigConst {
    /************************************** 服务器地址  ********************************/

    // 用户协议+隐私政策
    public static final String VUE_POLICY = "https://jrider.web-host.example";

    public static final String MEMBER_YUMING = "https://jmember.api-host.example";

    public static final String MARKET_YUMING =  "https://jmarket.api-host.example";

    public static final String CENTER_YUMING = "https://jcenter.api-host.example";

    public static final String VUE_BASE = "https://vuser.api-host.example";

    // 本应用服务器的域名: every host above, and every other server of the app, ends in it
    public static final String OWN_DOMAIN = ".example";
}
