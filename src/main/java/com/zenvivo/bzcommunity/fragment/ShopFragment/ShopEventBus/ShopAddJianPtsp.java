/*
 * Carries an int pdjj and a String shopid in one object; the fields are public, so the setters are
 * not the only way to change them, and no value is checked.
 */
package com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus;

public class ShopAddJianPtsp {
    public ShopAddJianPtsp(int pdjj,String shopid) {
        this.pdjj = pdjj;
        this.shopid = shopid;
    }

    public int getPdjj() {
        return pdjj;
    }

    public void setPdjj(int pdjj) {
        this.pdjj = pdjj;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String shopid;
    public int pdjj;
}
