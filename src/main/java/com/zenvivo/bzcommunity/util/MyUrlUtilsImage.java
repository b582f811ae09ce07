/*
 * Turns a relative image path into a full URL by prefixing the image server base read through
 * SpUtil under SERVICEIMG; the two methods have identical bodies.
 */
package com.zenvivo.bzcommunity.util;

public class MyUrlUtilsImage {

    public static String getFullURL(String url) {
        if (url == null) {
            return SpUtil.get(ConstantUtil.SERVICEIMG, "");
        }

        // The prefix test ignores case and matches both http and https, so absolute links pass
        // through unchanged.
        if (url.toLowerCase().startsWith("http")) {
            return url;
        }

        // Exactly one slash is added when the path lacks one: base "b" and path "img/a.png" give
        // "b/img/a.png"; a base that ends in a slash is not trimmed.
        if (url.startsWith("/")) {
            return (SpUtil.get(ConstantUtil.SERVICEIMG, "")+"") + url;
        } else {
            return (SpUtil.get(ConstantUtil.SERVICEIMG, "")+"") + "/" + url;
        }
    }

    public static String getFullURLtwo(String url) {
        if (url == null) {
            return SpUtil.get(ConstantUtil.SERVICEIMG, "");
        }

        if (url.toLowerCase().startsWith("http")) {
            return url;
        }

        if (url.startsWith("/")) {
            return (SpUtil.get(ConstantUtil.SERVICEIMG, "")+"") + url;
        } else {
            return (SpUtil.get(ConstantUtil.SERVICEIMG, "")+"") + "/" + url;
        }
    }
}
