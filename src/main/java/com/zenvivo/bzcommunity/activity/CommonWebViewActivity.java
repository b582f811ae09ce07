/*
 * Shows a web page in a WebView, with the title and URL passed to start(), and exposes a
 * JavaScript bridge named "Android" that lets the page start a payment or open
 * ChaoshiOrderPayActivity with order extras. Link taps are routed by URL: "tel:" links open the
 * dialer, pages MyUrlUtils.isOwnPage accepts stay in the WebView, and all others go to
 * MyUrlUtils.openOutside. The SwipeRefreshLayout has its pull gesture disabled and serves only as
 * a page-loading spinner.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.pay.Payment;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.Map;

public class CommonWebViewActivity extends Activity {

    private ImageView ivLeft;
    private TextView tvTitle;
    private String title;
    private String url;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebView wvContent;

    /**
     * Puts the title and URL into the extras that onCreate reads back.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Only the pull gesture is disabled; the page callbacks below still drive setRefreshing to
        // show loading.
        swipeRefreshLayout.setEnabled(false);//禁止下拉刷新
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitleBar();
        initView();
    }

    private void initView() {
        wvContent = findViewById(R.id.webview);
        wvContent.loadUrl(url);
        WebSettings webSettings = wvContent.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        wvContent.requestFocus();
        //通过JavascriptImgInterface交互类实现js调用安卓方法
        wvContent.addJavascriptInterface(new JavascriptImgInterface(), "Android");
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //判断的链接的协议
                if (request.getUrl().toString().startsWith("tel:")) {
                    //唤起拨号界面
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(request.getUrl().toString()));
                    // The new-task flag is added to the dial intent, which is started from this
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (MyUrlUtils.isOwnPage(request.getUrl().toString())) {
                    //在当前WebView中加载
                    view.loadUrl(request.getUrl().toString());
                } else {
                    MyUrlUtils.openOutside(CommonWebViewActivity.this, request.getUrl().toString());
                }
                // Always returning true stops the WebView's own navigation, so each branch above
                // does the loading itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setTitleBar() {
        ivLeft = findViewById(R.id.iv_title_left);
        tvTitle = findViewById(R.id.tv_title_layout);
        tvTitle.setText(title);
        ivLeft.setOnClickListener(v -> finish());
    }


    @JavascriptInterface
    public void postMessageGetPayApp(String json, String orderInfo, String appid) {
        Payment.getInstance().pay(json, this, orderInfo, appid);
    }

    public class JavascriptImgInterface {

        @JavascriptInterface
        public void postMessageGetPayApp(String json, String orderInfo, String appid) {
            CommonWebViewActivity.this.postMessageGetPayApp(json, orderInfo, appid);
        }

        @JavascriptInterface
        public void onSubmit(String price, String mList, String title, String type, String shippingMethod) {
            if ("1".equals(type)) {
                Intent intent = new Intent();
                intent.putExtra("price", price);//支付价格
                intent.putExtra("mList", mList);//货物信息
                intent.putExtra("type", type);
                intent.putExtra("title", title);// 支付页上面显示啥标题，这里是传订单状态
                intent.putExtra("daifu", "1");// 配送方式的 是 快递 代付款1   3 是线下支付
                intent.putExtra("shippingMethod", shippingMethod);
                intent.setClass(CommonWebViewActivity.this, ChaoshiOrderPayActivity.class);
                startActivityForResult(intent, 1000);
            } else if ("2".equals(type)) {
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("price", price);
                intent.putExtra("mList", mList);
                intent.putExtra("shippingMethod", shippingMethod);
                intent.putExtra("title", title);
                intent.putExtra("daifu", "3");// 配送方式的 是 快递 代付款1   3 是线下支付
                intent.putExtra("pd", "6");
                intent.setClass(CommonWebViewActivity.this, ChaoshiOrderPayActivity.class);
                startActivityForResult(intent, 1000);
            }
        }

        @JavascriptInterface
        public void generatePayment(String price, String jsonData) {
            Intent intent = new Intent();
            String title = "快递订单";

            try {
                // LAZILY_PARSED_NUMBER keeps numbers in their JSON text form. An orderid of 12
                // gives "12", whereas Gson's default double parsing would give "12.0".
                Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
                Map map = gson.fromJson(price,Map.class);
                intent.putExtra("mList",  String.valueOf(map.get("orderid")));
                intent.putExtra("isErrandsOrder", "0");
                title = "跑腿订单";
            } catch (Exception e) {
                intent.putExtra("mList", price);
                intent.putExtra("shippingMethod", "1");
                intent.putExtra("ordertype", "1");
                intent.putExtra("daifu", "0");
                intent.putExtra("expressDelivery", "0");
            }

            intent.putExtra("title", title);
            intent.putExtra("price", jsonData);
            intent.setClass(CommonWebViewActivity.this, ChaoshiOrderPayActivity.class);
            startActivity(intent);
        }
    }


}
