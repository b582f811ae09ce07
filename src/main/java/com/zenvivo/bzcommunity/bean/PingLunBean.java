package com.zenvivo.bzcommunity.bean;

/**
 * A goods review of a shop's review list: the same fields as a rider review (reviewer, time
 * "date time", text and star rating).
 */
public class PingLunBean extends QiShouPingLunBean {
}
