/*
 * Tests the payment path of OrideWebviewActivity built with type 1: the page calls
 * postMessageGetPayApp with a method code, an order id and the provider's order string, the
 * activity checks that the provider's app is installed, pays, and on success opens the order
 * details page. The package manager starts without either provider's app, so each one is installed
 * by hand. The Alipay answer comes from the PayTask shown here, which answers unpaid unless
 * setNextResult was called; a WeChat answer is delivered through weChatAnswers.
 */
package com.zenvivo.bzcommunity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.OrideWebviewActivity;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTest {

    @Test
    public void theOrderPagesAlipayNeedsTheAppAndAPaidAnswerOpensTheOrder() {
        OrideWebviewActivity orders = Robolectric.buildActivity(OrideWebviewActivity.class, new Intent().putExtra("type", "1")).setup().get();
        // The WebView is the first child of the view with id webview, not that view itself.
        WebView web = (WebView) ((ViewGroup) orders.findViewById(R.id.webview)).getChildAt(0);
        OrideWebviewActivity.JavascriptImgInterface page = (OrideWebviewActivity.JavascriptImgInterface) shadowOf(web).getJavascriptInterface("Android");

        // Without the Alipay package a dialog explains it and no page is started.
        page.postMessageGetPayApp("1", "202401010001", "app_id=2021000000000001&biz_content=...");
        assertEquals("您未安装支付宝，请安装后支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(orders).getNextStartedActivity());

        // A package with Alipay's package name is enough for the installed-app check to pass.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(orders.getPackageManager()).installPackage(alipay);
        // The toast is polled for rather than read at once, as it may appear after the call
        // returns; the default 6001 answer gives the failure toast and opens nothing.
        page.postMessageGetPayApp("1", "202401010001", "app_id=2021000000000001&biz_content=...");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(orders).getNextStartedActivity());

        // A 9000 answer, set for this one call, gives the success toast, stores support_time and
        // opens the details page for this order id.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        page.postMessageGetPayApp("1", "202401010001", "app_id=2021000000000001&biz_content=...");
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtil.get("support_time", "").isEmpty());
        String details = shadowOf(orders).getNextStartedActivity().getStringExtra("url");
        assertTrue(details, details.startsWith("https://user-web.example/DgfMiniProgram/MyOrder/details?&orderId=202401010001"));
    }

    /** WeChat hands its result to a new WXPayEntryActivity. */
    private static void weChatAnswers(int errCode) {
        // getType is abstract in the WeChat SDK's BaseResp; here it names the pay command so the
        // answer counts as a payment result.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void aWeChatResultReachesOnlyThePaymentWaitingForIt() {
        OrideWebviewActivity orders = Robolectric.buildActivity(OrideWebviewActivity.class, new Intent().putExtra("type", "1")).setup().get();
        WebView web = (WebView) ((ViewGroup) orders.findViewById(R.id.webview)).getChildAt(0);
        OrideWebviewActivity.JavascriptImgInterface page = (OrideWebviewActivity.JavascriptImgInterface) shadowOf(web).getJavascriptInterface("Android");
        // Method 1 is Alipay, still not installed in this test, so the dialog shows before WeChat
        // is installed.
        page.postMessageGetPayApp("1", "202401010001", "app_id=2021000000000001&biz_content=...");
        assertEquals("您未安装支付宝，请安装后支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(orders.getPackageManager()).installPackage(wechat);
        // The JSON carries the fields of a WeChat pay request: appid, partnerid, prepayid,
        // noncestr, timestamp and sign.
        String prepay = "{\"appid\":\"wx00000000000000a1\",\"partnerid\":\"1900000001\",\"prepayid\":\"wx201\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1704067200\",\"sign\":\"s1\"}";
        page.postMessageGetPayApp("2", "202401010002", prepay);
        // Idling lets the activity finish its request before the answer is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // errCode -2 yields the cancel toast.
        weChatAnswers(-2);
        assertEquals("您已经取消了支付", ShadowToast.getTextOfLatestToast());

        // The next payment, for order 0003, succeeds with errCode 0: exactly one details page
        // opens, for that order, so the cancelled order never opens one.
        page.postMessageGetPayApp("2", "202401010003", prepay);
        shadowOf(Looper.getMainLooper()).idle();
        weChatAnswers(0);
        String details = shadowOf(orders).getNextStartedActivity().getStringExtra("url");
        assertTrue(details, details.startsWith("https://user-web.example/DgfMiniProgram/MyOrder/details?&orderId=202401010003"));
        assertNull(shadowOf(orders).getNextStartedActivity());
    }
}
