/*
 * Gives the pay screen a place to forward its activity results; onResult ignores every argument,
 * so any request code, result code or intent passes through with no effect.
 */
package com.zenvivo.bzcommunity.alipay;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives the activity results of the pay screen. Alipay hands its result back from
 * PayTask.pay and WeChat through its callback activity, and the pay screen starts no activity for
 * a result, so no result carries a payment outcome and none is acted on.
 */
public class PayUtils {

    public static void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
