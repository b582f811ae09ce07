/*
 * Shows one web page in an X5 WebView inside a fragment, either the user's order list or a
 * location-based list, and bridges that page to native screens. The static factory picks the start
 * URL and title; the view is built once and cached, and the first pass loads the URL. Page
 * navigation goes through the custom WebViewClient, while the chrome client drives the
 * pull-to-refresh spinner, collects page titles and hands file choosing to a helper. Pages call
 * back through the object registered as "Android" to open payment, shop, rider-map, message and
 * account screens. onResume reloads the page when stored account or location state has changed.
 */
package com.zenvivo.bzcommunity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.AccountInfoActivity;
import com.zenvivo.bzcommunity.activity.ChaoshiOrderPayActivity;
import com.zenvivo.bzcommunity.activity.CommonWebViewActivity;
import com.zenvivo.bzcommunity.activity.MyMessageActivity;
import com.zenvivo.bzcommunity.activity.RiderMapActivity;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.helper.FileChooserHelper;
import com.zenvivo.bzcommunity.pay.Payment;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.MessageEventMySelf;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.VerticalSwipeRefreshLayout;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.zenvivo.bzcommunity.util.X5ObserWebView;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetails extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance shares it; it is set to "0" when any instance first builds its
     * view and only feeds the order-list URL built in onResume.
     */
    private static String type;
    public final int pdfbsxct = 0;
    public String imgs;
    public String texts;
    public String urls;
    public String mss;
    /**
     * Every title the chrome client receives is appended here, in arrival order.
     */
    final List<String> titles = new ArrayList<>();
    private View view;
    private X5ObserWebView webview;
    private VerticalSwipeRefreshLayout lfh5swipe_container;
    private ImageView iv_title_left;
    private static final String TAG = "OrderDetails";
    private String lon;
    private String lat;
    private String vrurl;
    private String title = "订单";
    private String pdfhstr;
    private String urlLon;
    private String urlType;
    private boolean isWebViewLoaded = false;

    /**
     * For "0" the start URL is the order list for the stored mobile; for any other value the title
     * changes and getCityName builds a location-based URL and starts a request that later appends
     * the city name.
     */
    public static OrderDetails newInstance(String urlon) {
        OrderDetails fragment = new OrderDetails();
        fragment.urlType = urlon;
        if ("0".equals(urlon)) {
            fragment.vrurl = "https://vuser.app.example/DgfMiniProgram/MyOrder/list?&f=1&type=" + urlon + XingZhengURl.xzurl() + "&mobile=" + SpUtil.get("user_mobile", "");
        } else {
            // Runs before the fragment has a view, so the request's callback only reloads the page
            // if onCreateView has already loaded it; if it answers first, the first load already
            // includes the city.
            fragment.getCityName();
            fragment.title = "大喇叭";
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so initlayout and the static type reset run only
        // on the first call for this instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_details, container, false);
            type = "0";
            initlayout();
        }
        // 如果尚未加载过WebView，则加载URL
        if (!isWebViewLoaded) {
            webview.loadUrl(vrurl);
            isWebViewLoaded = true;
        }
        // A cached view may still belong to its previous container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public OrderDetails() {
        // Registered in the constructor because result launchers must be registered before the
        // fragment is created; goMyInfo launches it.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only the custom result code 9000 from the account screen triggers OverLog; any other
            // result is ignored.
            if (result.getResultCode() == 9000) {
                FragmentMySelf.newInstance().OverLog();
            }
        });
    }

    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written in onSaveInstanceState, including the "titel"
        // spelling.
        if (savedInstanceState != null) {
            // a tab restored by a recreated activity gets back what newInstance gave it
            urlType = savedInstanceState.getString("urlType");
            vrurl = savedInstanceState.getString("vrurl");
            title = savedInstanceState.getString("titel");
        }
        // Receives the gallery pick started by showOptions and passes the single chosen Uri to the
        // stored upload callback, if one is set.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();

                // A cancelled pick or one with no data leaves the callback untouched.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{data.getData()});
                    }
                }
            }
        });
    }

    ActivityResultLauncher<Intent> launcher;

    /**
     * Returns true when the web history consumed the back press, so the host knows not to handle
     * it itself.
     */
    public boolean onBackPress() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    private void initlayout() {
        TextView tv_title = view.findViewById(R.id.tv_title_layout);
        tv_title.setText(title);

        iv_title_left = view.findViewById(R.id.iv_title_left);

        iv_title_left.setVisibility(View.GONE);
        iv_title_left.setOnClickListener(this);

        lfh5swipe_container = view.findViewById(R.id.lfh5swipe_container);
        // Pull-to-refresh is disabled here, so the refresh listener only fires if something
        // enables the layout later; the spinner itself is still driven by onProgressChanged.
        lfh5swipe_container.setEnabled(false);
        webview = view.findViewById(R.id.webview);
        webview.loadUrl(vrurl);

        lfh5swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 在这里重新加载 WebView
                webview.loadUrl(vrurl);
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        // 启用WebView的JavaScript接口
        webview.requestFocus();
        // Registered under the name the injected scripts and the page use, window.Android; every
        // @JavascriptInterface method below becomes callable from page script.
        webview.addJavascriptInterface(new JavascriptImgInterface(), "Android");

        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new myWebClient());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("urlType", urlType);
        outState.putString("vrurl", vrurl);
        outState.putString("titel", title);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true on every path means the WebView never navigates on its own: phone
            // links open the dialer, own pages are loaded explicitly and all others are handed to
            // MyUrlUtils.openOutside.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (MyUrlUtils.isOwnPage(url)) {
                view.loadUrl(url);
            } else {
                MyUrlUtils.openOutside(view.getContext(), url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Reads the content of the "backurl" and "fenxiang" meta tags and passes them to
            // showDescription and showDescriptionc; a page lacking a tag makes querySelector
            // return null and that script fails without calling back.
            view.loadUrl("javascript:window.Android.showDescription(document.querySelector('meta[name=\"backurl\"]').getAttribute('content'));");
            view.loadUrl("javascript:window.Android.showDescriptionc(document.querySelector('meta[name=\"fenxiang\"]').getAttribute('content'));");

            super.onPageFinished(view, url);
            // The back arrow stays hidden on the list pages, matched by page title, and on pages
            // with an empty title, and shows on every other page.
            if ("全部订单".equals(webview.getTitle()) || "大喇叭".equals(webview.getTitle()) || "".equals(webview.getTitle())) {
                iv_title_left.setVisibility(View.GONE);
            } else {
                iv_title_left.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts a gallery pick whose result goes to the launcher registered in onCreate; any
     * exception during launch is swallowed.
     */
    public void showOptions(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentActivityResultLauncher.launch(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                if (webview.canGoBack()) {
                    webview.goBack();
                }
                break;
        }
    }


    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
            // File choosing for the page is delegated to FileChooserHelper with the page's
            // callback; returning true tells the WebView the request was taken over.
            FileChooserHelper fileChooserHelper = new FileChooserHelper(getActivity(), filePathCallback);
            fileChooserHelper.onShowFileChooser(getActivity());
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.e(TAG, "-----我的订s单页面H5------" + newProgress);
            // Progress 100 stops the spinner; any lower value starts it unless it is already
            // showing, so repeated progress events do not restart it.
            if (newProgress == 100) {
                // 网页加载完成，触发加载状态更改事件
                lfh5swipe_container.setRefreshing(false);
            } else {
                // 网页正在加载中，触发加载状态更改事件
                if (!lfh5swipe_container.isRefreshing()) {
                    lfh5swipe_container.setRefreshing(true);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            try {
                titles.add(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume from the shared static type and the currently stored mobile, so
        // it reflects a newly switched or logged-out account.
        String ss = "https://vuser.app.example/DgfMiniProgram/MyOrder/list?&f=1&type=" + type + XingZhengURl.xzurl() + "&mobile=" + SpUtil.get("user_mobile", "");
        // The switching flag is cleared after one reload, so only the first order-list fragment to
        // resume after a switch reloads.
        if (SpUtil.get("accountSwitchingStatus", false) && "0".equals(urlType)) {
            webview.loadUrl(ss);
            SpUtil.put("accountSwitchingStatus", false);
        }
        // Both coordinates equal the "0.0" default that getCityName reads when no location is
        // stored, so the location is read again and the page reloaded; vrurl is reassigned
        // synchronously, and the city name arrives with a second load.
        if ("0.0".equals(lat) && "0.0".equals(lon)) {
            getCityName();
            webview.loadUrl(vrurl);
        }
        // With no stored mobile the order list is reloaded on every resume.
        if ("".equals(SpUtil.get("user_mobile", "")) && "0".equals(urlType)) {
            webview.loadUrl(ss);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public class JavascriptImgInterface {
        @JavascriptInterface
        public void postMessageDD(String qsid) {

            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), RiderMapActivity.class);
            mIntent.putExtra("qsid", qsid);
            startActivity(mIntent);
        }

        @JavascriptInterface
        public void postMessageshop(String id, String city) {

            Log.e("aaa", "进入之前店铺发送" + city);
            Log.e("aaa", "进入之前店铺发送" + SpUtil.get("diquid", ""));
            // The city sent by the page is compared with the stored area id; a mismatch only shows
            // a toast, and the stored value is overwritten either way.
            if (!city.equals(SpUtil.get("diquid", ""))) {
                ToastUtil.showShort("请切换到改订单城市");
            }
            SpUtil.put("diquid", city);
            MessageEventMySelf mEvent = new MessageEventMySelf("111", "222");
            Log.e("aaa", "进入之前店铺发送" + mEvent.getMobile());
            EventBus.getDefault().post(mEvent);
            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), ShopActivity.class);
            mIntent.putExtra("id", id);
            mIntent.putExtra("city", city);


            startActivity(mIntent);
        }

        @JavascriptInterface
        public void goOrderDetail(String ss) throws UnsupportedEncodingException {
            // The page sends a URL-encoded address; it is decoded as UTF-8 before opening it in
            // the common web screen.
            ss = URLDecoder.decode(ss, "UTF-8");

            CommonWebViewActivity.start(getActivity(), "订单详情", ss);
        }

        @JavascriptInterface
        public void generatePayment(String orderJson, String price) {
            String title;
            Intent mIntent = new Intent();
            try {
                // Lazily parsed numbers keep the original text, so an orderid of 123 in the JSON
                // becomes "123" instead of "123.0".
                Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
                // JSON that parses to an object selects the errand-order path; text that fails to
                // parse, or parses to null and then throws on get, falls into the catch and
                // selects the express-order path.
                Map<String, Object> data = gson.fromJson(orderJson, Map.class);
                Object orderid = data.get("orderid");
                mIntent.putExtra("mList", String.valueOf(orderid));
                mIntent.putExtra("isErrandsOrder", "0");
                title = "跑腿订单";
            } catch (Exception mE) {
                mIntent.putExtra("mList", orderJson);
                mIntent.putExtra("shippingMethod", "1");
                mIntent.putExtra("ordertype", "1");
                mIntent.putExtra("daifu", "0");
                mIntent.putExtra("expressDelivery", "0");
                title = "快递订单";
            }
            // The chosen title and the price are added last so both paths share them.
            mIntent.putExtra("title", title);
            mIntent.putExtra("price", price);
            mIntent.setClass(getActivity(), ChaoshiOrderPayActivity.class);
            startActivity(mIntent);
        }

        @JavascriptInterface
        public void onSubmit(String price, String ss, String shopid, String tyt, String shop) {

            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), ChaoshiOrderPayActivity.class);
            // Any type other than "2" takes the same path as "1"; "2" differs by its "daifu" value
            // of "3" and the extra "pd" flag.
            switch (tyt) {
                case "1":
                default:
                    mIntent.putExtra("price", price);
                    mIntent.putExtra("mList", ss);
                    mIntent.putExtra("type", tyt);
                    mIntent.putExtra("title", shopid);
                    mIntent.putExtra("daifu", "1");
                    mIntent.putExtra("shippingMethod", shop);
                    break;
                case "2":
                    mIntent.putExtra("type", tyt);
                    mIntent.putExtra("price", price);
                    mIntent.putExtra("mList", ss);
                    mIntent.putExtra("shippingMethod", shop);
                    mIntent.putExtra("title", shopid);
                    mIntent.putExtra("daifu", "3");
                    mIntent.putExtra("pd", "6");
                    break;
            }
            // Started with request code 1000 through the older result API, separate from the
            // launchers registered above.
            startActivityForResult(mIntent, 1000);
        }

        @JavascriptInterface
        public void xiaoxi(Integer city) {
            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), MyMessageActivity.class);
            mIntent.putExtra("city", city);
            startActivity(mIntent);
        }

        @JavascriptInterface
        public void goHome() {
            // 获取调用该方法的 Activity
            Activity callingActivity = getActivity();
            if (callingActivity != null) {

                Intent intent = new Intent("NAVIGATION_CHANGE_ACTION");
                // Restricting the broadcast to this package means only receivers inside the app
                // get the navigation change.
                intent.setPackage("com.zenvivo.bzcommunity");
                callingActivity.sendBroadcast(intent);
            } else {
                Log.e(TAG, "Activity is null, cannot send broadcast");
            }
        }

        @JavascriptInterface
        public void showDescription(String htmlStr) {
            pdfhstr = htmlStr;
        }

        @JavascriptInterface
        public void showDescriptionc(String htmlStr) {
            // The "fenxiang" meta content is expected to hold at least four '#'-separated parts:
            // image, text, url and message, in that order.
            String[] ss = htmlStr.split("#");
            imgs = ss[0];
            texts = ss[1];
            urls = ss[2];
            mss = ss[3];
        }

        @JavascriptInterface
        public void postMessageGetPayApp(String json, String appid,String prepay_id) {
            Payment.getInstance().pay(json, getActivity(), appid, prepay_id);
        }

        @JavascriptInterface
        public void goMyInfo() {
            Intent mIntent = new Intent(getActivity(), AccountInfoActivity.class);
            // Goes through the launcher registered in the constructor, so a 9000 result from the
            // account screen runs OverLog.
            launcher.launch(mIntent);
        }

    }

    private void getCityName() {
        // Missing values default to "0.0", the state that onResume treats as having no location
        // yet.
        lat = SpUtil.get("xx", "0.0");
        lon = SpUtil.get("yy", "0.0");

        String url = "https://jmember.app.example/member-important/loudspeaker/Location/getDistrictByregeo?"
                + "&lon=" + lon + "&lat=" + lat + XingZhengURl.xzurl();
        Log.i("TAG", "getCityName: " + url);
        Log.i("TAG", "getCityName: " + vrurl);
        // vrurl is set at once without a city, so a load happening before the response arrives
        // uses this form.
        vrurl = "https://vuser.app.example/DgfMiniProgram/LoudspeakerList?&lat=" + lat + "&lon=" + lon + XingZhengURl.xzurl();


        OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: " + response);
                String fieldValue = JsonUtil.getFieldValue(response, "resultCode");
                // Appends the "resultCode" field of the response as the city name; each successful
                // call appends one more cityName parameter to the current vrurl.
                vrurl = vrurl + "&cityName=" + fieldValue;
                Log.i(TAG, "getCityName: " + vrurl);
                // Reloads only when the first load has happened; otherwise onCreateView will load
                // the updated URL later.
                if (isWebViewLoaded) webview.loadUrl(vrurl);
            }

            @Override
            public void onFailure(Exception e) {
                OkHttpUtils.OkCallback.super.onFailure(e);
            }
        });


    }


}
