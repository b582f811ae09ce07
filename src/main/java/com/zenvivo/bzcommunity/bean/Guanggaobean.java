/*
 * Single public text field holding the splash picture path; null until assigned.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * The splash advertisement: its picture path.
 */
public class Guanggaobean {
    public String pic;
}
