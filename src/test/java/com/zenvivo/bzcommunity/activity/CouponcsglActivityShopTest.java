/*
 * Exercises the coupons screen under Robolectric. Each test signs in, claims a coupon over HTTP,
 * builds the activity and waits for the list adapter, which only arrives once the asynchronous
 * load finishes. Tests then read rows through the adapter, click row views and the tab, and
 * advance the main looper's clock to check the countdowns the adapter runs per row. The coupon and
 * notice helpers build and read CouponcsglActivityShopBean values, so list contents are compared
 * by their notice text.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.CouponcsglActivityShopAdapter;
import com.zenvivo.bzcommunity.bean.CouponcsglActivityShopBean;
import com.zenvivo.bzcommunity.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

public class CouponcsglActivityShopTest extends AppTest {

    private static String notice(ListView list, int row) {
        // Casts the adapter's item, so this assumes the adapter holds CouponcsglActivityShopBean
        // items; a row index past the list's end throws rather than returning null.
        return ((CouponcsglActivityShopBean) list.getAdapter().getItem(row)).notice;
    }

    /** Signs in, claims the shop's coupon and opens the coupons screen. */
    private static CouponcsglActivityShop openWithAClaimedCoupon() throws Exception {
        AppTest.signIn("13800000001");
        // The claim uses the same mobile as signIn and runs before the screen is built, so the
        // screen's first load already contains the claimed coupon.
        AppTest.call("http://jmember.service.example/member-important/memberimportant/RedpacketCouponController/collectAllCoupons?categoryId=2&token=1&mobile=13800000001");
        // setup() runs create, start and resume, which is where the screen starts loading its
        // list.
        return Robolectric.buildActivity(CouponcsglActivityShop.class).setup().get();
    }

    @Test
    public void listsUnusedCouponsAndOnTheOtherTabTheUsedOnes() throws Exception {
        CouponcsglActivityShop screen = openWithAClaimedCoupon();
        ListView list = screen.findViewById(R.id.listview);
        // The adapter is set only when the load completes, so the count must not be read before
        // this wait.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        assertEquals("西湖便利超市 满10减2", notice(list, 0));
        // A null convertView makes the adapter inflate a fresh row; clicking its background starts
        // ShopActivity with the coupon's shop id, read back from the shadow's queue of started
        // intents.
        list.getAdapter().getView(0, null, list).findViewById(R.id.relativebg).performClick();
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));

        // The old adapter is kept so the wait below can tell that switching tabs installed a new
        // adapter rather than checking too early.
        ListAdapter unused = list.getAdapter();
        screen.findViewById(R.id.linear_ysy).performClick();
        waitFor(() -> list.getAdapter() != unused);
        assertEquals(1, list.getCount());
        assertEquals("西湖便利超市 五一券 满5减3", notice(list, 0));
    }

    /**
     * A reused row shows only its own coupon, and a countdown of the tab left behind stops: coupons
     * near their end (in an hour, a minute ago) are added to the unused tab's list.
     */
    @Test
    public void countdownsStopWithTheirRowAndTab() throws Exception {
        CouponcsglActivityShop screen = openWithAClaimedCoupon();
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        CouponcsglActivityShopAdapter adapter = (CouponcsglActivityShopAdapter) list.getAdapter();
        long now = System.currentTimeMillis();
        // One coupon ends 3_600_000 ms (an hour) from now and one ended 60_000 ms (a minute) ago,
        // so item 0 has a running countdown and item 1 is past its end.
        adapter.setData(JsonUtil.parseJsonToList("[" + coupon("满8减1", now + 3_600_000) + "," + coupon("满9减1", now - 60_000) + "]",
                new TypeToken<List<CouponcsglActivityShopBean>>() { }.getType()));
        adapter.notifyDataSetChanged();

        View row = adapter.getView(1, null, list);
        // The row inflated for item 1 is rebound to item 0; the countdown started for item 1 must
        // not keep writing into the reused row.
        adapter.getView(0, row, list);
        // Three seconds of looper time let any pending tick run; the date text must still be item
        // 0's and the period date must stay hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String date = ((TextView) row.findViewById(R.id.textqzf)).getText().toString();
        assertTrue(date, date.endsWith("到期"));
        assertEquals(View.GONE, row.findViewById(R.id.coupon_period_date).getVisibility());
        // Binding another position disables the button and rebinding position 0 enables it again,
        // so each bind sets the button state instead of keeping the last one.
        adapter.getView(2, row, list);
        assertFalse(row.findViewById(R.id.bt_coupon).isEnabled());
        adapter.getView(0, row, list);
        assertTrue(row.findViewById(R.id.bt_coupon).isEnabled());

        // This row is kept outside the list; after the tab switch its text is captured and must
        // not change over three seconds, which shows the countdown stopped with its tab.
        TextView left = adapter.getView(1, null, list).findViewById(R.id.textqzf);
        // Idling first lets the row's countdown start ticking before the tab is left.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.linear_ysy).performClick();
        waitFor(() -> list.getAdapter() != adapter);
        String shown = left.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, left.getText().toString());
    }

    /**
     * Builds one coupon's JSON with over_time formatted in the default time zone; notice is
     * inserted without escaping, so it must not contain a quote.
     */
    private static String coupon(String notice, long overTime) {
        return "{\"shop_id\":\"1\",\"shop_title\":\"西湖便利超市\",\"notice\":\"" + notice + "\",\"muchv\":\"1.00\",\"consumption\":\"8.00\","
                + "\"over_time\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(overTime)) + "\"}";
    }

    @Test
    public void withoutLoginTheServersMessageShows() {
        // Without signIn the load fails, the server's message is toasted and the adapter is never
        // set.
        CouponcsglActivityShop screen = Robolectric.buildActivity(CouponcsglActivityShop.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) screen.findViewById(R.id.listview)).getAdapter());
    }
}
