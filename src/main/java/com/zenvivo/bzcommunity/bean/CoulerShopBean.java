package com.zenvivo.bzcommunity.bean;

/**
 * An express pickup station. xx is the longitude and yy the latitude.
 */
public class CoulerShopBean {
    private String name;
    private String map_address;
    private String detailed;
    private double xx;
    private double yy;

    public String getName() {
        return name;
    }

    public String getMap_address() {
        return map_address;
    }

    public String getDetailed() {
        return detailed;
    }

    public double getXx() {
        return xx;
    }

    public double getYy() {
        return yy;
    }
}
