/*
 * Value of a specification with no setters, so all fields come from the parsed JSON. Prices are
 * kept as strings, and is_active stays null when the field is absent.
 */
package com.zenvivo.bzcommunity.openshop.bean;

/**
 * One value of a specification group. is_active is a number here (1, 2 or 7 mark an activity
 * price), unlike the text is_active of the goods.
 */
public class MarketShopSpecificationsDetails {
    private String id;
    private String name;
    private String price;
    private String active_price;
    private Integer is_active;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getActive_price() {
        return active_price;
    }

    public Integer getIs_active() {
        return is_active;
    }
}
