/*
 * Loads the settings web page with the common parameters appended to its query. Pull-to-refresh
 * reloads the page, and the spinner stops whenever a page finishes. The page calls the methods of
 * JavascriptInterfaceImpl through the "Android" object. Those calls arrive on a WebView thread, so
 * each method posts its work to the UI thread. Back first walks the WebView's history before
 * closing the screen.
 */
package com.zenvivo.bzcommunity.vueactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.PrivacyActivity;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

/**
 * 设置页面（网页）。页面通过"Android"接口调用原生功能：退出登录时以结果码9000关闭，
 * 由FragmentMySelf执行退出登录；隐私设置打开PrivacyActivity。
 */
public class SettingWebActivity extends Activity {

    private SwipeRefreshLayout settingsSRL;
    private WebView settingsRootWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_web);
        TextView tv_title = findViewById(R.id.tv_title_layout);
        tv_title.setText("设置");
        ImageView iv_back = findViewById(R.id.iv_title_left);
        iv_back.setOnClickListener(v -> finish());

        settingsSRL = findViewById(R.id.settingsSRL);
        settingsRootWebview = findViewById(R.id.settingsRootWebview);
        WebSettings settings = settingsRootWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Works only because JavaScript is enabled just above; without it the page could not reach
        // the "Android" object.
        settingsRootWebview.addJavascriptInterface(new JavascriptInterfaceImpl(), "Android");
        settingsRootWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, so each pull-triggered reload ends its spinner
                // here.
                settingsSRL.setRefreshing(false);
            }
        });
        settingsSRL.setOnRefreshListener(() -> settingsRootWebview.reload());

        // The common parameters begin with '&', giving "setting?&token=…".
        String url = "https://webuser.example/DgfMiniProgram/MyPage/DGFAppSetting/setting?"
                + XingZhengURl.xzurl();
        Log.e("aaa", "-----设置------" + url);
        settingsRootWebview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (settingsRootWebview.canGoBack()) {
            settingsRootWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public class JavascriptInterfaceImpl {

        /**
         * 退出登录：与个人信息页的退出一致，结果码9000交给FragmentMySelf注销。
         */
        @JavascriptInterface
        public void loginOut() {
            // Interface methods run off the UI thread, and setResult and finish belong on it.
            runOnUiThread(() -> {
                SpUtil.put("lingqucoupon", "0");
                SpUtil.remove("user_mobile");
                // The result must be set before finish for the caller to receive 9000.
                setResult(9000);
                finish();
            });
        }

        /**
         * 个人信息保护（隐私政策、权限设置、注销账号）
         */
        @JavascriptInterface
        public void goPrivacy() {
            runOnUiThread(() -> startActivity(new Intent(SettingWebActivity.this, PrivacyActivity.class)));
        }
    }
}
