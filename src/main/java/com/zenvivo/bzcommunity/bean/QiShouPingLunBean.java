/*
 * Four text fields of a rider review, with the rating kept as text in meets; PingLunBean extends
 * this class and reuses all four.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A rider review: reviewer, time ("date time"), text and star rating.
 */
public class QiShouPingLunBean {
    public String nickname;
    public String add_time;
    public String conter;
    public String meets;
}
