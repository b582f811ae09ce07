/*
 * Single text field; a value such as "350" must be parsed to a whole number before any comparison.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * A nearby place; distance is a whole number as text.
 */
public class NearByBean {
    public String distance;
}
