/*
 * Drives the orders and loudspeaker tabs of MainActivity under Robolectric: each test signs in,
 * opens a tab through openTab, reads the URL loaded into that tab's WebView and then calls the
 * page's bridge methods directly, checking the Intent each one starts. Started activities are read
 * from the application's queue, which openTab clears first, and each next() takes one entry from
 * it. The main field holds the activity openTab built, so a later check can read its bottom
 * navigation.
 */
package com.zenvivo.bzcommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.Web;
import com.zenvivo.bzcommunity.activity.AccountInfoActivity;
import com.zenvivo.bzcommunity.activity.MainActivity;
import com.zenvivo.bzcommunity.activity.MyMessageActivity;
import com.zenvivo.bzcommunity.activity.RiderMapActivity;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.util.MapUtil;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;

public class OrderDetailsTest extends AppTest {
    /**
     * Set by openTab; the bridge test reads it after goHome to see which bottom tab is selected.
     */
    private MainActivity main;

    /** Logs in, opens the main screen and taps the bottom tab; the tab's WebView. */
    private android.view.View openTab(int tab) throws Exception {
        // Sign-in comes before the activity is built; the orders URL check expects this mobile at
        // its end.
        AppTest.signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        // Runs what the click queued on the main looper, so the tab's fragment is in place before
        // it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities started while the main screen set up, so the first next() in a test
        // sees only what a bridge call started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Only the orders tab is found under order_tag; any other tab, such as the loudspeaker
        // one, is looked up as article_tag.
        String tag = tab == R.id.navigation_order ? "order_tag" : "article_tag";
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.webview);
    }

    /**
     * Takes and removes one started Intent from the application's queue; null when the queue is
     * empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void ordersTabShowsTheUsersOrdersAndOpensTheRiderMapAndTheShop() throws Exception {
        // type is static in OrderDetails and so carries over between tests in one process; with it
        // cleared, the URL check below expects type=0.
        Field type = OrderDetails.class.getDeclaredField("type");
        type.setAccessible(true);
        type.set(null, null); // as in a new process, before any tab's page was made
        android.view.View web = openTab(R.id.navigation_order);
        // The message argument shows the actual URL when the prefix check fails.
        assertTrue(Web.url(web), Web.url(web).startsWith("https://vuser.app.example/DgfMiniProgram/MyOrder/list?&f=1&type=0&"));
        assertTrue(Web.url(web).endsWith("&mobile=13800000001"));
        // The object is used as OrderDetails.JavascriptImgInterface, and its methods are called
        // directly as the page would call them.
        OrderDetails.JavascriptImgInterface page = Web.bridge(web);

        // The id given to postMessageDD arrives at RiderMapActivity as the qsid extra.
        page.postMessageDD("7");
        Intent rider = next();
        assertEquals(RiderMapActivity.class.getName(), rider.getComponent().getClassName());
        assertEquals("7", rider.getStringExtra("qsid"));

        // Stored diquid 102 differs from the order's city 101: the call shows a toast, overwrites
        // diquid with 101 and still opens the shop with city 101.
        SpUtil.put("diquid", "102");
        page.postMessageshop("1", "101");
        assertEquals("请切换到改订单城市", ShadowToast.getTextOfLatestToast());
        assertEquals("101", SpUtil.get("diquid", ""));
        Intent shop = next();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));
        assertEquals("101", shop.getStringExtra("city"));
    }

    @Test
    public void bridgeOpensDetailsPayMessagesAccountAndHome() throws Exception {
        OrderDetails.JavascriptImgInterface page = Web.bridge(openTab(R.id.navigation_order));

        // The URL arrives percent-encoded; the extra must carry it decoded, with its whole query
        // kept.
        page.goOrderDetail(URLEncoder.encode("https://vuser.app.example/detail?id=5&a=b", "UTF-8"));
        Intent detail = next();
        assertEquals("https://vuser.app.example/detail?id=5&a=b", detail.getStringExtra("url"));
        assertEquals("订单详情", detail.getStringExtra("title"));

        // Same price, list and shop each time; the fourth and fifth arguments decide the extras: 2
        // and 1 give daifu 3 and pd 6, while 1 and 2 give daifu 1.
        page.onSubmit("12.50", "[1]", "西湖便利超市", "2", "1");
        Intent express = next();
        assertEquals("3", express.getStringExtra("daifu"));
        assertEquals("6", express.getStringExtra("pd"));
        page.onSubmit("12.50", "[1]", "西湖便利超市", "1", "2");
        assertEquals("1", next().getStringExtra("daifu"));

        // orderid is read from JSON whether it is text or a number (8101 comes back as the string
        // 8101); a plain id such as E8001 goes on unchanged as mList, with expressDelivery 0 and
        // another title.
        page.generatePayment("{\"orderid\":\"R8101\"}", "15.00");
        Intent errand = next();
        assertEquals("R8101", errand.getStringExtra("mList"));
        assertEquals("0", errand.getStringExtra("isErrandsOrder"));
        assertEquals("跑腿订单", errand.getStringExtra("title"));
        page.generatePayment("{\"orderid\":8101}", "15.00");
        assertEquals("8101", next().getStringExtra("mList"));
        page.generatePayment("E8001", "6.00");
        Intent parcel = next();
        assertEquals("E8001", parcel.getStringExtra("mList"));
        assertEquals("0", parcel.getStringExtra("expressDelivery"));
        assertEquals("快递订单", parcel.getStringExtra("title"));

        // The int argument is passed on as an int city extra, so it is read back with getIntExtra.
        page.xiaoxi(101);
        Intent messages = next();
        assertEquals(MyMessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(101, messages.getIntExtra("city", 0));
        page.goMyInfo();
        assertEquals(AccountInfoActivity.class.getName(), next().getComponent().getClassName());

        // The looper is idled so any work goHome posted has run before the selected tab is read.
        page.goHome();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.home_navigation)).getSelectedItemId());
    }

    @Test
    public void loudspeakerTabNamesTheDistrictOfTheLocation() throws Exception {
        // The callback is empty; the test only waits until xx has been stored, so a location is
        // known before the tab opens.
        MapUtil.getAddress(RuntimeEnvironment.getApplication(), fix -> { });
        waitFor(() -> !SpUtil.get("xx", "").isEmpty());
        android.view.View web = openTab(R.id.navigation_horn);
        // The URL may not hold cityName yet right after the tab opens, so the test polls for it
        // before checking start and end.
        waitFor(() -> Web.url(web).contains("&cityName="));
        assertTrue(Web.url(web), Web.url(web).startsWith("https://vuser.app.example/DgfMiniProgram/LoudspeakerList?&lat=30.2741&lon=120.1551"));
        assertTrue(Web.url(web).endsWith("&cityName=西湖区"));
    }
}
