/*
 * Three public text fields with no logic, each null until assigned.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A shop licence image: title, full picture and thumbnail path.
 */
public class YyzzimgBean {
    public String title;
    public String pic;
    public String pics;
}
