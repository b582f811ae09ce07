/*
 * One flat row of goods search data with no logic; price and sales_number are text and must be
 * parsed before use as numbers.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * Goods search result row.
 */
public class ChaoshisousuoshangpingBean {
    public String id;
    public String typeide;
    public String title;
    public String price;
    public String sales_number;
    public String lbpic;
}
