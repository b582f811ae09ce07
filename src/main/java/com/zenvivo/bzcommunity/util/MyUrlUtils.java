package com.zenvivo.bzcommunity.util;

public class MyUrlUtils {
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
