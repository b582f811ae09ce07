/*
 * posturl reads five stored values into an insertion-ordered map under the request parameter
 * names, passing "" as each default, and reads them afresh on every call. xzurl serializes that
 * same map, so both forms carry the same names in the same order. Callers own the returned map and
 * may add their own fields.
 */
package com.zenvivo.bzcommunity.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common request parameters: the signed-in user's token, mobile and uid, the chosen city id and
 * the app version, as stored in SpUtil by login, city choice and MainActivity.
 */
public class XingZhengURl {

    /** The common parameters as query text, each as "&name=value". */
    public static String xzurl() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : posturl().entrySet()) {
            // Every pair, the first included, begins with '&': a token "ab" gives
            // "&token=ab&mobile=…", so callers append it after a '?'.
            sb.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** The common parameters as a new mutable map, for form posts. */
    public static Map<String, String> posturl() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", SpUtil.get("token", ""));
        params.put("mobile", SpUtil.get("user_mobile", ""));
        params.put("uid", SpUtil.get("uid", ""));
        params.put("city", SpUtil.get("diquid", ""));
        params.put("version", SpUtil.get("banben", ""));
        return params;
    }
}
