// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: the checked exception
// the search classes declare, and the result code the search callbacks report on success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
