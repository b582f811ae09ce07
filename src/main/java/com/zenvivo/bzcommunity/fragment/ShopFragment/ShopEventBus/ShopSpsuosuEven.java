/*
 * Pairs two Strings, spid and yjid, in one object; the constructor stores them as given, so either
 * may be null, and because they are public they can be reassigned directly.
 */
package com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus;

public class ShopSpsuosuEven {
    public ShopSpsuosuEven(String spid, String yjid) {
        this.spid = spid;
        this.yjid = yjid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getYjid() {
        return yjid;
    }

    public void setYjid(String yjid) {
        this.yjid = yjid;
    }

    public String spid;
    public String yjid;
}
