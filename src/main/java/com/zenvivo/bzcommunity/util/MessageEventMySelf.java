/*
 * Immutable event built with a mobile number and a password; only the mobile can be read back.
 */
package com.zenvivo.bzcommunity.util;

/**
 * EventBus event that tells the home page to reload; subscribers check getMobile().
 */
public class MessageEventMySelf {
    private String mobile;
    private String passwd;

    public MessageEventMySelf(String mobile, String passwd) {
        this.mobile = mobile;
        this.passwd = passwd;
    }

    public String getMobile() {
        return mobile;
    }
}
