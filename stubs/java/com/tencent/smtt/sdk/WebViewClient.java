// Stand-in for the Tencent X5 (TBS) WebViewClient. The callbacks take the X5 WebView; the X5 WebView
// stand-in forwards the system android.webkit.WebViewClient events to them.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    /** False lets the web view load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
