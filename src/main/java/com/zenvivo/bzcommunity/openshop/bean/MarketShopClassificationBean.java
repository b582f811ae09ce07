/*
 * First-level menu entry: a name, its type id, and the list of sub-categories shown under it.
 */
package com.zenvivo.bzcommunity.openshop.bean;

import java.util.List;

/**
 * A first-level category of the shop's goods menu with its sub-categories.
 */
public class MarketShopClassificationBean {
    public String name;
    public String type_id;
    public List<MarketShopTwoClassificationBean> twoClassification;
}
