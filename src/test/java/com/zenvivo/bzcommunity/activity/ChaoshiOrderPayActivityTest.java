/*
 * Robolectric tests of the order pay screen. pay builds an order with AddOrderActivityTest's
 * checkout and submit, opens the pay screen with the submit intent, picks a channel and presses
 * pay. The controller is kept in a field so closePay can destroy the screen after every test.
 * started drains the screens the pay screen launched, adding a red packet's id to its screen's
 * name. Alipay's next answer is set ahead with PayTask.setNextResult; a WeChat answer comes from a
 * WXPayEntryActivity built by hand.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.activity.AddOrderActivityTest.checkout;
import static com.zenvivo.bzcommunity.activity.AddOrderActivityTest.serverOrder;
import static com.zenvivo.bzcommunity.activity.AddOrderActivityTest.submit;
import static com.zenvivo.bzcommunity.activity.AddOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChaoshiOrderPayActivityTest extends AppTest {
    private ActivityController<ChaoshiOrderPayActivity> controller;
    private ChaoshiOrderPayActivity pay;
    private String orderId;

    @After
    public void closePay() {
        // The null check covers a test that failed before pay built the screen.
        if (controller != null) controller.destroy();
    }

    /** The pay screen of a submitted order, paying with the channel's radio button. */
    private void pay(int channel) throws Exception {
        Intent intent = submit(checkout());
        // The submit intent carries the order id under "mList"; it is kept so the order can be
        // looked up on the server.
        orderId = intent.getStringExtra("mList");
        controller = Robolectric.buildActivity(ChaoshiOrderPayActivity.class, intent).setup();
        pay = controller.get();
        // The pay screen shows the total with two decimals, here "14.00" for the cart that
        // checkout builds.
        assertEquals("14.00", text(pay, R.id.order_price));
        ((RadioButton) pay.findViewById(channel)).setChecked(true);
        pay.findViewById(R.id.order_add).performClick();
    }

    /** The screens started since, with a red packet's id. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity hands out each started intent once and returns null when none are
        // left, so the loop empties the queue, and a second call to started returns an empty list.
        for (Intent i; (i = shadowOf(pay).getNextStartedActivity()) != null; ) {
            // Each entry is the short class name, such as ".activity.CommonWebViewActivity",
            // followed by a space and the redpackId when the intent has one.
            names.add(i.getComponent().getShortClassName() + (i.hasExtra("redpackId") ? " " + i.getStringExtra("redpackId") : ""));
        }
        return names;
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        pay(R.id.zhifu_zfb);
        // With no result set ahead, Alipay's answer is not a success, so the screen reports
        // failure and the order stays unpaid on the server.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpaid", serverOrder(orderId).get("status").getAsString());
        // support_time stays empty after a failure; the paid test checks that it gets set.
        assertEquals("", SpUtil.get("support_time", ""));
        waitFor(pay::isFinishing);
        assertTrue(started().contains(".activity.CommonWebViewActivity")); // the order's details
    }

    @Test
    public void aPaidAnswerReportsTheOrderAndOpensTheFollowUps() throws Exception {
        // The next Alipay answer carries resultStatus 9000, which the screen treats as paid.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay(R.id.zhifu_zfb);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtil.get("support_time", "").isEmpty());
        // The server's order-status query for the signed-in user's id, polled until it lists this
        // order.
        String status = "http://api.service.example/member-important/memberimportant/OrderStatusController/selestOrderStatus?uid="
                + SpUtil.get("user_id", "");
        waitFor(() -> {
            try {
                return call(status).toString().contains(orderId); // addCurrentOrderId made it the current order
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor(pay::isFinishing);
        // The red packet screen gets the id "RP" followed by the order id.
        assertTrue(started().containsAll(Arrays.asList(".activity.CommonWebViewActivity", ".activity.HongBaoFenXiangActivity RP" + orderId)));
    }

    @Test
    public void aWeChatResultReachesThePayScreen() throws Exception {
        pay(R.id.zhifu_wx);
        waitFor(() -> pay.findViewById(R.id.order_add).isClickable()); // the pay request went to WeChat
        // The WeChat callback screen is built on its own, as WeChat would start it, and its onResp
        // reaches the pay screen that is already open.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BaseResp cancelled = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        // errCode -2 is the cancel answer: the pay screen shows the cancelled toast, closes and
        // opens the order's details, and the order stays unpaid.
        cancelled.errCode = -2;
        callback.onResp(cancelled);
        assertEquals("您已经取消了支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertTrue(started().contains(".activity.CommonWebViewActivity"));
        assertEquals("unpaid", serverOrder(orderId).get("status").getAsString());
    }
}
