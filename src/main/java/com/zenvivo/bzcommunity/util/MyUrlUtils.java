package com.zenvivo.bzcommunity.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvivo.bzcommunity.BaseServerConfigConst;

public class MyUrlUtils {
    /**
     * Whether url is an https page of the app's own servers (host under OWN_DOMAIN): only such a
     * page is loaded in a WebView that holds the bridge "Android", or gets the user's token.
     */
    public static boolean isOwnPage(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && host.toLowerCase().endsWith(BaseServerConfigConst.OWN_DOMAIN);
    }

    /** Opens url in an outside app (the browser); without one, nothing opens. */
    public static void openOutside(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null url yields only the base from SpUtil. A url starting with "http" in any letter case,
     * which includes https, is returned unchanged.
     */
    public static String getFullURL(String url) {
        if (url == null) {
            return SpUtil.get(ConstantUtil.SERVICE, "");
        }

        if (url.toLowerCase().startsWith("http")) {
            return url;
        }

        // Exactly one slash is inserted when missing, e.g. "img/a.png" becomes base +
        // "/img/a.png".
        if (url.startsWith("/")) {
            return (SpUtil.get(ConstantUtil.SERVICE, "")+"") + url;
        } else {
            return (SpUtil.get(ConstantUtil.SERVICE, "")+"") + "/" + url;
        }
    }

    /**
     * Behaves identically to getFullURL.
     */
    public static String getFullURLThree(String url) {
        if (url == null) {
            return SpUtil.get(ConstantUtil.SERVICE, "");
        }

        if (url.toLowerCase().startsWith("http")) {
            return url;
        }

        if (url.startsWith("/")) {
            return (SpUtil.get(ConstantUtil.SERVICE, "")+"") + url;
        } else {
            return (SpUtil.get(ConstantUtil.SERVICE, "")+"") + "/" + url;
        }
    }
}
