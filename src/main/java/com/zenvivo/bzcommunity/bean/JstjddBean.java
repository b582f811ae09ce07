/*
 * Models the order confirmation reply: top-level text fields, one Address, and two lists of Goods
 * lines and Order discount lines, all nested as static classes.
 */
package com.zenvivo.bzcommunity.bean;

import java.util.List;

/**
 * The order confirmation: delivery address, goods, discount lines, amount and share settings.
 */
public class JstjddBean {
    public String orderId;
    public String market_name;
    public String shifu;
    public String share;
    public String sharing;
    public String imageweixin;
    public String imageqq;
    /**
     * A single object, not a list; it stays null when the reply omits it.
     */
    public Address address;
    public List<Goods> goods;
    /**
     * Each entry is a discount line, not an order, despite the type name.
     */
    public List<Order> order;

    /**
     * Delivery address, or the shop's own for pickup.
     */
    public static class Address {
        public String id;
        public String name;
        public String mobile;
        public String address;
    }

    /**
     * One ordered goods line.
     */
    public static class Goods {
        public String goods_id;
        public String title;
        public String specifications_name;
        /**
         * quantity and price are both text and must be parsed before any arithmetic.
         */
        public String quantity;
        public String pic;
        public String price;
        public String send;
        public String judge;
        public String goodsType;
    }

    /**
     * One discount line: name, amount, tag colour (hex without '#'), icon and whether it opens
     * the coupon choice ("1").
     */
    public static class Order {
        public String name;
        public String price;
        public String yanse;
        public String pic;
        /**
         * Compared as text against "1"; any other value, null included, leaves the line without
         * the coupon choice.
         */
        public String dianji;
    }
}
