/*
 * Keeps one static int that any screen can set and read across activities.
 */
package com.common.base.bean;

/**
 * Shared navigation state: the tab the tab screen should open next (0 = none).
 */
public class Info {
    public static int isGotoTab = 0;
}
