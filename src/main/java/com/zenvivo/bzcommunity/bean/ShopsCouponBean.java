/*
 * Eight public text fields for one shop coupon with no logic; counts such as shengyu stay strings
 * and need parsing before arithmetic.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A coupon a shop hands out.
 */
public class ShopsCouponBean {
    public String id;
    public String logo;
    public String typeid;
    public String consumption;
    public String shengyu;
    public String z_lingqu;
    public String s_lingqu;
    public String muchv;
}
