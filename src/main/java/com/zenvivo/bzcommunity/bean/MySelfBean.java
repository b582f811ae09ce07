/*
 * Header data for the mine page as six text fields; each badge count is a string, so the "0" check
 * is a text comparison.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * The "mine" page header: avatar, nickname and four order badge counts ("0" hides a badge).
 */
public class MySelfBean {
    public String pic;
    public String nickname;
    public String status1;
    public String status2;
    public String status3;
    public String status4;
}
