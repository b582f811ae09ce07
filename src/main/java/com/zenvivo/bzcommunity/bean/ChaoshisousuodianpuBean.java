/*
 * Groups the types of a shop search reply: DataB is one shop and holds a list of Epetd tags and a
 * list of Marketreduce offers. The outer class has no fields of its own.
 */
package com.zenvivo.bzcommunity.bean;

import java.util.List;

/**
 * Shop search result. The rows themselves are DataB.
 */
public class ChaoshisousuodianpuBean {

    /**
     * One shop row: name, rating, minimum order, logo, promotion tags and reduction offers.
     */
    public static class DataB {
        public String marketId;
        public String marketName;
        public String mark;
        public String delivery;
        public String switch_m;
        public String logo;
        /**
         * The only boolean field; every other value, rating and amounts included, is text.
         */
        public boolean inRangeData;
        public List<Epetd> epetd;
        public List<Marketreduce> marketreduce;
    }

    /**
     * A promotion tag: text, its colour as hex without '#', and an icon URL.
     */
    public static class Epetd {
        public String name;
        public String yanse;
        public String url;
    }

    /**
     * A reduction offer: open and close times, state ("1" on) and full/reduce amounts in cents.
     */
    public static class Marketreduce {
        public String kq_time;
        public String gb_time;
        public String state;
        /**
         * full and reduce are cents as text, so "2000" means 20.00 and is divided by 100 before
         * display.
         */
        public String full;
        public String reduce;
    }
}
