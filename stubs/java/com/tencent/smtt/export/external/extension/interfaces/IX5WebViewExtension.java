// Stand-in for the Tencent X5 (TBS) browser-core extension interface. Only a device with the X5 core
// has one; here com.tencent.smtt.sdk.WebView.getX5WebViewExtension() always answers null.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
