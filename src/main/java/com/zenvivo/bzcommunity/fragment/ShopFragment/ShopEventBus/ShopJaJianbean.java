/*
 * Pairs an int pdjj with an int position in one object; both public fields are stored exactly as
 * given, with no range check, so a negative position passes through unchanged.
 */
package com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus;

public class ShopJaJianbean {
    public ShopJaJianbean(int pdjj, int position) {
        this.pdjj = pdjj;
        this.position = position;
    }

    public int getPdjj() {
        return pdjj;
    }

    public void setPdjj(int pdjj) {
        this.pdjj = pdjj;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int pdjj;
    public int position;
}
