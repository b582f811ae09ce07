/*
 * One flat class covers every offer kind, and type decides which amount and time fields apply.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A coupon or activity offered on the order confirmation. type "4" is a voucher (consumption,
 * muchv, open_time, over_time); the other types use full, reduce, start_time and end_time.
 */
public class TjddyhjBean {
    public String id;
    public String d_id;
    public String a_id;
    public String title;
    /**
     * Compared as text, so "4" selects consumption, muchv, open_time and over_time, and any other
     * value, null included, selects full, reduce, start_time and end_time.
     */
    public String type;
    public String consumption;
    public String muchv;
    public String full;
    public String reduce;
    public String notice;
    public String open_time;
    public String over_time;
    public String start_time;
    public String end_time;
}
