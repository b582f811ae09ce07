/*
 * Robolectric tests of coupons. The pack screen lists the coupons of the pack given by
 * redpacket_id; claiming a coupon shows a toast and opens the shop category screen, and a repeat
 * claim is refused. An unknown pack shows the server's message, and a new user's main screen
 * offers a coupon dialog that leads to the category screen.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CouponListLayoutActivityTest extends AppTest {

    @Test
    public void listsThePacksCouponsAndClaimsThemOnce() throws Exception {
        signIn("13800000001");
        CouponListLayoutActivity list = Robolectric.buildActivity(CouponListLayoutActivity.class,
                new Intent().putExtra("redpacket_id", "2")).setup().get();
        RecyclerView rows = list.findViewById(R.id.couponListId);
        waitFor(() -> rows.getAdapter() != null);
        // The list is laid out by hand at 1080 by 1920 so both coupon rows exist as children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The title joins the shop name and the coupon rule with a space, and the threshold is
        // shown with two decimals in "满10.00元使用".
        assertEquals("西湖便利超市 满10减2", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("满10.00元使用", ((TextView) rows.getChildAt(0).findViewById(R.id.title1)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.shiYong).performClick();
        // The claim's answer arrives on another thread, so the test waits for the started screen
        // before reading it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(ClassiFicationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> ShadowToast.showedToast("领取成功~"));
        waitFor(() -> "1".equals(SpUtil.get("lingqucoupon", ""))); // stored after the toast, on the reply's thread

        // A claim on the second row is refused as already claimed and starts no screen.
        rows.getChildAt(1).findViewById(R.id.shiYong).performClick();
        waitFor(() -> "您已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void unknownPackShowsTheServersMessage() {
        // Pack "99" is unknown to the server.
        Robolectric.buildActivity(CouponListLayoutActivity.class, new Intent().putExtra("redpacket_id", "99")).setup();
        waitFor(() -> "该优惠券活动不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newUserGetsTheCouponDialog() throws Exception {
        signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the server has answered for the new user, so the test
        // waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming opens the category screen and dismisses the dialog.
        dialog.findViewById(R.id.queding).performClick();
        assertEquals(ClassiFicationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
