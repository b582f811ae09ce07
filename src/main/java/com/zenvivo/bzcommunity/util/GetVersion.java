/*
 * Reads the installed version name and keeps only its digits, as a number to compare with the
 * server's.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version as a number: the digits of the version name ("3.0.5" gives 305), the
 * form in which the version check reports the server's build.
 */
public class GetVersion {

    public static int getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Every non-digit is removed before parsing, e.g. 2.1.10 becomes 2110.
            return Integer.parseInt(name.replaceAll("\\D", ""));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
