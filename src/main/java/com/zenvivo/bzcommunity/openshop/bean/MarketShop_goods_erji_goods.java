/*
 * Goods record as parsed from the shop's list. All scalar fields are strings, including prices,
 * stock and counts, so any arithmetic needs parsing first. Fields are public, and only a few have
 * getters.
 */
package com.zenvivo.bzcommunity.openshop.bean;

import java.util.List;

/**
 * A goods of the shop's goods list, with its activity data (is_active "1" flash sale, "2"
 * discount, "6"/"7" first-unit price) and its specifications.
 */
public class MarketShop_goods_erji_goods {
    public String id;
    public String sort;
    public String market_id;
    public String typeide;
    public String typeids;
    public String categoryId;
    public String sales_number;
    public String title;
    public String price;
    public String pic;
    public String pics;
    public String lbpic;
    public String repertory;
    public String overtime;
    public String packing;
    public String group_meals;
    public String original_price;
    public String switch_m;
    /**
     * Compared as text against the activity codes, while each specification value carries its own
     * numeric is_active.
     */
    public String is_active;
    public String zprice;
    public String choose_mr;
    public String dazhe;
    public String xian_num;
    public String canbuy_num;
    public String total;
    public String active_name;
    public String specifications_off;
    public String bixuan;
    public String isNewUser;
    public String isSold;
    /**
     * The goods' specification groups, each holding its selectable values with their own price and
     * activity price.
     */
    public List<MarketShop_goods_erji_goods_specificcations> specifications;

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getMarket_id() {
        return market_id;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getPacking() {
        return packing;
    }
}
