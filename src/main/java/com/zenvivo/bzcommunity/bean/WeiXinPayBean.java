/*
 * Six public text fields that match the PayReq parameters one for one; all are strings, timestamp
 * included, and null until assigned.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * WeChat Pay parameters as the server sends them, copied into a PayReq.
 */
public class WeiXinPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
