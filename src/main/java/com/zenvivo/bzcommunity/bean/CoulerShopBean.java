/*
 * Read-only holder for one pickup station: private fields exposed only through getters, with no
 * setters. The coordinates are doubles, so they can go into distance arithmetic without parsing.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * An express pickup station. xx is the latitude and yy the longitude, as the app keeps its own
 * position (preferences "xx" and "yy").
 */
public class CoulerShopBean {
    private String name;
    private String map_address;
    private String detailed;
    /**
     * Unset coordinates read as 0.0, not null, so a missing position looks the same as a real
     * zero.
     */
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
