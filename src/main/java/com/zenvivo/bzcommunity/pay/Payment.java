/*
 * Starts payment for one order through Alipay (type "1") or WeChat (type "2"). Both paths first
 * check that the payment app is installed. On the Alipay path, pay gets the result string from
 * PayTask and posts it to mHandler, which checks the status and, on success, records the time,
 * reports the order id and opens the order detail page. On the WeChat path, pay parses the order
 * data into mWxBean and posts to mHandlerwx, which builds and sends a PayReq. The WeChat outcome
 * arrives later as a MessageEventFHWX through EventBus in getmessage. Context, order id, request
 * and bean are static fields, so each pay call overwrites what the handlers and the event callback
 * read.
 */
package com.zenvivo.bzcommunity.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.common.base.util.DlgUtil;
import com.zenvivo.bzcommunity.activity.CommonWebViewActivity;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.alipay.PayInfo;
import com.zenvivo.bzcommunity.alipay.PayResult;
import com.zenvivo.bzcommunity.bean.WeiXinPayBean;
import com.zenvivo.bzcommunity.receiver.OrderStatusReceiver;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.MessageEventFHWX;
import com.zenvivo.bzcommunity.util.MessageEventQK;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Payment {
    /**
     * These fields are static while getInstance creates a new object every time, so the values
     * stored by the most recent pay call are what every handler and callback sees.
     */
    private static Context mContext;
    public static final int MSG_ID_ZHIFUBAO = 0x65;
    static IWXAPI msgApi;
    private static String orderID;
    private static PayReq req;
    private static WeiXinPayBean mWxBean;

    /**
     * Each call returns a fresh instance with its own handlers, and the EventBus registration in
     * pay is tied to that instance.
     */
    public static Payment getInstance() {
        return new Payment();
    }

    /**
     * @param type      支付类型
     * @param context
     * @param orderId   订单id
     * @param orderData 支付信息
     */
    public void pay(String type, Context context, String orderId, String orderData) {
        mContext = context;
        orderID = orderId;//订单id
        if ("1".equals(type)) {
            // If the app is missing, a dialog whose OK button does nothing is shown and the method
            // returns before any payment state is built.
            boolean installed = ShopActivity.checkApkExist(context,"com.eg.android.AlipayGphone");
            if(!installed){
                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setTitle("提示");
                ab.setMessage("您未安装支付宝，请安装后支付");
                ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                ab.show();
                return;
            }
            // The cast requires the caller's context to be an Activity on this path, otherwise a
            // ClassCastException is thrown.
            PayTask alipay = new PayTask((Activity) mContext);
            String result = alipay.pay(orderData, true);
            // Message.obtain(mHandler) sets the target, so the result and order id are handled on
            // the main looper by mHandler.
            Message msg = Message.obtain(mHandler);
            msg.what = MSG_ID_ZHIFUBAO;
            PayInfo info = new PayInfo();
            info.orderID = orderID;
            info.result = result;
            info.token = SpUtil.get("token", "");
            msg.obj = info;
            mHandler.sendMessage(msg);
        } else if ("2".equals(type)) {
            msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            boolean installed = ShopActivity.checkApkExist(context,"com.tencent.mm");
            if(!installed){
                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setTitle("提示");
                ab.setMessage("您未安装微信，请安装后支付");
                ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                ab.show();
                return;
            }
            // waits for this payment's WeChat result only: getmessage unregisters
            EventBus.getDefault().register(this);
            // This must happen before the message is posted, because genPayReq reads its fields
            // when what 0 is handled.
            mWxBean = JsonUtil.parseJsonToBean(orderData, WeiXinPayBean.class);
            Message message = new Message();
            message.what = 0;
            mHandlerwx.sendMessage(message);
        }
    }

    /**
     * Requires req to exist and mWxBean to be parsed; packageValue is the fixed string the WeChat
     * SDK expects for app payments.
     */
    private static void genPayReq() {
        req.appId = mWxBean.appid;
        req.partnerId = mWxBean.partnerid;
        req.prepayId = mWxBean.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = mWxBean.noncestr;
        req.timeStamp = mWxBean.timestamp;
        req.sign = mWxBean.sign;
    }

    /**
     * Order matters: the request is created, the app id is registered, fields are filled, then the
     * request is sent.
     */
    private static void getWinXin() {
        req = new PayReq();

        String    WXAPPID = "YOUR_WECHAT_REGISTER_APP_ID";

        msgApi.registerApp(WXAPPID);
        genPayReq();
        sendPayReq();
    }

    /**
     * The result does not come back here; it arrives later as a MessageEventFHWX handled by
     * getmessage.
     */
    private static void sendPayReq() {
        msgApi.sendReq(req);
        DlgUtil.dismissProgressDlg();

    }

    /**
     * For what 0 the WeChat request is sent and MessageEventQK("1") is posted; 4 shows the String
     * reason in msg.obj; 1 shows a data-fetch failure. Only 0 is posted in this file.
     */
    public final Handler mHandlerwx = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DlgUtil.dismissProgressDlg();
                    getWinXin();
                    MessageEventQK qk = new MessageEventQK("1");
                    EventBus.getDefault().post(qk);
                    break;
                case 4: //获取错误码并处理
                    DlgUtil.dismissProgressDlg();
                    String reason = (String) msg.obj;
                    ToastUtil.showLong("支付失败,原因是:" + reason);
                    break;
                case 1:
                    try {
                        DlgUtil.dismissProgressDlg();
                        ToastUtil.showShort("获取数据失败!");
                    }catch (Exception e){

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The progress dialog is dismissed for every message, but only MSG_ID_ZHIFUBAO is acted on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DlgUtil.dismissProgressDlg();
            switch (msg.what) {
                case MSG_ID_ZHIFUBAO:
                    PayInfo payinfo = (PayInfo) msg.obj;
                    String resultInfo = payinfo.result;// 同步返回需要验证的信息
                    PayResult payResult = new PayResult(resultInfo);
                    payResult.getResult();
                    // Only status "9000" counts as success; every other value, including a missing
                    // one, shows the failure toast.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        ToastUtil.showShort("支付成功");
                        Date date = new Date();
                        // The payment time is stored as HH:mm:ss under "support_time", and
                        // OrderStatusReceiver.assignment later shows it next to the waiting step.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        String aaa = sdf.format(date);
                        SpUtil.put("support_time", aaa);
                        // The id sent comes from the stored "orderStatus_id" preference,
                        // defaulting to "0", not from orderID.
                        OrderStatusReceiver.addOrderId(SpUtil.get("orderStatus_id","0"));
                        paymentJumpOrderDetails(orderID, mContext);

                    } else {
                        ToastUtil.showShort("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order id and XingZhengURl.xzurl() are appended to the URL as they are, without encoding.
     */
    public static void paymentJumpOrderDetails(String orderID, Context context) {
        CommonWebViewActivity.start(context, "订单详情", "https://user-web.example/DgfMiniProgram/MyOrder/details?&orderId=" + orderID + XingZhengURl.xzurl());
    }

    /**
     * Unregistering first means only the first WeChat result after pay reaches this instance. "0"
     * opens the order page, "-1" and "-2" show toasts, and other codes are ignored. A null code
     * throws in the switch and is caught.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void getmessage(MessageEventFHWX messageEventFHWX) {
        EventBus.getDefault().unregister(this);
try{
    switch (messageEventFHWX.getWxfh()) {
        case "0":
            paymentJumpOrderDetails(orderID, mContext);
            break;
        case "-1":
            ToastUtil.showLong("支付失败");
            break;
        case "-2":
            ToastUtil.showLong("您已经取消了支付");
            break;
    }}catch(Exception e){

}

    }
}
