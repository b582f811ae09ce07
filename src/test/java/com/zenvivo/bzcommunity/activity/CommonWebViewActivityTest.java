/*
 * Drives the order-details web screen through its JavaScript bridge object, taken from the web
 * view with Web.bridge, by calling the bridge's methods directly in place of page script. The test
 * then checks the dialog and the screen those calls start.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.Web;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CommonWebViewActivityTest extends AppTest {

    /** The page (bridge "Android") starts Alipay for an order, and opens the pay screen of an errand order. */
    @Test
    public void itsPageStartsAppPaymentAndPaysAnErrandOrder() {
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, new Intent().putExtra("title", "订单详情")
                .putExtra("url", "https://vuser.mall.example/DgfMiniProgram/MyOrder/details?&orderId=202401010001")).setup().get();
        View web = screen.findViewById(R.id.webview);
        CommonWebViewActivity.JavascriptImgInterface page = Web.bridge(web);

        page.postMessageGetPayApp("1", "202401010001", "app_id=2021000000000001&biz_content=...");
        // Alipay is not installed on the test device, so the call shows a dialog asking to install
        // it instead of paying.
        assertEquals("您未安装支付宝，请安装后支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // generatePayment reads orderid from the JSON and passes it as the string "mList", with
        // the price as given, to the pay screen: 8101 becomes "8101".
        page.generatePayment("{\"orderid\":8101}", "15.00");
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChaoshiOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("8101", pay.getStringExtra("mList"));
        assertEquals("15.00", pay.getStringExtra("price"));
    }
}
