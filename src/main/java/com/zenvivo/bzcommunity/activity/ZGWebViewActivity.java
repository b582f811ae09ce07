/*
 * Hosts a web page in an X5 web view and connects it to native screens. onCreate reads the "url"
 * extra, sets up the view and loads the page. The WebViewClient keeps in-app pages inside the
 * view, turns tel: links into a confirm-then-dial dialog and sends all other links outside the
 * app. After each page finishes loading, it pulls share metadata through the "Android" bridge and
 * sets the header title. Page scripts call JavascriptImgInterface to open shop, address, courier
 * and payment screens; onActivityResult handles request codes 10000 and 50000, either pushing data
 * into the page or reloading the starting url.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.AddressBean;
import com.zenvivo.bzcommunity.helper.FileChooserHelper;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.VerticalSwipeRefreshLayout;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.zenvivo.bzcommunity.util.X5ObserWebView;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ZGWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private X5ObserWebView webviewx5;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Starting address from the launching intent; it is loaded once in webviewDe and reloaded
     * whenever a request-code 50000 screen returns, wherever the user has navigated since.
     */
    public String url;
    /**
     * These share fields are written by the showfx* bridge callbacks from the page's meta tags
     * after each page finishes, so they hold the most recent values a page supplied.
     */
    public String fxtitle;
    public String fximg;
    public String fxurl;
    public String fxes;
    /**
     * Title history read by the back key: its last entry is dropped and the new last entry is
     * shown, so it must stay in step with the web history.
     */
    final List<String> titles = new ArrayList<>();
    private VerticalSwipeRefreshLayout lfh5swipe_container;
    private String TAG = "ZGWebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zgwebview);
        try {
            // getStringExtra yields null when the extra is absent, and that null is what webviewDe
            // later loads.
            url = getIntent().getStringExtra("url");
        } catch (Exception e) {
        }
        webviewx5 = (X5ObserWebView) findViewById(R.id.webviewx5);
        iv_back = (ImageView) findViewById(R.id.iv_title_left);
        tv_title = (TextView) findViewById(R.id.tv_title_layout);
        lfh5swipe_container = findViewById(R.id.lfh5swipe_container);
        //是否开启下拉刷新
        lfh5swipe_container.setEnabled(false);
        iv_back.setOnClickListener(this);
        // Must run after the views are bound, because it reads webviewx5 and installs callbacks
        // that use the swipe layout and the title view.
        webviewDe();
    }
    /**
     * 对WebView进行环境配置
     */
    private void webviewDe() {
        final WebSettings settings = webviewx5.getSettings();
        //设置自适应屏幕，两者合用，手机屏幕自动适应网页大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置可以执行JS脚本
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);//设置WebView的字体大小，默认大小为100
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//开启js支持弹窗
        settings.setGeolocationEnabled(true);//设置定位的权限
        settings.setDomStorageEnabled(true);//支持HTML5中的DOM  storage API
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webviewx5.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The extension can be null, so the scroll bar setting is applied only when it is
        // available.
        IX5WebViewExtension x5WebViewExtension = webviewx5.getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https 页面可显示 http 图片, 不加载 http 脚本

        //设置获取触摸焦点
        webviewx5.requestFocus();
        // Registers the bridge under the name "Android", which both the page's own scripts and the
        // window.Android calls in onPageFinished depend on.
        webviewx5.addJavascriptInterface(new JavascriptImgInterface(), "Android");

        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //打开文件请求
        webviewx5.setWebChromeClient(new MyWebChromeClient());
        webviewx5.setWebViewClient(new WebViewClient() {
            //停留在本应用中的设置
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the view never follows a link by itself. tel:
                // links wait for the dialog, own pages are loaded explicitly into this view, and
                // everything else goes to MyUrlUtils.openOutside.
                if (url.startsWith("tel:")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
                    // The dialog shows only the first run of digits from the link, while dialing
                    // uses the full tel: URL.
                    alert.setTitle("电话")
                            .setMessage(stringTruncation(url))
                            .setPositiveButton("确定", (dialogInterface, which) -> {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }).setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss());
                    alert.create().show();
                } else if (MyUrlUtils.isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    MyUrlUtils.openOutside(ZGWebViewActivity.this, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The guard avoids setting the indicator again when another load starts while it
                // is already showing.
                if (!lfh5swipe_container.isRefreshing()) {
                    lfh5swipe_container.setRefreshing(true);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //网页下载完成后关闭进度条
                lfh5swipe_container.setRefreshing(false);
                //获取网页当中的指定数据信息
                view.loadUrl("javascript:window.Android.showfx(document.querySelector('meta[name=\"fx\"]').getAttribute('content'));");
                // Each script reads the content of one named meta tag and hands it to the matching
                // bridge method. When a tag is missing, querySelector gives null, the script
                // throws in the page, and that field keeps its previous value.
                view.loadUrl("javascript:window.Android.showfxtitle(document.querySelector('meta[name=\"fxtitle\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.Android.showfximg(document.querySelector('meta[name=\"fximg\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.Android.showfxurl(document.querySelector('meta[name=\"fxurl\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.Android.showfxdes(document.querySelector('meta[name=\"fxdes\"]').getAttribute('content'));");
                super.onPageFinished(view, url);

                Log.d(TAG, "onPageFinished: " + url);
                // The title comes from the specialName query value, then the title query value,
                // then the document title. For example, ".../list?title=Fresh&x=1" with no
                // specialName shows "Fresh".
                String specialName = extractSpecialNameFromUrl(url, "specialName=([^&]+)");
                if (specialName == null) {
                    specialName = extractSpecialNameFromUrl(url, "title=([^&]+)");
                    if (specialName == null) {
                        specialName = view.getTitle();
                    }
                }
                tv_title.setText(specialName);
            }
        });

        // First load only; later link clicks go through shouldOverrideUrlLoading.
        webviewx5.loadUrl(url);

    }

    //取出字符串中的第一段数字，没有则原样返回
    private String stringTruncation(String str) {
        // For example, "tel:010-8888" yields "010", because only the first run of digits is kept;
        // a string with no digits is returned whole.
        String regex = "\\d+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group();
        }
        return str;
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            // The helper receives the callback that must deliver the chosen files; returning true
            // tells the view this activity has taken over the request.
            new FileChooserHelper(ZGWebViewActivity.this, filePathCallback)
                    .onShowFileChooser(ZGWebViewActivity.this);

            return true;
        }
    }

    public class JavascriptImgInterface {
        @JavascriptInterface
        public void postMessage(String id, String type, String typeIde, String categoryId, String goodId, String url) {
            // Bridge calls arrive off the UI thread, so building the intent and calling
            // startActivity are posted to it.
            runOnUiThread(() -> {
                // Types "1" and "3" open ShopActivity with every argument, "4" opens another
                // instance of this activity, and any other type does nothing.
                switch (type) {
                    case "1":
                    case "3":
                        Intent intent = new Intent();
                        intent.setClass(ZGWebViewActivity.this, ShopActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("typeide", typeIde);
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("good_id", goodId);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        break;
                    case "4":
                        // For own pages that are not WeChat links, the stored session values from
                        // SpUtil are appended, each starting with "&", so the url is expected to
                        // already carry a query string. For example, "p?a=1" becomes
                        // "p?a=1&token=...&mobile=...". Other urls pass through unchanged.
                        String params = !url.contains("weixin") && MyUrlUtils.isOwnPage(url) ? url + "&token=" + SpUtil.get("token", "") + "&mobile=" + SpUtil.get("user_mobile", "")
                                + "&city_id=" + SpUtil.get("diquid", "") + "&xx=" + SpUtil.get("xx", "") + "&yy=" + SpUtil.get("yy", "")
                                + "&version=" + SpUtil.get("banben", "") : url;
                        Intent intent2 = new Intent();
                        intent2.putExtra("url", params);
                        intent2.setClass(ZGWebViewActivity.this, ZGWebViewActivity.class);
                        startActivity(intent2);
                        break;
                }
            });
        }

        @JavascriptInterface
        public void jumpToNativePage(String type, String mJsonObject) {
            Gson gson = new Gson();
            // Type "1" opens an empty address form. Any other type parses mJsonObject into
            // AddressBean.Diqu and opens it for editing. Both use request code 50000, so returning
            // reloads the starting url.
            if ("1".equals(type)) {
                startActivityForResult(new Intent(ZGWebViewActivity.this, AddAddressActivity.class), 50000);
            } else {
                Intent intent = new Intent();
                AddressBean.Diqu info = gson.fromJson(mJsonObject, AddressBean.Diqu.class);
                intent.putExtra("mMyAddressInfo", info);
                intent.putExtra("jumpToNativePage", "isRun");
                intent.setClass(ZGWebViewActivity.this, AddressUpdateActivity.class);
                startActivityForResult(intent, 50000);
            }
        }

        //提交订单并跳转支付
        @JavascriptInterface
        public void generatePayment(String data, String denPrice) {
            Intent intent = new Intent();
            String title;
            //先按跑腿订单解析，失败则按快递订单处理
            try {
                // LAZILY_PARSED_NUMBER keeps numbers as written, so {"orderid":123} yields "123"
                // rather than the "123.0" a default Double would give. An object without orderid
                // yields the string "null".
                Map<String, Object> map = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(data, Map.class);
                String orderID = String.valueOf(map.get("orderid"));
                intent.putExtra("mList", orderID);
                intent.putExtra("isErrandsOrder", "0");
                title = "跑腿订单";
            } catch (Exception e) {
                intent.putExtra("mList", data);
                intent.putExtra("shippingMethod", "1");
                intent.putExtra("ordertype", "1");
                intent.putExtra("daifu", "0");
                intent.putExtra("expressDelivery", "0");
                title = "快递订单";
            }
            intent.putExtra("title", title);
            intent.putExtra("price", denPrice);
            intent.setClass(ZGWebViewActivity.this, ChaoshiOrderPayActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void selectEntry(String mStartAddressArr, String dataDiquId, String currentPageFlag) {
            Intent intent = new Intent();
            intent.putExtra("data", mStartAddressArr);
            intent.setClass(ZGWebViewActivity.this, CourierShopActivity.class);
            // The chosen courier shop comes back through request code 10000 in onActivityResult.
            startActivityForResult(intent, 10000);
        }

        @JavascriptInterface
        public void downloadByBrowser(String url) {
            Log.e("aaa", "-------no 浏览器下载apk downloadByBrowser------" + url);
            // The url goes to an external browser instead of being downloaded inside the web view.
            downloadBrowser(url);
        }

        @JavascriptInterface
        public void showfx(String fx) {
        }

        @JavascriptInterface
        public void showfxtitle(String fx) {
            fxtitle = fx;
        }

        @JavascriptInterface
        public void showfximg(String fx) {
            fximg = fx;
        }

        @JavascriptInterface
        public void showfxurl(String fx) {
            fxurl = fx;
        }

        @JavascriptInterface
        public void showfxdes(String fx) {
            fxes = fx;
        }
    }

    //通过浏览器下载app应用
    private void downloadBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The BROWSABLE category limits the targets to activities that accept links opened from a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                // The header back arrow does the same as the back key: it steps back in web
                // history if possible, and otherwise closes the screen.
                if (webviewx5.canGoBack()) {
                    webviewx5.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webviewx5.canGoBack()) {
                webviewx5.goBack();
                try {
                    // When the list is empty, remove(-1) throws; when it holds one entry, the
                    // following get(-1) throws. Either way the catch prints the error, the title
                    // stays as it was, and the key is still consumed.
                    titles.remove(titles.size() - 1);
                    tv_title.setText(titles.get(titles.size() - 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // The title is cleared before finishing; the call then also reaches
                // super.onKeyDown below.
                tv_title.setText("");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 防止webview内存泄漏
     */
    @Override
    public void onDestroy() {
        if (webviewx5 != null) {
            // The view is detached from the layout first, then loading, scripts, history and child
            // views are stopped and cleared, and destroy comes last.
            ViewParent parent = webviewx5.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webviewx5);
            }
            webviewx5.stopLoading();
            webviewx5.getSettings().setJavaScriptEnabled(false);
            webviewx5.clearHistory();
            webviewx5.clearView();
            webviewx5.removeAllViews();
            try {
                // Any throwable from destroy is swallowed, so super.onDestroy always runs.
                webviewx5.destroy();
            } catch (Throwable ex) {

            }
        }

        super.onDestroy();
    }

    /**
     * 截取特定URL中的数据
     * 命名的规则 “parameterName=([^&]+)”
     */
    public static String extractSpecialNameFromUrl(String url,String regex) {
        try {
            // Decoding happens before matching, so the pattern sees readable text. For example,
            // "a?specialName=Fresh%20Fruit&b=2" returns "Fresh Fruit". A decoded %26 becomes "&"
            // and ends the value early, and "+" becomes a space.
            String decodedString = URLDecoder.decode(url, "UTF-8");
            Pattern pattern = Pattern.compile(regex);
            // 应用正则表达式模式匹配URL
            Matcher matcher = pattern.matcher(decodedString);
            // 查找匹配的部分
            if (matcher.find()) {
                // 提取特定参数值
                return matcher.group(1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:
                if (resultCode == RESULT_OK) {
                    try {
                        // The courier shop JSON string is stored under addressSite in the page's
                        // original data, with addressSiteFlag set to 1. The merged object is then
                        // passed to the page's setExpressData as an object literal.
                        String address = data.getStringExtra("coulerShopBeanJson");
                        String addressData = data.getStringExtra("data");
                        JSONObject jsonObject = new JSONObject(addressData);
                        jsonObject.put("addressSite", address);
                        jsonObject.put("addressSiteFlag", 1);
                        String json = jsonObject.toString();
                        Log.e(TAG, "onActivityResult: " + json);
                        webviewx5.loadUrl("javascript:setExpressData(" + json + ")");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                break;
            case 50000:
                // Any result, including a cancel, reloads the starting url rather than the current
                // page.
                webviewx5.loadUrl(url);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code's result is also passed to XPermissionUtils.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
