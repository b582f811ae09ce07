/*
 * Immutable event: the constructor sets both values once, and subscribers read them back through
 * the two getters.
 */
package com.zenvivo.bzcommunity.util;

/**
 * EventBus event carrying the mobile and password of a finished registration.
 */
public class MessageEventZC {
    private String mobile;
    private String passwd;

    public MessageEventZC(String mobile, String passwd) {
        this.mobile = mobile;
        this.passwd = passwd;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPasswd() {
        return passwd;
    }
}
