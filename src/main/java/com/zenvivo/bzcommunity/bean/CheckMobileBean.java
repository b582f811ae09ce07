/*
 * Two text fields with no logic; status is text, so it is checked against "0" or "1" as strings,
 * not numbers.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * Merchant check of a mobile number: status "0" not registered as merchant, "1" with a message.
 */
public class CheckMobileBean {
    public String status;
    public String msg;
}
