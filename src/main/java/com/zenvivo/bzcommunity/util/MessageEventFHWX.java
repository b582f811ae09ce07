/*
 * Mutable holder for one string value, wxfh, set at construction and changeable later.
 */
package com.zenvivo.bzcommunity.util;

public class MessageEventFHWX {
    private  String wxfh;

    public MessageEventFHWX(String wxfh) {
        this.wxfh = wxfh;
    }

    public String getWxfh() {
        return wxfh;
    }

    public void setWxfh(String wxfh) {
        this.wxfh = wxfh;
    }
}
