/*
 * Two public text fields with no logic; the amount stays a string, so it must be parsed before any
 * arithmetic.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * Reply of order submission: the order id and the amount to pay.
 */
public class ChaoshiOrderALLBeanPL {
    public String orderId;
    public String order_zj;
}
