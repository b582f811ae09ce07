/*
 * Hosts a web shop page in a WebView and connects it to native payment, login and location flows.
 * onCreate reads the intent extras into a query string, starts an asynchronous check of whether
 * the shop takes part in the order-coupon activity, and loads the page with stored user and
 * location values. The page calls the "Android" bridge to pay with Alipay or WeChat, ask for login
 * or pick an address. Results return through two main-looper handlers, an EventBus event or
 * onActivityResult, which reloads the page or pushes address data into it. After a payment, a
 * red-packet lookup for the stored order id decides whether a share screen or a coupon page opens
 * before the activity finishes.
 */
package com.zenvivo.bzcommunity.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.common.base.http.HttpBase;
import com.dialog.LoadingDialogFragment;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.alipay.PayInfo;
import com.zenvivo.bzcommunity.alipay.PayResult;
import com.zenvivo.bzcommunity.bean.HongBaoFenXiangBean;
import com.zenvivo.bzcommunity.bean.WeiXinPayBean;
import com.zenvivo.bzcommunity.receiver.OrderStatusReceiver;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.MessageEventFHWX;
import com.zenvivo.bzcommunity.util.MessageEventQK;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.AlertDialog;

public class ShopActivity extends AppCompatActivity {
    private static final String TAG = "ShopActivity";

    private WebView webview;

    /**
     * Static reference to the most recently created instance, set in onCreate; the bridge methods
     * use it for permission checks and dialogs.
     */
    public static Context mContext;

    /**
     * id is the shop id used by the coupon query and the coupon page. parameterSplicing is built
     * by parameter(). vueUrl holds the last page URL loaded and is also the reference host for
     * isShopPage.
     */
    private String id,typeide,categoryId,url,city,good_id,parameterSplicing,vueUrl;
    /**
     * Set by postMessageGetPayApp and read later by requestData and paymentJumpOrderDetails; it
     * stays null until the page starts a payment.
     */
    public String getorderId;
    /**
     * Written on the network thread by isOrderedCoupon and read in mHandler case 5; it is true
     * only when the coupon query returned the success code.
     */
    private boolean yesno = false;

