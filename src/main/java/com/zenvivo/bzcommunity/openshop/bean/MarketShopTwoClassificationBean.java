/*
 * Second-level menu entry whose public fields are read directly, without getters.
 */
package com.zenvivo.bzcommunity.openshop.bean;

/**
 * A sub-category of the shop's goods menu; pid and type_id select its goods.
 */
public class MarketShopTwoClassificationBean {
    public String name;
    public String pid;
    public String type_id;
}
