/*
 * A plain data holder with a single public field and no behaviour.
 */
package com.common.base.db;

/**
 * An advertisement of a banner: its picture URL.
 */
public class AdInfo {
    public String pic;
}
