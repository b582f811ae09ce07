/*
 * Holds the parsed address list reply: a list of Diqu entries plus the notice text, with every
 * value kept as a string.
 */
package com.zenvivo.bzcommunity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The address list reply: the user's addresses and a notice text shown above them ("" hides it).
 */
public class AddressBean {

    /**
     * Nothing here sets a default, so this stays null when the reply carries no list.
     */
    public List<Diqu> diqu;
    public String naedc;

    /**
     * One delivery address. Serializable because it is handed to the edit screen as an Intent
     * extra. address holds "<region> <detail>".
     */
    public static class Diqu implements Serializable {
        public String id;
        public String name;
        public String mobile;
        public String address;
        public String isdefault;
        public String xx;
        public String yy;
    }
}
