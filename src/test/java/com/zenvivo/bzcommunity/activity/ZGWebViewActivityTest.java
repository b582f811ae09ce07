/*
 * Drives the express pickup web screen through its JavaScript bridge, taken with Web.bridge, and
 * checks what each call starts and what is loaded back into the page. The first test picks a
 * courier station on CourierShopActivity and returns it, and the screen passes the result to
 * setExpressData. The second covers the address forms, payment, the browser and the reload after
 * an address edit. The third checks that only links to the app's own host get the user's token and
 * mobile appended.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.Web;
import com.zenvivo.bzcommunity.util.MapUtil;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class ZGWebViewActivityTest extends AppTest {
    private static final String URL = "https://webuser.example/DgfMiniProgram/Express/?&title=快递代取";

    private ZGWebViewActivity open() {
        return Robolectric.buildActivity(ZGWebViewActivity.class, new Intent().putExtra("url", URL)).setup().get();
    }

    @Test
    public void expressPickupChoosesAStationAndHandsItBackToThePage() throws Exception {
        AppTest.signIn("13800000001");
        // A location lookup runs first, with a callback that does nothing. The test waits until it
        // has stored xx before the screen opens.
        MapUtil.getAddress(RuntimeEnvironment.getApplication(), fix -> { });
        waitFor(() -> !SpUtil.get("xx", "").isEmpty());
        ZGWebViewActivity page = open();
        View web = page.findViewById(R.id.webviewx5);
        ZGWebViewActivity.JavascriptImgInterface bridge = Web.bridge(web);

        bridge.selectEntry("{\"name\":\"张三\"}", "101", "1");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // Request code 10000 marks the station pick. The result is later delivered with this same
        // intent.
        assertEquals(10000, pick.requestCode);
        CourierShopActivity stations = Robolectric.buildActivity(CourierShopActivity.class, pick.intent).setup().get();
        RecyclerView list = stations.findViewById(R.id.courier_recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list at 480 by 2000 pixels creates its child views, so the
        // first station row can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        assertTrue(stations.isFinishing());

        // The station screen's own result code and data are handed to the web screen as if it had
        // just returned.
        shadowOf(page).receiveResult(pick.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        String js = Web.url(web);
        assertTrue(js, js.startsWith("javascript:setExpressData("));
        // The argument runs from the first parenthesis up to the last character, which is the
        // closing one, and is parsed as JSON. addressSite inside it is a JSON string of its own.
        JSONObject data = new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
        assertEquals("张三", data.getString("name"));
        // Flag 1 and the station name show the chosen station reached the page together with the
        // name passed to selectEntry.
        assertEquals(1, data.getInt("addressSiteFlag"));
        assertEquals("文三路菜鸟驿站", new JSONObject(data.getString("addressSite")).getString("name"));
    }

    @Test
    public void pageOpensAddressFormsPaymentAndTheBrowser() {
        ZGWebViewActivity page = open();
        View web = page.findViewById(R.id.webviewx5);
        ZGWebViewActivity.JavascriptImgInterface bridge = Web.bridge(web);

        // Type 1 opens the add-address form with request code 50000. Type 2 opens the edit form,
        // marked with isRun.
        bridge.jumpToNativePage("1", "");
        ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AddAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(50000, add.requestCode);
        bridge.jumpToNativePage("2", "{\"id\":\"5\"}");
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AddressUpdateActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("isRun", edit.intent.getStringExtra("jumpToNativePage"));
        bridge.downloadByBrowser("https://jcenter.shopapp.example/app.apk");
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        // The page first moves to another URL, so the edit result below can be seen to reload the
        // original one.
        Web.of(web).loadUrl(URL + "&step=2");
        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals(URL, Web.url(web));

        // A plain order id and an order JSON are both accepted. For the JSON, its orderid 8101 is
        // sent as the mList extra.
        bridge.generatePayment("E8001", "6.00");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(ChaoshiOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("快递订单", pay.getStringExtra("title"));
        assertEquals("6.00", pay.getStringExtra("price"));
        bridge.generatePayment("{\"orderid\":8101}", "15.00");
        assertEquals("8101", shadowOf(page).getNextStartedActivity().getStringExtra("mList"));
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheUsersToken() throws Exception {
        AppTest.signIn("13800000001");
        ZGWebViewActivity.JavascriptImgInterface bridge = Web.bridge(open().findViewById(R.id.webviewx5));
        // Type 4 starts the given link through the application. A link to an outside host is
        // passed on unchanged.
        bridge.postMessage("", "4", "", "", "", "https://shop.test/mall?a=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://shop.test/mall?a=1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        bridge.postMessage("", "4", "", "", "", "https://vuser.mall.example/mall?a=1");
        shadowOf(Looper.getMainLooper()).idle();
        String own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        // For the app's own host, the signed-in user's token and mobile are appended after the
        // existing query.
        assertTrue(own, own.startsWith("https://vuser.mall.example/mall?a=1&token=1&mobile=13800000001"));
    }
}
