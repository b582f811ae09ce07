/*
 * Input checks that show a toast with the reason and return false at the first failure.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 校验工具类
 */
public class CheckUtil {

    public static boolean isNetworkConnected(Context context) {
        return MyUtils.isNetworkConnected(context);
    }

    /**
     * Checks the phone number that serves as the user name; the callers check the password's
     * length themselves. Shows why it fails.
     */
    public static boolean checkNameAndPwd(String name, String pwd) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort("请输入手机号");
            return false;
        }
        // matches needs the whole string to fit: a 1 followed by exactly ten digits, 11 digits in
        // all. Spaces, a leading +, 10 digits or 12 digits all fail.
        if (!name.matches("1\\d{10}")) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }
}
