/*
 * Flat holder of nine public text fields for one shop coupon, with no logic; money values such as
 * muchv and consumption stay strings.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A shop coupon of the coupon centre.
 */
public class CouponcsglActivityShopBean {
    public String shop_id;
    public String shop_title;
    public String notice;
    public String over_time;
    public String time_warn;
    public String time_text;
    public String muchv;
    public String consumption;
    public String use_limit_tips;
}
