/*
 * Read-only coupon row: four private text fields, each exposed through a getter and none with a
 * setter, so all are null until filled.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A coupon of the user's coupon list.
 */
public class CouponModel {
    private String consumption;
    private String muchv;
    private String over_time;
    private String notice;

    public String getConsumption() {
        return consumption;
    }

    public String getMuchv() {
        return muchv;
    }

    public String getOver_time() {
        return over_time;
    }

    public String getNotice() {
        return notice;
    }
}
