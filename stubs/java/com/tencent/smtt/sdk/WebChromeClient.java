// Stand-in for the Tencent X5 (TBS) WebChromeClient. The callbacks take the X5 types; the X5 WebView
// stand-in forwards the system android.webkit.WebChromeClient events to them.
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** False: the page's file input gets no files. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    public abstract static class FileChooserParams {
        /** The chosen files of a file-chooser activity result, or null when nothing was chosen. */
        public static Uri[] parseResult(int resultCode, Intent data) {
            return android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }
    }
}
