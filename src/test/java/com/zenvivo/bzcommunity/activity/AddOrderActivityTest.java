/*
 * Tests checkout end to end against the backend. checkout signs in, stores an address and coupons,
 * adds goods in the native shop and opens the checkout with the intent the shop started. Each test
 * then drives a picker started for result: coupons, address or delivery time. It builds that
 * picker from the recorded intent and passes the picker's result code and intent back to the
 * checkout with receiveResult, as the system would. submit finishes the flow and hands back the
 * pay screen's intent.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.activity.MarketShopActivityTest.find;
import static com.zenvivo.bzcommunity.activity.MarketShopActivityTest.row;
import static com.zenvivo.bzcommunity.activity.MarketShopActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.TjddyhjAdapter;
import com.zenvivo.bzcommunity.bean.TjddyhjBean;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AddOrderActivityTest extends AppTest {
    static final String MOBILE = "13900000011";
    /**
     * Query prefix for the signed-in user, shared by every direct backend call in this class.
     */
    private static final String WHO = "token=1&mobile=" + MOBILE;

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void address(String name, String isdefault) throws Exception {
        // Name and street are URL-encoded because they go straight into the query string.
        call("http://api.service.example/member-general/membergemeral/AddressController/addAddress?" + WHO
                + "&name=" + URLEncoder.encode(name, "utf-8") + "&address_mobile=13900000012&address="
                + URLEncoder.encode("文三路100号", "utf-8") + "&isdefault=" + isdefault + "&xx=30.2741&yy=120.1551");
    }

    /**
     * A signed-in user with a default address and the shop's coupons (one of them expired) puts
     * two colas and two seckill sprites in the native shop's cart and settles them.
     */
    static AddOrderActivity checkout() throws Exception {
        signIn(MOBILE);
        SpUtil.put("banben", "430"); // the app version, as MainActivity stores it
        address("张三", "1");
        // Collects every coupon of the shop's category for the user, including the expired one the
        // picker must hide.
        call("http://api.service.example/member-important/memberimportant/RedpacketCouponController/collectAllCoupons?categoryId=2&" + WHO);
        ActivityController<MarketShopActivity> shop = Robolectric.buildActivity(MarketShopActivity.class,
                new Intent().putExtra("market_id", "1")).setup();
        // The goods list loads asynchronously; the last product on it showing up means all rows
        // are there.
        waitFor(() -> find(shop.get().findViewById(R.id.right_recyclerview_two), "雪碧 330ml 限时秒杀") != null);
        View goods = shop.get().findViewById(R.id.right_recyclerview_two);
        for (String title : new String[]{"可口可乐 330ml", "可口可乐 330ml", "雪碧 330ml 限时秒杀", "雪碧 330ml 限时秒杀"}) {
            row(find(goods, title)).findViewById(R.id.tvAdd).performClick();
            // Each add is let finish on the main looper before the next tap, so all four land in
            // the cart.
            shadowOf(Looper.getMainLooper()).idle();
        }
        shop.get().findViewById(R.id.btn_jiesuan).performClick();
        Intent next = shadowOf(shop.get()).getNextStartedActivity();
        // The shop screen is taken down before checkout starts, so only the checkout screen is
        // live.
        shop.pause().stop().destroy();
        AddOrderActivity order = Robolectric.buildActivity(AddOrderActivity.class, next).setup().get();
        // The total is empty until the checkout data arrives, so any text there means it has
        // loaded.
        waitFor(() -> text(order, R.id.shop_cart_order_pricez).length() > 0);
        return order;
    }

    /** Submits the checkout; the pay screen's intent. */
    static Intent submit(AddOrderActivity order) {
        order.findViewById(R.id.order_add_submit).performClick();
        waitFor(order::isFinishing);
        // Goes through every activity the checkout started and skips any that is not the pay
        // screen.
        for (Intent i; (i = shadowOf(order).getNextStartedActivity()) != null; ) {
            if (ChaoshiOrderPayActivity.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("no pay screen");
    }

    static JsonObject serverOrder(String id) {
        // Reads the order as the backend stored it, by the id the pay screen was given.
        return JsonParser.parseString(Backend.order(id)).getAsJsonObject();
    }

    @Test
    public void settlesTheCartAndTakesAChosenCouponOff() throws Exception {
        AddOrderActivity order = checkout();
        assertEquals("14.00", text(order, R.id.shop_cart_order_pricez)); // 2 x 3.00 + 2 x 1.50 + packing 2.00 + delivery 3.00
        assertEquals("张三", text(order, R.id.address_all_order_name));
        View rows = order.findViewById(R.id.item_order_add_all_layout1);
        tap(rows, "1张可用");
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        CouponcsglBoxActivity coupons = Robolectric.buildActivity(CouponcsglBoxActivity.class, pick.intent).setup().get();
        View list = coupons.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "西湖便利超市 满10减2") != null);
        assertNull(find(list, "西湖便利超市 五一券 满5减3")); // expired

        row(find(list, "西湖便利超市 满10减2")).findViewById(R.id.btn_use_coupon).performClick();
        // The picker's own result code and intent are passed through unchanged.
        shadowOf(order).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The chosen coupon takes 2.00 off: 14.00 becomes 12.00, and its row shows the discount.
        waitFor(() -> "12.00".equals(text(order, R.id.shop_cart_order_pricez)));
        assertNotNull(find(rows, "-￥2.00"));
    }

    /** The order's coupons, when no app version was stored yet and the first request met a network error. */
    @Test
    public void theCouponPickerListsTheOrdersCouponsWithoutAVersionAndAfterANetworkError() throws Exception {
        AddOrderActivity order = checkout();
        // Gives the user one more coupon; the picker must leave it out for this order.
        call("http://api.service.example/member-important/memberimportant/RedpacketCouponController/getNewuserCoupon?" + WHO);
        SpUtil.put("banben", "");
        tap(order.findViewById(R.id.item_order_add_all_layout1), "1张可用");
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        ProxySelector direct = ProxySelector.getDefault();
        boolean[] failed = {false};
        // Only the first lookup for the coupon host is sent to port 1 on localhost, where the
        // connection is refused. Every later lookup, and any other host, goes direct, so loading
        // the list proves a later request succeeded.
        ProxySelector.setDefault(new ProxySelector() { // the first connection to the coupon host is refused
            @Override
            public List<Proxy> select(URI uri) {
                if (failed[0] || !"api.community.example".equals(uri.getHost())) return direct.select(uri);
                failed[0] = true;
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            CouponcsglBoxActivity coupons = Robolectric.buildActivity(CouponcsglBoxActivity.class, pick.intent).setup().get();
            View list = coupons.findViewById(R.id.recyclerview);
            waitFor(() -> find(list, "西湖便利超市 满10减2") != null);
            assertTrue(failed[0]);
            assertNull(find(list, "新人专享 满20减5")); // above the order's 11.00
        } finally {
            // Restored in finally, so a failed check cannot leave other tests with the failing
            // selector.
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void aRefreshOfThePickerWithNoCouponsCanBeRepeated() throws Exception {
        signIn(MOBILE);
        SpUtil.put("banben", "430");
        // No checkout took place, so this user has no coupons for the shop and the list comes back
        // empty.
        CouponcsglBoxActivity coupons = Robolectric.buildActivity(CouponcsglBoxActivity.class,
                new Intent().putExtra("shop_id", "1").putExtra("order_id", "")).setup().get();
        XRecyclerView list = coupons.findViewById(R.id.recyclerview);
        for (int shown = 1; shown <= 3; shown++) {
            if (shown > 1) list.refresh();
            // Copied into an effectively final variable for the lambda. Counting toasts ensures
            // each refresh shows its own toast and does not just leave the last one.
            int toasts = shown;
            waitFor(() -> ShadowToast.shownToastCount() == toasts);
            assertEquals("暂无优惠劵！", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Rows added to the picker later can be chosen, and a reused row shows only its own coupon. */
    @Test
    public void thePickersAddedAndReusedRows() throws Exception {
        AddOrderActivity order = checkout();
        tap(order.findViewById(R.id.item_order_add_all_layout1), "1张可用");
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        CouponcsglBoxActivity coupons = Robolectric.buildActivity(CouponcsglBoxActivity.class, pick.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "西湖便利超市 满10减2") != null);
        TjddyhjAdapter adapter = (TjddyhjAdapter) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        long now = System.currentTimeMillis();
        // Over-times are one hour ahead, one minute past and ten days ahead (3_600_000, 60_000 and
        // 864_000_000 ms). They are formatted in the default time zone, as the adapter reads them.
        adapter.setData(JsonUtil.parseJsonToList("[" + voucher("901", "满8减1", now + 3_600_000) + ","
                + voucher("902", "满9减1", now - 60_000) + "," + voucher("903", "满7减1", now + 864_000_000) + "]",
                new TypeToken<List<TjddyhjBean>>() { }.getType()));
        int valid = 0, soon = 1, expired = 2;

        // One holder bound to several positions in turn, as a recycled row would be.
        TjddyhjAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, soon);
        adapter.onBindViewHolder(row, valid);
        // Lets delayed work posted by the binds run before the row's text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(row.textqzf.getText().toString(), row.textqzf.getText().toString().endsWith("到期"));
        adapter.onBindViewHolder(row, expired);
        assertFalse(row.btn_use_coupon.isEnabled());
        adapter.onBindViewHolder(row, valid);
        assertTrue(row.btn_use_coupon.isEnabled());
        assertEquals(View.GONE, row.coupon_period_date.getVisibility());

        // Scrolls so the row of an added voucher gets laid out and can be tapped.
        list.scrollToPosition(3);
        waitFor(() -> find(list, "满7减1") != null);
        row(find(list, "满7减1")).findViewById(R.id.btn_use_coupon).performClick();
        assertTrue(coupons.isFinishing());
        assertEquals(20000, shadowOf(coupons).getResultCode());
        // The result carries the tapped coupon's id under "yhjfhid".
        assertEquals("903", shadowOf(coupons).getResultIntent().getStringExtra("yhjfhid"));
    }

    private static String voucher(String id, String notice, long overTime) {
        return "{\"id\":\"" + id + "\",\"type\":\"4\",\"notice\":\"" + notice + "\",\"consumption\":\"8.00\",\"muchv\":\"1.00\","
                + "\"open_time\":\"2024-01-01 00:00:00\",\"over_time\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(overTime)) + "\"}";
    }

    @Test
    public void aPickedAddressIsSettled() throws Exception {
        AddOrderActivity order = checkout();
        // Added after checkout loaded, so the checkout still shows the default address until one
        // is picked.
        address("李四", "0");
        order.findViewById(R.id.relayout_address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        // Searches the whole content view, so the row is found whatever list holds it.
        View screen = addresses.findViewById(android.R.id.content);
        waitFor(() -> find(screen, "李四") != null);
        row(find(screen, "李四")).performClick();
        shadowOf(order).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        waitFor(() -> "李四".equals(text(order, R.id.address_all_order_name)));
    }

    @Test
    public void aScheduledDeliveryNeedsATimeAndSendsIt() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a device where it is ten in the morning, so today has delivery times left
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 10 - LocalTime.now(ZoneOffset.UTC).getHour())));
        try {
            scheduledDelivery();
        } finally {
            // The zone is restored in finally, so other tests see the real default.
            TimeZone.setDefault(zone);
        }
    }

    private void scheduledDelivery() throws Exception {
        AddOrderActivity order = checkout();
        order.findViewById(R.id.ll_dingshi).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(order).getNextStartedActivityForResult();
        TankuangActivity times = Robolectric.buildActivity(TankuangActivity.class, picker.intent).setup().get();
        times.finish(); // a tap outside the dialog closes it with no result
        // The empty result is passed on all the same, to show that closing the picker without a
        // time keeps the checkout as it was.
        shadowOf(order).receiveResult(picker.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());

        order.findViewById(R.id.ll_dingshi).performClick();
        picker = shadowOf(order).getNextStartedActivityForResult();
        times = Robolectric.buildActivity(TankuangActivity.class, picker.intent).setup().get();
        times.findViewById(R.id.textjksd).performClick(); // "as soon as possible" is no time
        shadowOf(order).receiveResult(picker.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());

        // Still no time chosen, so submitting opens the picker again instead of placing the order.
        order.findViewById(R.id.order_add_submit).performClick();
        picker = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(TankuangActivity.class.getName(), picker.intent.getComponent().getClassName());
        times = Robolectric.buildActivity(TankuangActivity.class, picker.intent).setup().get();
        ListView slots = times.findViewById(R.id.timedata);
        // The first slot on the list is taken, and kept to compare with what the checkout then
        // shows and sends.
        String slot = (String) slots.getAdapter().getItem(0);
        slots.performItemClick(null, 0, 0);
        shadowOf(order).receiveResult(picker.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        assertEquals(slot, text(order, R.id.zqtimetext));

        Intent pay = submit(order);
        assertEquals("14.00", pay.getStringExtra("price"));
        JsonObject saved = serverOrder(pay.getStringExtra("mList"));
        assertEquals("unpaid", saved.get("status").getAsString());
        assertEquals("2", saved.get("shippingMethod").getAsString());
        // The sent time is today's date, in the zone set above, followed by the picked slot.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + slot, saved.get("songtime").getAsString());
    }
}
