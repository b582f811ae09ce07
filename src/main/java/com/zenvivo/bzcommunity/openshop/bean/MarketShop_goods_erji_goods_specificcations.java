/*
 * Specification group: its id and name, plus the list of values the user picks from, each priced
 * separately.
 */
package com.zenvivo.bzcommunity.openshop.bean;

import java.util.List;

/**
 * A specification group of a goods (or, in single mode, one flavour) with its values.
 */
public class MarketShop_goods_erji_goods_specificcations {
    public String id;
    public String name;
    public List<MarketShopSpecificationsDetails> details;

    public String getName() {
        return name;
    }
}
