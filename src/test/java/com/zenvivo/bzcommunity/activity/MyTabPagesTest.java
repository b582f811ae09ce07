/*
 * Checks the web screens that the My tab of the main screen opens for a signed-in user. tap signs
 * in, opens the My tab and clicks one entry, returning the launch it asked for, which the tests
 * build into the target screen. Each test then reads the loaded URL and calls the page's
 * JavaScript bridge methods directly, standing in for the web page. It checks the extras of the
 * screens the bridge starts and the results sent back to the main screen.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.Web;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The web pages the My tab opens: orders, coupons, joining and merchant registration. */
public class MyTabPagesTest extends AppTest {
    private static final String MOBILE = "13800000001";
    private MainActivity main;

    /** Logs in, opens the My tab and taps the entry; the screen it asks for. */
    private ShadowActivity.IntentForResult tap(int entry) throws Exception {
        // Signing in comes first, because the loaded URLs carry the user's mobile number and
        // token.
        AppTest.signIn(MOBILE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_my).performClick();
        // Runs pending main-thread work so the My tab is laid out before its entries are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the launches from startup so the next one read is the entry's own.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static Intent next() {
        // Reads from the application, so starts made by any activity are seen, including ones that
        // did not run through main.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void myOrdersLoadTheListAndTheirHomeLinkReturnsToTheHomeTab() throws Exception {
        ShadowActivity.IntentForResult open = tap(R.id.my_order_all);
        OrideWebviewActivity orders = Robolectric.buildActivity(OrideWebviewActivity.class, open.intent).setup().get();
        View web = orders.findViewById(R.id.webview);
        // The order list URL carries type 0 and the token, with the mobile number as its last
        // parameter.
        assertTrue(Web.url(web), Web.url(web).startsWith("https://vuser.example/DgfMiniProgram/MyOrder/list?&type=0&token=1"));
        assertTrue(Web.url(web).endsWith("&mobile=" + MOBILE));
        OrideWebviewActivity.JavascriptImgInterface page = Web.bridge(web);

        page.postMessageDD("7");
        assertEquals("7", next().getStringExtra("qsid"));
        // Paying for an order starts the payment screen for a result with request code 1000.
        page.onSubmit("9.90", "[1]", "西湖便利超市", "1", "2");
        ShadowActivity.IntentForResult pay = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(1000, pay.requestCode);
        assertEquals(ChaoshiOrderPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // An errand order's id from the JSON reaches the next screen as the mList extra.
        page.generatePayment("{\"orderid\":8101}", "15.00"); // an errand order
        assertEquals("8101", next().getStringExtra("mList"));

        page.goHome();
        assertTrue(orders.isFinishing());
        // goHome finishes the page with result code 95279999 rather than starting the main screen.
        assertEquals(95279999, shadowOf(orders).getResultCode());
        // The order tab is selected first, so the home tab being selected afterwards can only come
        // from the result.
        main.findViewById(R.id.navigation_order).performClick();
        shadowOf(main).receiveResult(open.intent, 95279999, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.home_navigation)).getSelectedItemId());
    }

    @Test
    public void myCouponsPageOpensTheShopAndHome() throws Exception {
        MyCoupon coupons = Robolectric.buildActivity(MyCoupon.class, tap(R.id.youhui_id).intent).setup().get();
        View web = coupons.findViewById(R.id.webview);
        assertTrue(Web.url(web), Web.url(web).startsWith("https://vuser.shopapp.example/MyPage/MyCoupon?&mobile=" + MOBILE + "&token=1"));
        MyCoupon.JavascriptImgInterface page = Web.bridge(web);

        // The shop id "1" from the page is passed to ShopActivity as its id extra.
        page.goShopping("1", "");
        Intent shop = next();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));
        page.goHome();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void joinAndMerchantPagesTakeTheirTitleFromTheUrl() throws Exception {
        Intent join = tap(R.id.site_joonong).intent;
        // The join page's title is written into its URL as the title parameter.
        assertTrue(join.getStringExtra("url").startsWith("https://webuser.example/DgfMiniProgram/JoinUs/?&title=站点加盟申请"));
        main.findViewById(R.id.resident_id).performClick();
        Intent merchant = next();
        assertTrue(merchant.getStringExtra("url").contains("/DgfMiniProgram/MerchantRegistration/?&title=商家入驻&groupid=3"));

        ZGWebViewActivity page = Robolectric.buildActivity(ZGWebViewActivity.class, merchant).setup().get();
        View web = page.findViewById(R.id.webviewx5);
        assertEquals(merchant.getStringExtra("url"), Web.url(web));
        // The title is set only when the page finishes, from the URL's title parameter.
        shadowOf(Web.of(web)).getWebViewClient().onPageFinished(Web.of(web), Web.url(web));
        assertEquals("商家入驻", ((TextView) page.findViewById(R.id.tv_title_layout)).getText().toString());
    }
}
