/*
 * Plain holder of three public text fields with no logic; each stays null until assigned.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * Shop profile shown on the shop's info tab: phone, opening hours and address.
 */
public class ChaoshiJanJie {
    public String mobile;
    public String time_yingye;
    public String address;
}
