/*
 * Read-only pair of text values for a red packet share, exposed through getters only; both stay
 * null until filled.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A red packet to share after payment.
 */
public class HongBaoFenXiangBean {
    private String redpackId;
    private String bestPosition;

    public String getRedpackId() {
        return redpackId;
    }

    public String getBestPosition() {
        return bestPosition;
    }
}
