/*
 * Five public text fields with no logic; an unanswered entry should be detected by testing reply
 * for empty text, not only for null.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A feedback entry with the service reply ("" when not answered yet).
 */
public class YijianfankuisujuBean {
    public String name;
    public String add_time;
    public String content;
    public String reply;
    public String reply_time;
}
