/*
 * Reaches into a web screen's WebView through Robolectric's shadow. The screen passes either the
 * WebView or a wrapper whose first child is one, and the helpers return the object registered as
 * "Android" or the URL loaded last.
 */
package com.zenvivo.bzcommunity;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Test support: the system WebView of a web screen (the view itself, or the one inside the X5
 * stand-in), the object its page reaches as window.Android, and the URL it loaded last.
 */
public final class Web {
    private Web() {
    }

    public static WebView of(View v) {
        // A view that is neither a WebView nor a ViewGroup whose child 0 is a WebView causes a
        // ClassCastException.
        return v instanceof WebView ? (WebView) v : (WebView) ((ViewGroup) v).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    public static <T> T bridge(View v) {
        // The unchecked cast lets the caller choose T. A wrong T fails at the caller's assignment,
        // not here.
        return (T) shadowOf(of(v)).getJavascriptInterface("Android");
    }

    public static String url(View v) {
        // getLastLoadedUrl reports only loadUrl calls on this WebView, so a link handed to another
        // app leaves it unchanged.
        return shadowOf(of(v)).getLastLoadedUrl();
    }
}
