/*
 * Returns the default display's pixel width or height; each method repeats the same window-service
 * lookup and reads one field of the filled metrics.
 */
package com.zenvivo.bzcommunity.text;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Function: 屏幕相关的工具类
 */
public class ScreenUtils {

    /**
     * 屏幕宽度
     */
    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the new DisplayMetrics in place, so its pixel fields are read only
        // after this call.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度
     */
    public static int getHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

}
