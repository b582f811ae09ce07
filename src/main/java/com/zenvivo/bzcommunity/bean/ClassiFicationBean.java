/*
 * Holds one shop of a category listing: text fields, a list of opening-hour spans and a list of
 * promotion tags. Its nested types are separate classes from the same-named ones of the search
 * reply, so values cannot be passed between them directly.
 */
package com.zenvivo.bzcommunity.bean;

import java.util.List;

/**
 * One shop row of a category listing.
 */
public class ClassiFicationBean {
    public String marketId;
    public String marketName;
    public String mark;
    public String logo;
    /**
     * A shop may list several spans, one marketTimesdata each.
     */
    public List<marketTimesdata> marketTimes;
    public String switch_m;
    public String xiaoliang;
    public String distance;
    public boolean inRangeData;
    public List<Epetd> epetd;

    /**
     * Opening hours of a shop.
     */
    public static class marketTimesdata {
        public String time_open;
        public String time_over;
    }

    /**
     * A promotion tag: text, its colour as hex without '#', and an icon URL.
     */
    public static class Epetd {
        public String name;
        public String yanse;
        public String url;
    }
}
