/*
 * Hosts an X5 web view that shows an order list page for the order type passed in the intent, and
 * links that page to native screens. onCreate builds the page address from the type plus the
 * stored token and mobile, and initlayout wires the swipe layout, the chrome and web clients and
 * the JavaScript bridge named Android. Titles are pushed onto titles as pages report them and
 * popped as the back button or key walks the web history, so the title bar follows the page and
 * the page titled 我的订单 closes the screen. The page calls JavascriptImgInterface to pay, open a
 * shop, a rider map, an order detail or ChaoshiOrderPayActivity; submits started with request code
 * 1000 reload the list on return. Camera and gallery results go back to whichever file upload
 * callback is pending.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.helper.FileChooserHelper;
import com.zenvivo.bzcommunity.pay.Payment;
import com.zenvivo.bzcommunity.util.FileManager;
import com.zenvivo.bzcommunity.util.MessageEventMySelf;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.VerticalSwipeRefreshLayout;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.zenvivo.bzcommunity.util.X5ObserWebView;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单H5完成支付 调用快递订单  超市订单列表
 */
public class OrideWebviewActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_title;
    private VerticalSwipeRefreshLayout lfh5swipe_container;

    private X5ObserWebView webview;
    /**
     * onActivityResult hands a picked file to whichever of these two callbacks is non-null,
     * checking the array form first, then sets it to null so each pending chooser gets exactly one
     * answer.
     */
    public ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * These fields hold values pushed from the page through the bridge: pdfhstr from
     * showDescription, imgs, texts, urls and mss from showDescriptionc, and the z fields from
     * postMessagePDFX.
     */
    private String pdfhstr;
    public final int pdfbsxct = 0;
    public String imgs,texts,mss,urls;
    public String urlz,titlez,imgz,miaoshuz;
    /*** 存放标题 */
    final List<String> titles = new ArrayList<>();
    private String type;

    private String vrurl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitationcodex5);

        type = getIntent().getStringExtra("type");

        // Built once and kept in a field because onActivityResult reloads this same address after
        // a payment screen returns; SpUtil.get falls back to an empty string, so a missing token
        // or mobile leaves that parameter empty.
        vrurl = "https://vuser.example/DgfMiniProgram/MyOrder/list?&type="+type
                +"&token="+SpUtil.get("token", "")+ XingZhengURl.xzurl()+
                "&mobile="+SpUtil.get("user_mobile", "");

        Log.e("aaa","-----我的订单页面H5------"+type);

        initlayout();

    }
    private void initlayout(){
        iv_back = findViewById(R.id.iv_title_left);
        tv_title = findViewById(R.id.tv_title_layout);
        lfh5swipe_container = findViewById(R.id.lfh5swipe_container);
        // Pull-to-refresh is off, but the layout's refreshing spinner is still driven by
        // onProgressChanged as a page loading indicator.
        lfh5swipe_container.setEnabled(false);//禁用下拉刷新


        webview = findViewById(R.id.webview);

        // Reloads whatever page is current rather than vrurl, so a refresh stays on the page being
        // viewed.
        lfh5swipe_container.setOnRefreshListener(() -> {
            webview.loadUrl(webview.getUrl());
        });
        /************************ 设置顶部filet监听 **************************/

        iv_back.setOnClickListener(this);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.requestFocus();
        // Java和JavaScript进行相互通信
        webview.addJavascriptInterface(new JavascriptImgInterface(), "Android");
        webview.setWebViewClient(new myWebClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.loadUrl(vrurl);
    }

    // 腾讯X5webview
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Any progress below 100 shows the spinner and 100 hides it; the isRefreshing check
            // avoids setting the same state again on every progress step.
            if (newProgress == 100) {
                lfh5swipe_container.setRefreshing(false);
            } else {
                if (!lfh5swipe_container.isRefreshing()) {
                    lfh5swipe_container.setRefreshing(true);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override//扩展支持 <input type="file">单文件上传
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Returning true tells the web view the chooser is being handled; FileChooserHelper
            // takes the callback and must answer it.
            new FileChooserHelper(OrideWebviewActivity.this, callback).onShowFileChooser(OrideWebviewActivity.this);
            return true;

        }

        /************************ 获取网页加载过程中标题栏 ****************************/
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            try {
                // Every reported title is appended, so a page that reports its title twice adds
                // two entries. Going back from [我的订单, 详情] pops 详情 and shows 我的订单.
                tv_title.setText(title);
                /********************************** 保存标题 *******************************/
                titles.add(title);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request codes for the picker and camera intents below, matched in onActivityResult; 1000 is
     * kept apart for the payment screen.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_GALLERY = 2;
    private Uri fileUri;

    /* 获取图库图片 */
    public void showOptions(Activity activity) {
        try {
            // Any exception while starting the gallery pick, such as no app able to handle it, is
            // ignored, so nothing happens.
            Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent1, TYPE_GALLERY);

        } catch (Exception e) {
        }
    }
    /* 相机拍照 */
    public void toCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to this file, so the result handler delivers fileUri from
        // this field rather than reading the returned intent.
        fileUri = Uri.fromFile(FileManager.getImgFile(activity.getApplicationContext()));
        Log.e("aaa", fileUri.getPath() + "");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        activity.startActivityForResult(intent, TYPE_CAMERA);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_title_left: {//返回记录上一级页面

                // With history left, the page titled 我的订单 still closes the screen instead of going
                // back; otherwise it steps back, turns off caching and shows the previous title.
                // Without history the screen closes.
                if (webview.canGoBack()) {

                    if ("我的订单".equals(titles.get(titles.size() - 1))) {//如果是最后一级则关闭当前页面
                        tv_title.setText("");
                        finish();
                        return;
                    }

                    webview.goBack();
                    // The cache mode stays LOAD_NO_CACHE for all later loads in this web view, not
                    // only the page returned to.
                    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置返回重置
                    try {
                        // Popping sits in a try so a title list that runs short leaves the current
                        // title shown instead of crashing the click.
                        titles.remove(titles.size() - 1);
                        tv_title.setText(titles.get(titles.size() - 1));

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                } else {
                    tv_title.setText("");
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same stepping as the back button in onClick, but the cache mode is left as it is;
        // returning true after goBack consumes the key so the activity is not closed as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键退回
            if (webview.canGoBack()) {
                if ("我的订单".equals(titles.get(titles.size() - 1))) {
                    tv_title.setText("");
                    finish();
                    // After finish the key still goes to the default handler.
                    return super.onKeyDown(keyCode, event);

                }
                webview.goBack();
                try {
                    titles.remove(titles.size() - 1);
                    tv_title.setText(titles.get(titles.size() - 1));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else {
                tv_title.setText("");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public class myWebClient extends WebViewClient {
        public myWebClient() {
            super();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // tel: links open the dialer with the number filled in; MyUrlUtils.isOwnPage decides
            // which other links stay in this web view and which go to MyUrlUtils.openOutside.
            if (url.startsWith("tel:")) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                OrideWebviewActivity.this.startActivity(intent);

            } else if (MyUrlUtils.isOwnPage(url)) {
                view.loadUrl(url);
            } else {
                MyUrlUtils.openOutside(OrideWebviewActivity.this, url);
            }

            // Always true, so the web view never navigates by itself; pages kept inside are loaded
            // explicitly by the loadUrl call above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Runs after every page load, reading the content of the meta tags named backurl and
            // fenxiang and passing them to showDescription and showDescriptionc. When a tag is
            // missing, querySelector yields null, the script throws in the page and the Java
            // method is not called.
            view.loadUrl("javascript:window.Android.showDescription(document.querySelector('meta[name=" + '"' + "backurl" + '"' + "]').getAttribute('content'));");
            view.loadUrl("javascript:window.Android.showDescriptionc(document.querySelector('meta[name=" + '"' + "fenxiang" + '"' + "]').getAttribute('content'));");//图片  正文 地址

            super.onPageFinished(view, url);
        }
    }
    /****************** 处理拍照和图库选择结果 ***********************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For a camera result that is not RESULT_OK, the array callback gets whatever parseResult
        // yields for that result, while the single callback still receives fileUri. On success the
        // array callback gets the one element {fileUri}.
        if (requestCode == TYPE_CAMERA) {
            if (resultCode != RESULT_OK) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    mUploadCallbackAboveL = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(fileUri);
                    mUploadMessage = null;

                }
                return;
            } else {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{fileUri});
                    mUploadCallbackAboveL = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(fileUri);
                    mUploadMessage = null;
                }
            }
        } else if (requestCode == TYPE_GALLERY) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mUploadCallbackAboveL = null;

            } else if (mUploadMessage != null) {
                // The single callback gets the picked image's Uri only when the result is OK and
                // an intent came back; otherwise it gets null, which still ends the pending
                // request.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                Log.e("aaa", "huoqu shibai");
            }
        }

        // Code 1000 comes from onSubmit; the list is reloaded from vrurl whatever the payment
        // screen's result code, so it shows the orders' new state.
        if (requestCode == 1000 ) {
            webview.loadUrl(vrurl);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /***************************** 转发权限请求结果 *******************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so requests made through XPermissionUtils get their grant results.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /*** 供H5调用的接口 ****/
    public class JavascriptImgInterface {
        /*
         *   调起支付
         */
        @android.webkit.JavascriptInterface
        public void postMessageGetPayApp(String payType, String price, String orders) {
            // Hands the page's pay type, price and orders string to Payment, with this activity as
            // the host.
            Payment.getInstance().pay(payType, OrideWebviewActivity.this, price, orders);

        }
        @android.webkit.JavascriptInterface
        public void postMessageshop(String id, String dqid) {
            Log.e("aaa","进入之前店铺发送"+dqid);
            Log.e("aaa","进入之前店铺发送"+SpUtil.get("diquid", ""));

            // Warns when the order's city id differs from the stored one, but always overwrites
            // the stored diquid with the page's value, posts the change on EventBus, then opens
            // ShopActivity with the shop id and city.
            if(!dqid.equals(SpUtil.get("diquid", ""))){
                ToastUtil.showShort("请切换到改订单城市");
            }
            //把h5发送的地区id缓存下来
            SpUtil.put("diquid", dqid);

            //通知其他页面地区已变化
            MessageEventMySelf event = new MessageEventMySelf("111","222");
            Log.e("aaa","进入之前店铺发送"+event.getMobile());
            EventBus.getDefault().post(event);

            Intent intent1 = new Intent();
            intent1.setClass(OrideWebviewActivity.this, ShopActivity.class);
            intent1.putExtra("id",id);
            intent1.putExtra("city",dqid);
            startActivity(intent1);
        }
        @android.webkit.JavascriptInterface
        public void postMessagePDFX(String pdfurl,String url,String title,String imgurl) {//记录H5传来的数据
            // Note the order: pdfurl is stored in miaoshuz and url in urlz.
            imgz = imgurl; miaoshuz = pdfurl; urlz = url; titlez = title;
        }
        @android.webkit.JavascriptInterface
        public void showDescription(String pdf) {
                pdfhstr =pdf;
        }

        @android.webkit.JavascriptInterface
        public void showDescriptionc(String description) {
            // Expects at least four parts split on '#': "p.png#Hi#u#m" gives imgs "p.png", texts
            // "Hi", urls "u", mss "m". Fewer parts make the indexing throw.
            String []arr = description.split("#");//解析H5返回图片  文本  地址
                imgs = arr[0]; texts = arr[1];  urls = arr[2]; mss = arr[3];
        }
        @android.webkit.JavascriptInterface
        public void postMessageDD(String message) {//点击进入骑手地图
            Intent intent1 = new Intent();
            intent1.setClass(OrideWebviewActivity.this, RiderMapActivity.class);
            // The page's message is passed on as qsid for RiderMapActivity.
            intent1.putExtra("qsid",message);
            startActivity(intent1);
        }
        @android.webkit.JavascriptInterface
        public void goHome() {//返回首页
            Log.e("TAG", "goHome: asdasdsada" );
            // Sets this result code so the screen that started this one can react when it closes.
            setResult(95279999);
            finish();
        }
        @android.webkit.JavascriptInterface
        public void goOrderDetail(String url) throws UnsupportedEncodingException {//跳到订单详情
            // The page sends the address percent-encoded; it is decoded as UTF-8 before
            // CommonWebViewActivity gets it. A malformed escape throws IllegalArgumentException.
            String decodedUrl = URLDecoder.decode(url, "UTF-8");
            Intent intent = new Intent();
            Log.e("TAG", "goOrderDetailfwhnfuie    "+decodedUrl);
            intent.setClass(OrideWebviewActivity.this, CommonWebViewActivity.class);
            intent.putExtra("url", decodedUrl);
            intent.putExtra("title", "订单详情");
            startActivity(intent);
        }
        /**
         * H5提交订单，按 tradeTypes 跳转到支付页面
         * tradeTypes 1 超市  2 快递取货
         */
        @android.webkit.JavascriptInterface
        public void onSubmit(String price,String mList,String title,String tradeTypes,String shippingMethod) {
            // Only tradeTypes 1 and 2 start the pay screen, each with its own fixed extras; any
            // other value does nothing. Both use request code 1000 so the list reloads afterwards.
            if ("1".equals(tradeTypes)) {//1 超市

                Intent intent =new Intent();
                intent.putExtra("price", price);
                intent.putExtra("mList", mList);
                intent.putExtra("type",tradeTypes);
                intent.putExtra("title",title);
                intent.putExtra("daifu","1");
                intent.putExtra("shippingMethod",shippingMethod);
                intent.setClass(OrideWebviewActivity.this,ChaoshiOrderPayActivity.class);
                startActivityForResult(intent,1000);

            } else if ("2".equals(tradeTypes)) {// 2 快递取货
                Intent intent =new Intent();
                intent.putExtra("type",tradeTypes);
                intent.putExtra("price", price);
                intent.putExtra("mList", mList);
                intent.putExtra("shippingMethod",shippingMethod);
                intent.putExtra("title",title);
                intent.putExtra("daifu","3");
                intent.putExtra("pd","6");
                intent.setClass(OrideWebviewActivity.this,ChaoshiOrderPayActivity.class);
                startActivityForResult(intent,1000);
            }
        }

        /**
         * mList 能解析为JSON时按跑腿订单处理，否则按快递订单处理
         */
        @android.webkit.JavascriptInterface
        public void generatePayment(String mList,String price) {

            Intent intent =new Intent();
            String title = "";
            try {
                // A JSON object selects the errand branch and its orderid is sent;
                // LAZILY_PARSED_NUMBER keeps an id such as 12345 as "12345" instead of "12345.0".
                // JSON without orderid sends "null". Plain text such as "A1" fails to parse, and a
                // null mList makes dataa null so get throws; either way the catch sends mList as
                // an express order.
                Map dataa = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(mList, Map.class);//检测能否解析为JSON
                intent.putExtra("mList", String.valueOf(dataa.get("orderid")));
                intent.putExtra("isErrandsOrder", "0");
                title = "跑腿订单";

            }catch (Exception e){

                intent.putExtra("mList", mList);
                intent.putExtra("shippingMethod","1");
                intent.putExtra("ordertype","1");
                intent.putExtra("daifu","0");
                intent.putExtra("expressDelivery","0");
                title = "快递订单";
            }


            intent.putExtra("title", title);
            intent.putExtra("price", price);

            intent.setClass(OrideWebviewActivity.this,ChaoshiOrderPayActivity.class);
            // Unlike onSubmit, this starts the pay screen without a request code, so the list is
            // not reloaded when it returns.
            startActivity(intent);
        }
    }
}
