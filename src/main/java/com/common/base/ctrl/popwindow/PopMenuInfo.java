/*
 * Pairs a menu label with a key of any type; both are fixed at construction, since there are no
 * setters.
 */
package com.common.base.ctrl.popwindow;

/**
 * One entry of a list pop-up menu: the text shown and the key reported when it is tapped.
 */
public class PopMenuInfo {
    private String name;
    private Object key;

    public PopMenuInfo(String name, Object key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public Object getKey() {
        return key;
    }
}
