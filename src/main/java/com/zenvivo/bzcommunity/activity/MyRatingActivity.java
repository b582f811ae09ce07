/*
 * Shows the user's reviews as a web page loaded into a WebView, with the stored mobile and the
 * xzurl() query appended to the address. Back moves through the page history before it closes the
 * screen.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

/**
 * 我的评价：加载评价列表网页。
 */
public class MyRatingActivity extends Activity {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rating);
        TextView tv_title = findViewById(R.id.tv_title_layout);
        tv_title.setText("我的评价");
        ImageView iv_back = findViewById(R.id.iv_title_left);
        iv_back.setOnClickListener(v -> finish());

        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // The page runs with JavaScript and DOM storage enabled.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient());
        String url = "https://vuser.shopapp.example/UserProject/order/pingjaiList?&mobile="
                + SpUtil.get("user_mobile", "") + XingZhengURl.xzurl();
        Log.e("aaa", "-----我的评价------" + url);
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while one exists and closes the activity only at the
        // first page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
