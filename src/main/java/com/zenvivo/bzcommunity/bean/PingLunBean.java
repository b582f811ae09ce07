package com.zenvivo.bzcommunity.bean;

/**
 * A goods review of a shop's review list: reviewer, time ("date time"), text and star rating.
 */
public class PingLunBean {
    public String nickname;
    public String add_time;
    public String conter;
    public String meets;
}
