/*
 * Assorted helpers: formatting distance text, sorting NearByBean lists by distance, turning a
 * token state into a Handler message, showing a login prompt dialog, and checking connectivity.
 * Apart from the isToken flag and the DecimalFormat, they share no state.
 */
package com.zenvivo.bzcommunity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.zenvivo.bzcommunity.activity.LoginAndRegisterActivity;
import com.zenvivo.bzcommunity.bean.NearByBean;

import java.text.DecimalFormat;
import java.util.List;

import zhangphil.iosdialog.widget.AlertDialog;

public class MyUtils {
    private static  boolean isToken=false;
    /**
     * DecimalFormat is not thread-safe, so this shared instance should be used from one thread at
     * a time.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static String getDistance(String distance) {
        if (distance == null || "".equals(distance)) return "未知";
        // The input is in metres; only values above 1000 become kilometres with two decimals, so
        // "1500" gives "1.50km" while "1000" stays "1000m"; a non-numeric string throws
        // NumberFormatException.
        if (Double.parseDouble(distance) / 1000 > 1) {
            return decimalFormat.format(Double.parseDouble(distance) / 1000) + "km";
        } else {
            return distance + "m";
        }

    }

    public static List<NearByBean> getPxList(List<NearByBean> nearbyresultlist,String px) {
        // Sorts the passed list in place and returns that same list; each distance must parse as
        // an int, and any px other than asc or desc keeps the order, since the stable sort sees
        // all items as equal.
        nearbyresultlist.sort((o1, o2) -> {
            int distance1 = Integer.parseInt(o1.distance);
            int distance2 = Integer.parseInt(o2.distance);
            if("asc".equals(px)){
                return distance1 - distance2;
            }else if("desc".equals(px)){
                return distance2-distance1;
            }else{
                return 0;
            }
        });
        return nearbyresultlist;
    }

    public static void checkToken(String tokenState, String msg, Context context, Handler handler) {
        // Only the exact string "1" counts as valid, and null or any other value posts false; the
        // Boolean travels in message.obj for the handler to read.
        if ("1".equals(tokenState)) {
            isToken = true;
            Message message=Message.obtain(handler);
            message.obj= isToken;
            handler.sendMessage(message);
        } else {
            isToken=false;
            Message message=Message.obtain(handler);
            message.obj= isToken;
            handler.sendMessage(message);
        }
    }

    public static void gotoHome(Context context,boolean isCancel,boolean isOutside) {
        // context must be an Activity, because both buttons cast it in order to finish it; the
        // dialog cannot be dismissed without choosing a button.
        new AlertDialog(context)
                .builder()
                .setTitle("提示")
                .setMsg("登录超时或尚未登录，是否立即登录？")
                .setPositiveButton("确定", v -> {
                    context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
                    ((Activity)context).finish();

                })
                .setNegativeButton("取消", v -> {
                    ((Activity)context).finish();
                }).setCancelable(false)
                .show();
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when no network is active, which yields false, as
            // does a null context.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