    private WeiXinPayBean mWxBean;
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Loading overlay: shown in onCreate and again before the post-login reload, and hidden
     * whenever a page finishes loading.
     */
    private RelativeLayout zwsj;
    private ImageView jzzimg;
    /**
     * Parsed in requestData from the "resultCode" field and read in mHandler case 5 when that
     * field is not "null".
     */
    private HongBaoFenXiangBean hongbaofenxianglist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vuemarketpay);

        // Registration is needed for getmessage to receive WeChat results; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        zwsj = findViewById(R.id.zwsj);
        jzzimg = findViewById(R.id.jzzimg);
        Glide.with(this).load(R.mipmap.jiazaizhong).into(jzzimg);
        zwsj.setVisibility(View.VISIBLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // This call replaces the flags set above, so the final state is layout fullscreen with a
        // light status bar, and LAYOUT_STABLE is dropped.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        mContext = this;

        // Only created here; getWinXin registers it and sends the pay request through it.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // parameter() has to run first, because initlayout also needs parameterSplicing.
        parameter();
        // 店铺id取得后再查询是否参与了活动
        isOrderedCoupon();

        // Read before initlayout because the city id is embedded in the page URL.
        city = SpUtil.get("diquid","");

        // When offline, the default page is opened on top, but this activity keeps going and still
        // loads the web page.
        if (!MyUtils.isNetworkConnected(this)) {
            Intent intent = new Intent();
            intent.setClass(ShopActivity.this, DefaultPageActivity.class);
            startActivity(intent);
        }

        initlayout();
    }
    private void parameter(){
        // getExtras() must not be null. A missing key yields null, which later appears as the text
        // "null" in the query string.
        id = getIntent().getExtras().getString("id");
        typeide = getIntent().getExtras().getString("typeide");
        categoryId = getIntent().getExtras().getString("categoryId");
        good_id = getIntent().getExtras().getString("good_id");
        url = getIntent().getExtras().getString("url");

        // Example: id "12" with no other extras gives
        // "&id=12&typeide=null&categoryId=null&good_id=null&url=null".
        parameterSplicing = "&id=" + id + "&typeide=" + typeide + "&categoryId=" + categoryId + "&good_id=" + good_id + "&url=" + url;
        Log.i(TAG, "parameter: 拼接" + parameterSplicing);
    }
    //初始化控件
    private void initlayout() {
        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is required for both the page and the "Android" bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启DOM
        // Every load goes to the network, so reloads after login always fetch fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);//显示网络图片
        //Https 导致不显示图片的问题
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webview.requestFocus();
        // Exposes JavascriptImgInterface to page script as window.Android, e.g.
        // Android.postMessageGetPayApp(type, id, payment).
        webview.addJavascriptInterface(new ShopActivity.JavascriptImgInterface(), "Android");
        webview.setWebViewClient(new ShopActivity.myWebClient());

        // Unset SpUtil keys fall back to "". Unlike the post-login reload in onActivityResult,
        // this URL carries no PhoneType parameter.
        vueUrl = "https://vuser.mall.example/ShopBuyGoods?"+ parameterSplicing + "&city=" + city + "&groupId=3&groupid=3&xx=" + SpUtil.get("xx", "") + "&yy=" + SpUtil.get("yy", "") +
                "&uid=" + SpUtil.get("uid", "") + "&mobile=" +SpUtil.get("user_mobile", "")+"&version="+SpUtil.get("banben","")+"&cityName="+ SpUtil.get("定位中","");
        Log.e("vueUrl", vueUrl);
        webview.loadUrl(vueUrl);
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the result as OK for the caller before the activity closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 拦截返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键操作并且能回退网页
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            // A page titled "支付订单" is skipped by going back two entries. For example, with history
            // list → detail → pay, one press lands on the list.
            if ("支付订单".equals(webview.getTitle())) {
                webview.goBack();
                webview.goBack();
            } else {
                //后退
                webview.goBack();
            }
            Log.e(TAG, "onKeyDown: 返回了吗"+webview.getTitle());

            // Consuming the key stops the activity from also closing.
            return true;
        }

        // 按返回键操作并且不能回退网页
        if (keyCode == KeyEvent.KEYCODE_BACK && !webview.canGoBack()) {
            // With no web history left, the activity closes without setting a result.
            this.finish();
            Log.e(TAG, "onKeyDown: 返回了吗2222222222222222");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // tel: 链接交给拨号界面，本店页面在本WebView中打开，其余交给系统打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else if (isShopPage(url)) {
                // Pages on the shop host stay in this WebView.
                view.loadUrl(url);
            }else {
                // Any other scheme or host goes to the system. If no app can handle it, the
                // failure is only logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "shouldOverrideUrlLoading: " + e);
                }
            }
            // Returning true in every branch means the WebView never navigates on its own; even
            // shop pages load through view.loadUrl above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, including redirects, so the overlay is hidden after
            // the first page completes.
            zwsj.setVisibility(View.GONE);
        }
    }

    private boolean isShopPage(String link) {
        Uri target = Uri.parse(link);
        String host = Uri.parse(vueUrl).getHost();
        return "https".equalsIgnoreCase(target.getScheme())
                && host != null && host.equalsIgnoreCase(target.getHost());
    }

    /**
     * Bridge methods are called on a WebView background thread, not the UI thread. That is why
     * payment results are sent on to main-looper handlers.
     */
    public class JavascriptImgInterface {
        @JavascriptInterface
        public void returnPrePage() {
            // Closes the activity without setting a result.
            ShopActivity.this.finish();
        }
        @JavascriptInterface
        public void redirectToLogin(){
            // Request code 110 is what onActivityResult checks to reload the page after login.
            startActivityForResult(new Intent(ShopActivity.this, LoginAndRegisterActivity.class),110);
        }


        /**
         * 获取支付方式、订单编号和支付参数
         */
        @JavascriptInterface
        public void postMessageGetPayApp(String payType ,String orderId,String payment) {
            // payType "1" selects Alipay and "2" selects WeChat. payment is the Alipay order
            // string or the WeChat parameter JSON. On both paths the loading dialog is dismissed
            // either here (app missing) or by the handler that receives the result.
            Log.e(TAG, "postMessageGetPayApp: "+payType+";"+orderId+":"+payment );
            // Kept for the later red-packet lookup and the order-details page.
            getorderId = orderId;
            loadingDialogFragment = new LoadingDialogFragment();
            loadingDialogFragment.setText("正在支付中...");
            loadingDialogFragment.show(getSupportFragmentManager(), "log");
            if ("1".equals(payType)){
                //支付宝支付
                boolean installed  =checkApkExist(mContext, "com.eg.android.AlipayGphone");
                if (!installed){
                    Log.e(TAG, "postMessageGetPayApp: 没有安装支付宝" );
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ShopActivity.mContext);
                    builder.setTitle("提示");
                    builder.setMessage("您未安装支付宝，请安装后支付");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    // The dialog is dismissed before returning, so no payment is attempted without
                    // the app.
                    loadingDialogFragment.dismiss();
                    return;
                }
                // 必须异步调用
                String orderInfo = payment;
                PayTask alipay = new PayTask(ShopActivity.this);
                //调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);


                // obtain(mHandler) sets the target. PayInfo carries the raw result, order id and
                // stored token to mHandler's MSG_ID_ZHIFUBAO case.
                Message msg = Message.obtain(mHandler);
                msg.what = MSG_ID_ZHIFUBAO;
                PayInfo info = new PayInfo();
                info.orderID = orderId;
                info.result = result;
                info.token = SpUtil.get("token","");
                msg.obj = info;
                mHandler.sendMessage(msg);


            }else if("2".equals(payType)){
                //微信支付
                boolean installed  =checkApkExist(mContext, "com.tencent.mm");
                if (!installed){
                    Log.e(TAG, "postMessageGetPayApp: 没有安装微信" );
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ShopActivity.mContext);
                    builder.setTitle("提示");
                    builder.setMessage("您未安装微信，请安装后支付");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    loadingDialogFragment.dismiss();
                    return;
                }
                // mWxBean must be assigned before the message is sent, because the handler reads
                // it in genPayReq on the main thread.
                mWxBean = JsonUtil.parseJsonToBean(payment,WeiXinPayBean.class);
                Message msg = new Message();
                msg.what = 0;
                mHandlerwx.sendMessage(msg);
            }
        }

        // 跟地图定位
        @JavascriptInterface
        public void getAddressMessage() {
            Log.e(TAG, "getAddressMessage: ");
            //没获得权限
            if ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                //如果是第一次申请，就给弹框
                if ("0".equals(SpUtil.get("shenqingt","0"))){
                    showTipsDialog(mContext);
                }else {
                    //如果不是第一次申请
                    ToastUtil.showShort("请给予定位权限并打开定位");
                    return;
                }

            }else {
                //已经得到权限
                Intent intent = new Intent();
                intent.setClass(ShopActivity.mContext, AddressMapActivity.class);
                // Request code 0 returns through onActivityResult's non-110 branch, which hands
                // the chosen address to the page.
                startActivityForResult(intent, 0);
            }
        }
    }

    //------------------------微信支付-------------------------

    IWXAPI msgApi = null;
    private PayReq req;


    /**
     * Dismisses the loading dialog for every message. For what 0 it sends the WeChat pay request
     * and posts MessageEventQK("1").
     */
    public final Handler mHandlerwx = new Handler(Looper.getMainLooper()) {//调起微信支付
        @Override
        public void handleMessage(Message msg) {
            loadingDialogFragment.dismiss();
            switch (msg.what) {
                case 0:
                    getWinXin();
                    MessageEventQK qikubj = new MessageEventQK("1");
                    EventBus.getDefault().post(qikubj);
                    break;
                case 1:
                    try {
                        ToastUtil.showShort("获取数据失败!");
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    String aa = (String) msg.obj;
                    ToastUtil.showLong("支付失败,原因是:" + aa);
                    break;
            }
            super.handleMessage(msg);
        };
    };

    /**
     * req must already exist; getWinXin creates it first. packageValue is the fixed value the
     * WeChat SDK expects for app payments.
     */
    private void genPayReq() {
        req.appId			= mWxBean.appid;
        req.partnerId 		= mWxBean.partnerid;
        req.prepayId 		= mWxBean.prepayid;
        req.packageValue 	= "Sign=WXPay";
        req.nonceStr 		= mWxBean.noncestr;
        req.timeStamp 		= mWxBean.timestamp;
        req.sign 			= mWxBean.sign;
    }

    /**
     * The order matters: a fresh PayReq, app registration, field copy from mWxBean, then sending.
     */
    private void getWinXin() {
        req = new PayReq();
        msgApi.registerApp("YOUR_WECHAT_PAY_APP_ID");
        genPayReq();
        sendPayReq();
    }

    private void sendPayReq() {
        // Hands the request to WeChat. The outcome returns later as a MessageEventFHWX event
        // handled by getmessage.
        msgApi.sendReq(req);
    }


    /**
     * 监听微信返回的操作
     * @param fhwx
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void getmessage(MessageEventFHWX fhwx) {
        try {
            loadingDialogFragment.dismiss();
            String wxfh = fhwx.getWxfh();
            /*
             * 1、返回为0 说明支付成功
             * 2、返回为-1 说明支付失败
             * 3、返回为-2 说明支付取消
             */
            switch (wxfh) {
                case "0":
                    paymentJumpOrderDetails();
                    requestData();
                    break;
                case "-1":
                    ToastUtil.showLong("支付失败");
                    requestData();
                    break;
                case "-2":
                    ToastUtil.showLong("您已经取消了支付");
                    paymentJumpOrderDetails();
                    requestData();
                    break;
            }
            finish();
        } catch (Exception e) {
        }
    }

    //-----------------------支付宝支付--------------------------
    public static final int MSG_ID_ZHIFUBAO = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //登录返回后重新加载页面
        if (requestCode == 110 && !"".equals((String) SpUtil.get("uid", ""))) {
            zwsj.setVisibility(View.VISIBLE);
            // Rebuilt from current SpUtil values, so the newly stored uid and mobile reach the
            // page.
            vueUrl = "https://vuser.mall.example/ShopBuyGoods?" + parameterSplicing + "&city=" + city + "&groupId=3&groupid=3&xx=" + SpUtil.get("xx", "") + "&yy=" + SpUtil.get("yy", "") +
                    "&uid=" + SpUtil.get("uid", "") + "&mobile=" +SpUtil.get("user_mobile", "")
                    +"&version="+SpUtil.get("banben","")+"&cityName="+ SpUtil.get("定位中","")+
                    "&PhoneType=android";
            Log.e("vueUrl", vueUrl);
            webview.loadUrl(vueUrl);
            return;
        }
        // Covers the address picker (request 0) and any other OK result apart from login. data is
        // used without a null check.
        if (resultCode == RESULT_OK && requestCode != 110) {
            try{
                JSONObject jsonObject = new JSONObject();
                // Example: adname null, title "A", long "120.1", lat "30.2" gives
                // {"str1":"","str2":"A","str3":"","lon":"120.1","lat":"30.2"}. A null long or lat
                // simply drops that key, because org.json removes a mapping that is put as null.
                jsonObject.put("str1",data.getStringExtra("adname")==null?"":data.getStringExtra("adname"));
                jsonObject.put("str2", data.getStringExtra("title")==null?"":data.getStringExtra("title"));
                jsonObject.put("str3", "");
                jsonObject.put("lon", data.getStringExtra("long"));
                jsonObject.put("lat", data.getStringExtra("lat"));
                String content = jsonObject.toString();
                //调用js中的函数：setAddressData
                webview.loadUrl("javascript:setAddressData("+content+")");
                Log.e(TAG, "onActivityResult: "+content );
            } catch (JSONException e) {
                Log.e(TAG, "报错了"+e );
                // Rethrowing turns a JSON failure into a crash instead of a silent skip.
                throw new RuntimeException(e);
            }
        }

    }




    //-----------------------请求定位权限----------------------
    //定位权限
    static final String[] PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Accepting requests the permission and marks "shenqingt" as "1". Rejecting changes nothing,
     * so the next call shows this dialog again.
     */
    protected void showTipsDialog(Context mContext) {
        new AlertDialog(mContext).builder()
                .setTitle(mContext.getString(R.string.request_permission_dialog_title))
                .setMsg(mContext.getString(R.string.location_tips,
                        mContext.getString(R.string.app_name)))
                .setPositiveButton(mContext.getString(R.string.request_permission_dialog_accept), v -> {
                            startAppSettings();
                            SpUtil.put("shenqingt","1");
                        }
                )
                .setNegativeButton(mContext.getString(R.string.request_permission_dialog_reject), v -> {
                }
                ).show();
    }
    /**
     * 申请定位权限
     */
    private void startAppSettings() {
        // Requests ACCESS_FINE_LOCATION through XPermissionUtils with request code 1. A grant
        // shows a toast; a denial does nothing.
        Log.e("shenqing", SpUtil.get("shenqing",""));
        XPermissionUtils.requestPermissions(this, 1, PERMISSION, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                ToastUtil.showShort("定位已开启,正在定位捏~");
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }
    //-------------------分享活动--------------------
    //-----------------请求红包活动-----------------
    private void requestData() {
        // When offline, the lookup is skipped, so mHandler never reaches case 5 for this payment.
        if (!CheckUtil.isNetworkConnected(this)) {
            ToastUtil.showShort("网络连接失败！");
            return;
        }

        // 创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();

        // 创建一个Request
        String requestUrl = "https://jmember.mall.example/member-important/memberimportant/HcAllianceRedpack/selectRedpack?orderId="
                +getorderId + XingZhengURl.xzurl();
        Log.e("aaa", "请求红包活动: =======================" + requestUrl);
        final Request request = new Request.Builder()
                .url(requestUrl)
                .build();

        // new call
        Call call = mOkHttpClient.newCall(request);
        // 请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // What 3 has no case in mHandler, so a failed request only dismisses the loading
                // dialog.
                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    String body = response.body().string();
                    Log.e("aaa", "defsfefsdf"+body);
                    JSONObject jsons = new JSONObject(body);
                    // The "resultCode" field holds nested JSON for the bean. When it is JSON null,
                    // getString returns the text "null", which case 5 checks for.
                    ShopActivity.this.hongbaofenxianglist = JsonUtil.parseJsonToBean(jsons.getString("resultCode"), HongBaoFenXiangBean.class);
                    Message message = new Message();
                    message.obj = jsons.getString("resultCode");
                    message.what = 5;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            }
        });
    }
    /**判断应用是否已安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name counts as not installed.
        if (packageName == null || "".equals(packageName))
            return false;

        try {
            // Lookup success means installed; NameNotFoundException is mapped to false below.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;


        }
    }
    /**跳转到订单详情
     */
    public void paymentJumpOrderDetails() {
        // Uses getorderId, so it is only meaningful after postMessageGetPayApp has stored an order
        // id.
        CommonWebViewActivity.start(this, "订单详情", "https://vuser.mall.example/DgfMiniProgram/MyOrder/details?&orderId=" + getorderId + XingZhengURl.xzurl());
    }

    //-------------------是否参与了活动--------------------
    private void isOrderedCoupon() {
        // Uses the shop id from parameter(), which is why onCreate calls this after parameter().
        String requestUrl = "https://jmember.mall.example/member-important/memberimportant/OrderUseCouponController/isOrderedCoupon?"
                +XingZhengURl.xzurl()+"&shopid="+id;
        // Reset before each query so an earlier true result is not reused while the request is
        // pending.
        yesno =false;
        // 创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // 创建一个Request
        final Request request = new Request.Builder()
                .url(requestUrl)
                .build();

        // new call
        Call call = mOkHttpClient.newCall(request);
        // 请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Like requestData's failure path, this sends what 3, so only the loading dialog
                // is dismissed and yesno keeps false.
                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    String body = response.body().string();
                    JSONObject jsons = new JSONObject(body);
                    Log.e("aaa", "分享"+jsons );
                    // Only an exact match with the success code sets yesno; any other code or
                    // unparsable body leaves it false.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(jsons.getString("code"))){
                        yesno = true;
                    }else {
                        yesno = false;
                    }
                } catch (JSONException e) {
                    yesno = false;
                }
            }
        });
    }
    /**
     * Receives the Alipay result (MSG_ID_ZHIFUBAO) and the red-packet result (5); 678 and 1 do
     * nothing. The loading dialog is dismissed first for every message, if one exists.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {// 处理支付结果与网络请求结果
        @Override
        public void handleMessage(android.os.Message msg) {
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismiss();
            }

            String aa = "";
            switch (msg.what) {
                case 678:
                    Log.e("aaa", "handleMessage: 666666666666666666666666666666");

                    break;
                case MSG_ID_ZHIFUBAO:
                    PayInfo info = (PayInfo) msg.obj;
                    String result = info.result;
                    // PayResult splits the raw pay() string into the status and result values read
                    // here.
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();            // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort("支付成功");
                        Date date = new Date();
                        // Stores the local time of the successful payment, e.g. "14:05:09".
                        SpUtil.put("support_time", new SimpleDateFormat("HH:mm:ss").format(date));
                        // Registers the id stored under "orderStatus_id" (default "0"), not
                        // getorderId.
                        OrderStatusReceiver.addOrderId(SpUtil.get("orderStatus_id","0"));
                        Log.e("eee", "orderOK_id: "+SpUtil.get("orderStatus_id","0"));
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        ToastUtil.showShort("支付失败");
                    }
                    // Runs whatever the status is: start the red-packet lookup, open the order
                    // details, then close this screen.
                    requestData();
                    paymentJumpOrderDetails();
                    finish();
                    break;
                case 1:
                    break;
                case 5:
                    aa = (String) msg.obj;
                    // "null" means no red packet. The coupon page then opens only if yesno is
                    // true, which requires isOrderedCoupon to have finished successfully by now.
                    if ("null".equals(aa)){
                        Log.e("aaa", "没进去================="+aa);
                        MessageEventQK things = new MessageEventQK("1");
                        EventBus.getDefault().post(things);
                        if (yesno){
                            Intent intent = new Intent(ShopActivity.this, OrderedCouponWebviewActivity.class);
                            intent.putExtra("url","https://vuser.mall.example/UserProject/order/OrderedGetCoupon?shopid="+id+"&city="+SpUtil.get("diquid","")+"&uid="+SpUtil.get("uid","")
                                    +"&version="+SpUtil.get("banben",""));
                            startActivity(intent);
                        }
                    }else {
                        MessageEventQK things = new MessageEventQK("1");
                        EventBus.getDefault().post(things);
                        Log.e("aaa", "进去了================="+aa);
                        // A red packet exists, so the share screen gets its id and best position
                        // from the bean parsed in requestData.
                        Intent intent = new Intent(ShopActivity.this, HongBaoFenXiangActivity.class);
                        intent.putExtra("redpackId",hongbaofenxianglist.getRedpackId());
                        intent.putExtra("bestPosition",hongbaofenxianglist.getBestPosition());
                        startActivity(intent);
                    }
                    // Both outcomes close this activity.
                    finish();
                    break;
            }
        }
    };

}
