/*
 * Mutable holder for one string value, qk, set at construction and changeable later.
 */
package com.zenvivo.bzcommunity.util;

public class MessageEventQK {
    private  String qk;

    public MessageEventQK(String qk) {
        this.qk = qk;
    }

    public String getQk() {
        return qk;
    }

    public void setQk(String qk) {
        this.qk = qk;
    }
}
