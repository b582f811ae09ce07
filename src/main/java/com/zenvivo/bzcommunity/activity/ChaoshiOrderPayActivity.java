/*
 * Shows an order's number, title and price and lets the user pay it with Alipay or WeChat Pay.
 * Tapping the pay button saves the order id, checks the stored token through MyUtils.checkToken,
 * and the reply on mHandlers starts either the express-delivery payment request or the regular
 * one, depending on the "expressDelivery" extra. A successful server reply carries either an
 * Alipay order string, which PayTask pays synchronously before the result is posted to mHandler as
 * MSG_ID_ZHIFUBAO, or WeChat prepay fields, which mHandlerwx turns into a PayReq. After payment,
 * requestData looks up a red-packet activity, and mHandler's case 5 picks the follow-up screen and
 * finishes. The WeChat outcome arrives separately as a MessageEventFHWX on the EventBus, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.common.base.util.DlgUtil;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.alipay.PayInfo;
import com.zenvivo.bzcommunity.alipay.PayResult;
import com.zenvivo.bzcommunity.alipay.PayUtils;
import com.zenvivo.bzcommunity.bean.ExpressOrderDataModel;
import com.zenvivo.bzcommunity.bean.HongBaoFenXiangBean;
import com.zenvivo.bzcommunity.bean.WeiXinPayBean;
import com.zenvivo.bzcommunity.receiver.OrderStatusReceiver;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.MessageEventFHWX;
import com.zenvivo.bzcommunity.util.MessageEventQK;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.AlertDialog;

public class ChaoshiOrderPayActivity extends Activity implements View.OnClickListener {
    private TextView order_add;
    private TextView top_text;
    private ImageView top_left;
    private TextView order_title;
    private TextView order_price;

    private RadioButton pay_wx;
    private RadioButton pay_zfb;
    /**
     * Shared what-code for Alipay results: both payment paths send it, and mHandler's case 101
     * reads the PayInfo carried in obj.
     */
    public static final int MSG_ID_ZHIFUBAO = 101;
    private PayReq req;


    /**
     * Copied from mOrderid in initView; every payment, red-packet and order-detail request reads
     * it, so initView must run before the pay button can start a request.
     */
    private String orderId;
    private String mOrderid;

    private String price;
    private String title;
    private String daifu;
    private String url;
    private String shopid;

    //分享
    private String shoudan_biaoshi;
    private String shoudan_goods;
    private String shoudan_image;
    private String shoudan_note;

    /**
     * Static and taken from the "pd" extra in onCreate, so it holds the value of the most recently
     * created instance; the static result method and the handlers pass it on to
     * PaymentAdvertisingActivity.
     */
    public static String pdhtj;
    private TextView textddh;
    private Tencent mTencent;
    /**
     * Static and replaced in each onCreate, so it always refers to the listener of the latest
     * instance.
     */
    public static ShareQQListener mShareListener;
    private HongBaoFenXiangBean hongbaofenxianglist;
    /**
     * Dispatches on msg.what: 1 is success (refresh event, optional advertising page, finish), 2
     * shows the failure reason carried as a String in obj, 3 and 6 report a failed fetch, and 8
     * offers a top-up dialog.
     */
    final Handler handler_mima = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DlgUtil.dismissProgressDlg();
                    ToastUtil.showShort("支付成功！");
                    MessageEventQK messageEventQK1 = new MessageEventQK("1");
                    EventBus.getDefault().post(messageEventQK1);
                    // The "promotions" preference equal to "1" is what enables the advertising
                    // page after a payment; any other value, including the empty default, skips
                    // it.
                    if ("1".equals(SpUtil.get("promotions", ""))) {
                        Intent intent1 = new Intent();
                        intent1.setClass(ChaoshiOrderPayActivity.this, PaymentAdvertisingActivity.class);
                        intent1.putExtra("pd", pdhtj);
                        startActivity(intent1);
                    }
                    finish();
                    break;
                case 2:
                    DlgUtil.dismissProgressDlg();
                    String s = (String)msg.obj;
                    ToastUtil.showLong("支付失败的原因是："+s);

                    break;
                case 3:
                    DlgUtil.dismissProgressDlg();
                    ToastUtil.showShort("获取数据失败");
                    break;
                case 6:
                    DlgUtil.dismissProgressDlg();
                    ToastUtil.showShort("获取数据失败！");


                    break;
                case 8:
                    // Choosing buy opens ChongZhiActivity and leaves this screen open; choosing
                    // back finishes this activity.
                    new AlertDialog(ChaoshiOrderPayActivity.this).builder().setTitle("提示")
                            .setMsg("您快点账户余额不足，请前往购买")
                            .setPositiveButton("购买", new View
                                    .OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(ChaoshiOrderPayActivity.this, ChongZhiActivity.class);
                                    startActivity(intent);


                                }

                            }).setNegativeButton("返回", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            finish();

                        }

                    }).setCancelable(false).show();
                    break;
            }
        }
    };
    public int sign=0;
    /**
     * Static and overwritten from the "shippingMethod" extra in onCreate; if the extra is missing
     * it becomes null and the pay URL then contains the text "null".
     */
    public static String shippingMethod="";


    //返回处理
    public static void result(Activity mContext, Message msg) {
        if (msg.obj == null) {
            return;
        }
        PayInfo payInfo = (PayInfo) msg.obj;
        PayResult payResult = new PayResult(payInfo.result);

        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
        if (TextUtils.equals(resultStatus, "9000")) {
            // The success path posts the refresh event, optionally opens the advertising page,
            // then finishes the calling activity rather than this one.
            MessageEventQK messageEventQK1 = new MessageEventQK("1");
            EventBus.getDefault().post(messageEventQK1);


            if ("1".equals(SpUtil.get("promotions", ""))) {
                Intent intent1 = new Intent();
                intent1.setClass(mContext, PaymentAdvertisingActivity.class);
                intent1.putExtra("pd", pdhtj);
                mContext.startActivity(intent1);
            }
            mContext.finish();

        } else if (TextUtils.equals(resultStatus, "8000")) {//订单处理中
            // Treated like success apart from the toast: the same refresh event, optional
            // advertising page and finish follow.
            ToastUtil.showShort("订单支付正在处理中");

            MessageEventQK messageEventQK1 = new MessageEventQK("1");
            EventBus.getDefault().post(messageEventQK1);
            if ("1".equals(SpUtil.get("promotions", ""))) {
                Intent intent1 = new Intent();
                intent1.setClass(mContext, PaymentAdvertisingActivity.class);
                intent1.putExtra("pd", pdhtj);
                mContext.startActivity(intent1);
            }
            mContext.finish();

        } else if (TextUtils.equals(resultStatus, "4000")) {//订单支付失败
            ToastUtil.showShort("订单支付失败:" + payResult.getMemo());

        } else if (TextUtils.equals(resultStatus, "6001")) {//用户中途取消
            ToastUtil.showShort("您已经取消了支付");

        } else if (TextUtils.equals(resultStatus, "6002")) {//网络连接出错
            ToastUtil.showShort("网络连接出错,请您检查网络");

        }
    }

    //微信
    IWXAPI msgApi = null;
    /**
     * Defaults to "1" but onCreate replaces it with the "type" extra; only the value "2" together
     * with daifu "1" selects the first URL branch in getZhifuPay.
     */
    private String ordertype = "1";
    /**
     * Written by the isOrderedCoupon callback and read by mHandler case 5; it stays false until
     * that response arrives with code "10000".
     */
    private boolean yesno = false;
    /**
     * Handles the WeChat side and shared failures; each branch dismisses the progress dialog and
     * re-enables order_add, which onClick disabled.
     */
    public final Handler mHandlerwx = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DlgUtil.dismissProgressDlg();
                    // Relies on mWxBean having been assigned on the network thread before the
                    // what-0 message was sent.
                    getWinXin();
                    // The refresh event goes out as soon as the WeChat request is handed off,
                    // before the user has finished paying.
                    MessageEventQK messageEventQK1 = new MessageEventQK("1");
                    EventBus.getDefault().post(messageEventQK1);
                    order_add.setClickable(true);
                    break;
                case 1:
                    try {
                        DlgUtil.dismissProgressDlg();
                        order_add.setClickable(true);
                        ToastUtil.showShort("获取数据失败!");
                    }catch (Exception e){

                    }

                    break;
                case 4:
                    DlgUtil.dismissProgressDlg();
                    order_add.setClickable(true);
                    // obj holds the "message" field of a response whose code was not "10000".
                    ToastUtil.showLong("支付失败,原因是:" + (String) msg.obj);
                    break;
            }
        }
    };
    private WeiXinPayBean mWxBean;
    /**
     * 0 until the pay button is tapped, then 1 for Alipay or 2 for WeChat; it is sent as the
     * "type" parameter and later selects how the server reply is handled.
     */
    private int click = 0;
    /**
     * The value "0" routes payment to getExpressDeliveryPay; any other value, including null, uses
     * getZhifuPay.
     */
    private String expressDelivery;
    /**
     * Every message re-enables order_add and dismisses the progress dialog first, so what-codes
     * without a case, such as 1 and 3, only restore the UI.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msgs) {
            order_add.setClickable(true);
            DlgUtil.dismissProgressDlg();
            switch (msgs.what) {
                case 5:
                    String msg = (String) msgs.obj;
                    // resultCode from the red-packet request arrives here as text, and a JSON null
                    // comes out of getString as the string "null", meaning there is no red packet
                    // to share.
                    if ("null".equals(msg)) {
                        Log.e("aaa", "没进去=================" + msg);
                        MessageEventQK messageEventQK1 = new MessageEventQK("1");
                        EventBus.getDefault().post(messageEventQK1);
                        // yesno decides between the coupon web page and the optional advertising
                        // page when there is no red packet.
                        if (yesno) {
                            Intent intent = new Intent(ChaoshiOrderPayActivity.this, OrderedCouponWebviewActivity.class);
                            intent.putExtra("url", "https://vuser.shopapp.example/UserProject/order/OrderedGetCoupon?shopid="+shopid+"&city=" + (String) SpUtil.get("diquid", "") + "&uid=" + (String) SpUtil.get("uid", "") + "&version=" + SpUtil.get("banben", ""));
                            startActivity(intent);
                        } else {
                            if ("1".equals(SpUtil.get("promotions", ""))) {
                                Intent intent1 = new Intent(ChaoshiOrderPayActivity.this, PaymentAdvertisingActivity.class);
                                intent1.putExtra("pd", pdhtj);
                                startActivity(intent1);
                            }
                        }
                    } else {
                        MessageEventQK messageEventQK1 = new MessageEventQK("1");
                        EventBus.getDefault().post(messageEventQK1);
                        Log.e("aaa", "进去了=================" + msg);
                        // Reads the redpackId from hongbaofenxianglist, which the requestData
                        // callback parsed from the same resultCode before sending this message.
                        Intent intent = new Intent(ChaoshiOrderPayActivity.this, HongBaoFenXiangActivity.class);
                        intent.putExtra("redpackId", hongbaofenxianglist.getRedpackId());
                        startActivity(intent);
                    }
                    // Both branches finish this screen once the follow-up activity has been
                    // started.
                    finish();
                    break;
                // Result of a blocking PayTask.pay call; only status "9000" counts as paid here,
                // every other status just toasts a failure.
                case 101:
                    PayInfo payInfo = (PayInfo) msgs.obj;
                    String resultInfo = payInfo.result;

                    PayResult payResult = new PayResult(resultInfo);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort("支付成功");
                        // Stores the local time of the successful payment in HH:mm:ss form, for
                        // example "14:05:09" for a payment at five past two in the afternoon.
                        Date dt=new Date();
                        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
                        String nowTime=sdf.format(dt);
                        SpUtil.put("support_time",nowTime);

                        // Registers the order id saved by onClick; if nothing was saved the
                        // default "0" is registered.
                        OrderStatusReceiver.addOrderId((String)SpUtil.get("orderStatus_id","0"));
                        Log.e("eee","orderOK_id: "+(String)SpUtil.get("orderStatus_id","0"));
                    } else {
                        ToastUtil.showShort("支付失败");
                    }
                    // Runs on both success and failure: requestData eventually triggers case 5,
                    // which finishes the screen, while the order-detail page opens right away.
                    requestData();
                    paymentJumpOrderDetails();
                    break;
                // Sent by getimage after a successful share-image lookup; nothing is done beyond
                // logging.
                case 678:
                    Log.e("aaa", "handleMessage: 666666666666666666666666666666");
                    break;
            }
        }
    };
    /**
     * The value "0" hides the Alipay option in initView and, unless the ordertype/daifu branch
     * matches first, selects the prepay2 endpoint in getZhifuPay.
     */
    private String isErrandsOrder;

    /**
     * Reads all extras before anything uses them; the coupon check starts before the views are
     * bound, but its failure message is handled on the main looper only after onCreate returns, by
     * which time initView has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        EventBus.getDefault().register(this);
        mOrderid = getIntent().getStringExtra("mList");
        price = getIntent().getStringExtra("price");
        title = getIntent().getStringExtra("title");
        daifu = getIntent().getStringExtra("daifu");
        ordertype = getIntent().getStringExtra("type");
        pdhtj = getIntent().getStringExtra("pd");
        shippingMethod= getIntent().getStringExtra("shippingMethod");

        shoudan_biaoshi = getIntent().getStringExtra("shoudan_biaoshi");
        shoudan_goods = getIntent().getStringExtra("shoudan_goods");
        shopid = getIntent().getStringExtra("shopid");
        isErrandsOrder = getIntent().getStringExtra("isErrandsOrder");
        expressDelivery = getIntent().getStringExtra("expressDelivery");
        // The share image is fetched only when the "shoudan_biaoshi" extra is "1".
        if ("1".equals(shoudan_biaoshi)) {
            getimage();
        }

        isOrderedCoupon();
        setTitleBar();
        initView();
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        mShareListener = new ShareQQListener(this,"QQ分享");
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this.getApplicationContext(),"com.zenvivo.bzcommunity.fileprovider");
    }
    //分享
    private static class ShareQQListener implements IUiListener {

        private Context context;
        private String channelName;
        public ShareQQListener(Context context, String channelName){
            this.context = context;
            this.channelName = channelName;
        }
        @Override
        public void onComplete(Object response) {
            Log.e("eee","onComplete: 1"+response);

        }

        @Override
        public void onError(UiError uiError) {
            Log.e("eee","onError: 2"+uiError);
            ToastUtil.showShort("分享失败");
        }

        @Override
        public void onCancel() {
            Log.e("eee","onCancel: 3");
            ToastUtil.showShort("分享取消");
        }

        @Override
        public void onWarning(int code) {
            Log.e("eee","onWarning: 4");
        }
    }

    /**
     * Binds the views and shows the order number, price and title passed in the intent; errand
     * orders ("0") hide Alipay and preselect WeChat so only WeChat can be chosen.
     */
    private void initView() {
        pay_zfb = (RadioButton) findViewById(R.id.zhifu_zfb);
        pay_wx = (RadioButton) findViewById(R.id.zhifu_wx);
        order_add = (TextView) findViewById(R.id.order_add);
        order_price = (TextView) findViewById(R.id.order_price);
        textddh = (TextView) findViewById(R.id.textddh);
        order_title = (TextView) findViewById(R.id.order_title);
        textddh.setText("订单号："+mOrderid);

        order_price.setText(price);
        order_title.setText(title);
        order_add.setOnClickListener(this);
        orderId = mOrderid;
        if ("0".equals(isErrandsOrder)){
            pay_zfb.setVisibility(View.GONE);
            pay_wx.setChecked(true);
        }
    }

    private void setTitleBar() {
        top_left = (ImageView) findViewById(R.id.iv_title_left);
        top_text = (TextView) findViewById(R.id.tv_title_layout);
        top_text.setText("支付订单");
        // The back arrow closes the screen without any payment request.
        top_left.setOnClickListener(v -> finish());
    }

    /**
     * Only the pay button is handled; with no network it just toasts, and when neither option is
     * checked nothing happens and the button stays enabled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_add:
                if (!CheckUtil.isNetworkConnected(ChaoshiOrderPayActivity.this)) {
                    ToastUtil.showShort("网络连接失败，请检查网络...");
                } else {
                    // Saved before payment so the Alipay success branch can register this order
                    // with OrderStatusReceiver later.
                    SpUtil.put("orderStatus_id",orderId);
                    Log.e("eee","orderStatus_id: "+(String)SpUtil.get("orderStatus_id","0"));
                    if (pay_zfb.isChecked()) {
                        // Disabled to block repeated taps until a handler re-enables it; click is
                        // set before checkToken because the later request and its reply both read
                        // it.
                        order_add.setClickable(false);
                        click = 1;
                        MyUtils.checkToken((String)SpUtil.get("token",""),(String)SpUtil.get("user_mobile",""), ChaoshiOrderPayActivity.this, mHandlers);

                    }else if (pay_wx.isChecked()) {
                        order_add.setClickable(false);
                        click = 2;
                        MyUtils.checkToken((String)SpUtil.get("token",""),(String)SpUtil.get("user_mobile",""),ChaoshiOrderPayActivity.this, mHandlers);
                    }
                }
                break;
        }
    }

    /**
     * Receives the token check result as a Boolean in obj: true shows the progress dialog and
     * starts the matching payment request, false sends the user to the home screen.
     */
    private final Handler mHandlers = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if ((boolean)msg.obj){
                DlgUtil.ZfshowNoTitleProgressDlg(ChaoshiOrderPayActivity.this, "正在加载数据，请稍后...");
                if ("0".equals(expressDelivery)){
                    getExpressDeliveryPay();
                }else {
                    getZhifuPay();
                }
            }else {
                MyUtils.gotoHome(ChaoshiOrderPayActivity.this, false, false);
            }
        }
    };


    /**
     * Picks the endpoint, then enqueues the request; success with code "10000" leads to Alipay
     * (click 1) or WeChat (click 2), other codes send what 4 with the server message, and parse
     * failures send what 1 to mHandlerwx.
     */
    private void getZhifuPay() {
        if (!CheckUtil.isNetworkConnected(ChaoshiOrderPayActivity.this)) {
            ToastUtil.showShort("网络连接失败，请检查网络...");
            DlgUtil.dismissProgressDlg();
        } else {
            new Thread(() -> {
                try {
                    String urlString;
                    // Example: type "2" with daifu "1" uses the member orderPay URL; otherwise
                    // isErrandsOrder "0" uses prepay2 with the price; everything else falls back
                    // to the same orderPay URL.
                    if ("2".equals(ordertype) && "1".equals(daifu)) {
                        urlString = "https://jmember.shopapp.example/member-important/v2/memberimportant/OrderPayController/orderPay?" + XingZhengURl.xzurl() + "&token=" + (String) SpUtil.get("token", "") + "&order_id=" + orderId + "&daifu=" + daifu + "&type=" + click + "&mobile=" + (String) SpUtil.get("user_mobile", "") + "&orderSource=1"+"&shippingMethod="+shippingMethod;
                    }
                    else if ("0".equals(isErrandsOrder)){
                        urlString = "https://jcenter.shopapp.example/center-important-business/important-service/MiniAppRunlegWxPayController/prepay2?" +
                                "orderid="+orderId+"&type="+click+"&daifu="+daifu+"&price="+price+ XingZhengURl.xzurl();
                    }else {
                        urlString = "https://jmember.shopapp.example/member-important/v2/memberimportant/OrderPayController/orderPay?" + XingZhengURl.xzurl() + "&token=" + (String) SpUtil.get("token", "") + "&order_id=" + orderId + "&daifu=" + daifu + "&type=" + click + "&mobile=" + (String) SpUtil.get("user_mobile", "")+"&orderSource=1"+"&shippingMethod="+shippingMethod;
                    }
                    // 只记录地址，不记录带token的参数
                    Log.e("aaa", "支付url:" + urlString.split("\\?")[0]);
                    // Each of connect, write and read gets 30 seconds before onFailure is called.
                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
                    Request mrequest = new Request.Builder().url(urlString).build();
                    Call call = client.newCall(mrequest);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message mhConnect = new Message();
                            mhConnect.what = 1;
                            // Network failure goes to mHandlerwx case 1, which re-enables the
                            // button and reports that data could not be fetched.
                            mHandlerwx.sendMessage(mhConnect);
                        }


                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            JSONObject jSONObjectwx;
                            try {
                                String result = response.body().string();
                                System.out.println("==>>" + result);
                                jSONObjectwx = new JSONObject(result);
                                if ("10000".equals(jSONObjectwx.getString("code"))) {
                                    if (click == 1) {
                                        // PayTask.pay blocks until the Alipay flow returns, which
                                        // is why it runs here on the OkHttp callback thread and
                                        // not on the main thread.
                                        PayTask alipay = new PayTask(ChaoshiOrderPayActivity.this);
                                        String AlipayUrl = jSONObjectwx.getString("resultCode");
                                        String result1 = alipay.pay(AlipayUrl, true);
                                        Log.e("aaa","-----支付宝返回数据-------" +  jSONObjectwx.getString("resultCode"));

                                        // The PayInfo bundles the raw Alipay result with the order
                                        // id and token so mHandler case 101 can parse it.
                                        Message msgs1 = Message.obtain(mHandler);
                                        msgs1.what = MSG_ID_ZHIFUBAO;
                                        PayInfo payInfo = new PayInfo();
                                        payInfo.orderID = orderId;
                                        payInfo.result = result1;
                                        payInfo.token= (String)SpUtil.get("token","");
                                        msgs1.obj = payInfo;
                                        mHandler.sendMessage(msgs1);
                                    } else if (click == 2) {
                                        try {
                                            // The WeChat prepay fields are stored in mWxBean
                                            // before what 0 is sent, because mHandlerwx reads them
                                            // when it builds the PayReq.
                                            mWxBean = JsonUtil.parseJsonToBean(jSONObjectwx.getString("resultCode"), WeiXinPayBean.class);
                                            Message mh = new Message();
                                            mh.what = 0;
                                            mHandlerwx.sendMessage(mh);
                                        } catch (JSONException e) {
                                        }
                                    }
                                } else {
                                    Message mh = new Message();
                                    mh.what = 4;
                                    mh.obj = jSONObjectwx.getString("message");
                                    mHandlerwx.sendMessage(mh);
                                }
                            } catch (JSONException e) {
                                Message mh = new Message();
                                mh.what = 1;
                                mHandlerwx.sendMessage(mh);
                            }
                        }

                    });
                } catch (Exception e1) {
                    // Failures while building the request go to mHandler, which has no case 1, so
                    // the message only re-enables the button and dismisses the dialog.
                    Message msg1 = new Message();
                    msg1.what = 1;
                    mHandler.sendMessage(msg1);
                }
            }).start();
        }
    }

    /**
     * Builds a fresh PayReq each time, registers the app with WeChat, fills the request and sends
     * it; genPayReq must follow the new PayReq or it would write into the previous one.
     */
    private void getWinXin() {
        req = new PayReq();
        msgApi.registerApp("WX_PAY_APP_ID_PLACEHOLDER");
        genPayReq();
        sendPayReq();
    }

    /**
     * Copies the server's prepay fields unchanged; only packageValue is a fixed constant rather
     * than a value from the response.
     */
    private void genPayReq() {
        req.appId = mWxBean.appid;
        req.partnerId = mWxBean.partnerid;
        req.prepayId = mWxBean.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = mWxBean.noncestr;
        req.timeStamp = mWxBean.timestamp;
        req.sign = mWxBean.sign;
    }

    /**
     * The call only hands the request to WeChat; the payment outcome comes back later as a
     * MessageEventFHWX.
     */
    private void sendPayReq() {
        msgApi.sendReq(req);
        DlgUtil.dismissProgressDlg();
    }

    /**
     * Runs on the posting thread: "0" opens order details and requests red-packet data, "-1" only
     * requests the data, "-2" does both after a cancel toast; any non-null code, listed or not,
     * then finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void getmessage(MessageEventFHWX messageEventFHWX) {
        try {
            // A null code makes the String switch throw, and the catch below then skips finish.
            switch (messageEventFHWX.getWxfh()) {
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

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // All activity results are delegated to PayUtils.onResult with this activity.
        PayUtils.onResult(this,requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the destroyed activity no longer receives
        // WeChat result events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up a red-packet activity for orderId after a payment; failures send what 3 to
     * mHandler, which has no case 3 and so only restores the UI, while success leads to case 5.
     */
    private void requestData() {
        if (!CheckUtil.isNetworkConnected(ChaoshiOrderPayActivity.this)) {
            ToastUtil.showShort("网络连接失败！");
        } else {
            url = "https://jmember.shopapp.example/member-important/memberimportant/HcAllianceRedpack/selectRedpack?orderId=" + orderId + XingZhengURl.xzurl();
            Log.e("aaa", "请求红包活动: =======================" + url);
            OkHttpClient client = new OkHttpClient();
            Request mrequest = new Request.Builder()
                    .url(url)
                    .build();
            Call call = client.newCall(mrequest);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message mhConnect = new Message();
                    mhConnect.what = 3;
                    //发送消息
                    mHandler.sendMessage(mhConnect);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JSONObject jSONObjectwx;
                    try {
                        String result = response.body().string();
                        Log.e("aaa", "defsfefsdf" + result);
                        jSONObjectwx = new JSONObject(result);
                        // Parsed before the message is sent so case 5 can read the red-packet id
                        // from the field.
                        hongbaofenxianglist = JsonUtil.parseJsonToBean(jSONObjectwx.getString("resultCode"), HongBaoFenXiangBean.class);
                        Message mhConnect = new Message();
                        mhConnect.obj = jSONObjectwx.getString("resultCode");
                        mhConnect.what = 5;
                        mHandler.sendMessage(mhConnect);
                    } catch (JSONException e) {
                        Message mhConnect = new Message();
                        mhConnect.what = 3;
                        //发送消息
                        mHandler.sendMessage(mhConnect);
                    }
                }
            });
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the bytes; recycling happens only
     * after compress, since a recycled bitmap can no longer be encoded.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Downloads and decodes an image synchronously, so it must not run on the main thread; returns
     * null when an IOException occurs or the stream cannot be decoded.
     */
    public static Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;

        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            int length = conn.getContentLength();//图片的总大小
            //启动连接，利用getInputStream()方法开启一个到此URL连接的输入流
            conn.connect();
            InputStream is = conn.getInputStream();
            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            Rect outPadding = new Rect();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sample size 2 halves both dimensions, so an 800x600 image decodes as 400x300 with a
            // quarter of the pixels.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(bis, outPadding, options);


        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    //获取分享图片
    private void getimage() {
        url = "https://jmember.shopapp.example/member-important/Memberimportant/CheckOrderController/getnoteimage?" + XingZhengURl.xzurl();
        Log.e("aaa", "请求分享图片: =======================" + url);
        OkHttpClient client = new OkHttpClient();
        Request mrequest = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(mrequest);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message mhConnect = new Message();
                mhConnect.what = 3;
                //发送消息
                mHandler.sendMessage(mhConnect);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jSONObjectwx;
                try {
                    String result = response.body().string();
                    jSONObjectwx = new JSONObject(result);
                    Log.e("aaa", "分享" + jSONObjectwx);
                    if ("10000".equals(jSONObjectwx.getString("code"))) {
                        HashMap<String, Object> lst = JsonUtil.parseJsonToMap(jSONObjectwx.getString("resultCode"));
                        shoudan_image = (String) lst.get("imageurl");
                        shoudan_note = (String) lst.get("note");
                        Message mhConnect = new Message();

                        mhConnect.what = 678;
                        mHandler.sendMessage(mhConnect);
                    }
                } catch (JSONException e) {
                    Message mhConnect = new Message();
                    mhConnect.what = 3;
                    //发送消息
                    mHandler.sendMessage(mhConnect);
                }
            }
        });
    }

    /**
     * Resets yesno and sets it true only when the coupon check answers code "10000"; the field is
     * written on the OkHttp thread and read later by mHandler case 5.
     */
    private void isOrderedCoupon() {
        url = "https://jmember.shopapp.example/member-important/memberimportant/OrderUseCouponController/isOrderedCoupon?" + XingZhengURl.xzurl() + "&shopid=" + shopid;
        yesno = false;
        OkHttpClient client = new OkHttpClient();
        Request mrequest = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(mrequest);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message mhConnect = new Message();
                mhConnect.what = 3;
                //发送消息
                mHandler.sendMessage(mhConnect);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jSONObjectwx;
                try {
                    String result = response.body().string();
                    jSONObjectwx = new JSONObject(result);
                    Log.e("aaa", "分享" + jSONObjectwx);
                    if ("10000".equals(jSONObjectwx.getString("code"))) {
                        yesno = true;
                    } else {
                        yesno = false;
                    }
                } catch (JSONException e) {
                    yesno = false;
                }
            }
        });
    }

    //跳转订单详情
    public void paymentJumpOrderDetails() {
        CommonWebViewActivity.start(this, "订单详情", "https://vuser.shopapp.example/DgfMiniProgram/MyOrder/details?&orderId=" + orderId + XingZhengURl.xzurl());
    }

    /**
     * Express orders post a JSON body instead of query parameters; uid, diquid and qfyz must be
     * stored as numbers, because an empty value makes valueOf throw NumberFormatException.
     */
    private void getExpressDeliveryPay(){
        if (!CheckUtil.isNetworkConnected(ChaoshiOrderPayActivity.this)){
            ToastUtil.showShort("网络连接失败，请检查网络...");
            DlgUtil.dismissProgressDlg();
        }else {
            String url = "https://jmember.shopapp.example/member-important/Important/ExpressOrder/expressOrderPay?"+
                    XingZhengURl.xzurl();
            ExpressOrderDataModel dataModel = new ExpressOrderDataModel();
            dataModel.setUserId(Long.valueOf(SpUtil.get("uid","")));
            dataModel.setOrderId(orderId);
            dataModel.setGroupId(3);
            dataModel.setCity(Integer.valueOf(SpUtil.get("diquid","")));
            dataModel.setQfyz(Integer.valueOf(SpUtil.get("qfyz","")));
            dataModel.setOrderSource(12);
            // The express endpoint uses its own type codes: click 1 (Alipay) sends "3", any other
            // value sends "2".
            dataModel.setType(click == 1?"3":"2");
            dataModel.setOpenId("");
            dataModel.setVersion(SpUtil.get("banben",""));
            String json = new Gson().toJson(dataModel);
            // The reply is handled like getZhifuPay's, except that the payment payload is read
            // from "data" instead of "resultCode".
            OkHttpUtils.getInstance().post(url, json, str -> {
                JSONObject jSONObjectwx;
                try {
                    jSONObjectwx = new JSONObject(str);
                    if ("10000".equals(jSONObjectwx.getString("code"))) {
                        if (click == 1) {
                            PayTask alipay = new PayTask(ChaoshiOrderPayActivity.this);
                            String result1 = alipay.pay(jSONObjectwx.getString("data"), true);

                            Message msgs1 = Message.obtain(mHandler);
                            msgs1.what = MSG_ID_ZHIFUBAO;
                            PayInfo payInfo = new PayInfo();
                            payInfo.orderID = orderId;
                            payInfo.result = result1;
                            payInfo.token= (String)SpUtil.get("token","");
                            msgs1.obj = payInfo;
                            mHandler.sendMessage(msgs1);
                        } else if (click == 2) {
                            try {
                                mWxBean = JsonUtil.parseJsonToBean(jSONObjectwx.getString("data"), WeiXinPayBean.class);
                                Message mh = new Message();
                                mh.what = 0;
                                mHandlerwx.sendMessage(mh);
                            } catch (JSONException e) {
                            }
                        }
                    } else {
                        Message mh = new Message();
                        mh.what = 4;
                        mh.obj = jSONObjectwx.getString("message");
                        mHandlerwx.sendMessage(mh);
                    }
                } catch (JSONException e) {
                    Message mh = new Message();
                    mh.what = 1;
                    mHandlerwx.sendMessage(mh);
                }

            });
        }
    }
}
