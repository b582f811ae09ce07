/*
 * Shows the user's coupon page in a Tencent smtt WebView, built from the stored mobile number and
 * the XingZhengURl query. Same-site links stay in the WebView, tel: links open the dialer, and
 * other links go to an external app. Back via the arrow or the key steps through WebView history
 * and pops the titles list to reset the header, or finishes when there is no history. Pages reach
 * the app through the object registered as Android.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class MyCoupon extends Activity implements View.OnClickListener {

    private WebView webview;

    private TextView tv_title;
    private ImageView iv_back;
    //获取网页
    private String vrurl;
    //页面标题记录，返回上级时使用
    final List<String> titles = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        vrurl = "https://vuser.shopapp.example/MyPage/MyCoupon?&mobile="
                + SpUtil.get("user_mobile","") + XingZhengURl.xzurl();
        Log.e("aaa", "-----我的优惠券------"+vrurl);
        initlayout();

    }

    private void initlayout() {
        // 返回箭头
        iv_back = (ImageView) findViewById(R.id.iv_title_left);
        // 顶部标题
        tv_title = (TextView) findViewById(R.id.tv_title_layout);
        tv_title.setText("我的优惠券");

        webview = (WebView) findViewById(R.id.webview);

        iv_back.setOnClickListener(this);

        // JavaScript must be on for the registered interface and for the scripts run when each
        // page finishes.
        WebSettings settings = webview.getSettings();

        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);

        webview.requestFocus();
        // 设置与Js交互的接口
        webview.addJavascriptInterface(new JavascriptImgInterface(), "Android");

        webview.setWebViewClient(new myWebClient());
        webview.loadUrl(vrurl);
    }

    @Override
    public void onClick(View view) {
        // Arrow press: with history, it finishes when the last title is 我的评价; otherwise it goes
        // back, turns caching off and pops a title. An empty or one-entry list throws inside the
        // try and only prints, so the header stays as it was.
        if (view.getId() == R.id.iv_title_left) {
            if (webview.canGoBack()) {
                if (!titles.isEmpty() && "我的评价".equals(titles.get(titles.size() - 1))) {
                    tv_title.setText("");
                    finish();
                } else {
                    webview.goBack();
                    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    // 切换历史记录标题
                    try {
                        titles.remove(titles.size() - 1);
                        tv_title.setText(titles.get(titles.size() - 1));
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }
            } else {
                tv_title.setText("");
                finish();
            }
        }
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webview.canGoBack()) {
                // The finishing title here is 我的优惠券. Going back returns true to consume the key,
                // while both finish paths fall through to super.onKeyDown.
                if (!titles.isEmpty() && "我的优惠券".equals(titles.get(titles.size() - 1))) {
                    tv_title.setText("");
                    finish();
                } else {
                    webview.goBack();
                    // 切换历史记录标题
                    try {
                        titles.remove(titles.size() - 1);
                        tv_title.setText(titles.get(titles.size() - 1));
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                    return true;
                }
            } else {
                tv_title.setText("");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with the number filled in instead of loading in the page.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
            // Same-site pages load in this WebView; true tells the WebView not to handle the URL
            // itself.
            if (isCouponSitePage(url)) {
                view.loadUrl(url);
                return true;
            }
            try {
                // Any other link goes to an external app. If none can handle it the exception is
                // printed, and true still keeps the WebView from loading it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * Compares scheme and host with vrurl case-insensitively and ignores ports and paths.
         * Example: http and https on the same host are not the same site, so the link opens
         * outside.
         */
        private boolean isCouponSitePage(String url) {
            Uri base = Uri.parse(vrurl);
            Uri target = Uri.parse(url);
            return base.getScheme() != null && base.getHost() != null
                    && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getHost().equalsIgnoreCase(target.getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 读取页面 meta 中的返回地址与分享信息
            view.loadUrl("javascript:window.Android.showDescription(document" +
                    ".querySelector('meta[name=\"backurl\"]').getAttribute('content'));");
            view.loadUrl("javascript:window.Android.showDescriptionc(document" +
                    ".querySelector('meta[name=\"fenxiang\"]').getAttribute('content'));");



            super.onPageFinished(view, url);
        }
    }
    /**
     * 供网页调用的接口
     */
    public class JavascriptImgInterface {


        /**
         * Called from page JavaScript; str becomes the id extra for ShopActivity.
         */
        @JavascriptInterface
        public void goShopping(String str,String str1) {
            Intent intent = new Intent();
            intent.setClass(MyCoupon.this, ShopActivity.class);
            intent.putExtra("id", str);
            startActivity(intent);
        }
        /**
         * 返回首页
         */
        @JavascriptInterface
        public void goHome() {
            // Starts MainActivity with a plain intent; this activity is not finished here.
            Intent intent = new Intent();
            intent.setClass(MyCoupon.this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
