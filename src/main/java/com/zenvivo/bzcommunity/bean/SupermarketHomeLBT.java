package com.zenvivo.bzcommunity.bean;

/**
 * A carousel entry of the category page.
 */
public class SupermarketHomeLBT {
}
