/*
 * Only the two-argument constructor exists, so the view is inflated from layouts and cannot be
 * built from a context alone.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 WebView of the in-app H5 screens, declared in their layouts.
 */
public class X5ObserWebView extends WebView {

    public X5ObserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
