/*
 * Plain holder with three public fields, written and read directly without accessors.
 */
package com.zenvivo.bzcommunity.alipay;

/**
 * Carries an Alipay result string, with its order and token, from the pay thread to the UI
 * handler.
 */
public class PayInfo {
    public String orderID;
    public String result;
    public String token;
}
