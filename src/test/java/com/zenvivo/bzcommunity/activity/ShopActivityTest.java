/*
 * Exercises the shop web screen through the object it registers for page script under the name
 * Android, calling its bridge methods directly. Tests cover the page URL built from intent extras
 * and stored values, the login and address round trips, and the Alipay and WeChat payment flows.
 * Both payment flows finish the screen and start follow-up screens in a fixed order, which next()
 * takes one by one. submitOrder first creates a real submitted order through the backend calls the
 * page would make. That way, payment runs against an order the server knows.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.MessageEventFHWX;
import com.zenvivo.bzcommunity.util.SpUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ShopActivityTest extends AppTest {
    /**
     * One fixed phone number. submitOrder signs it up before each order, and USER adds it with
     * token 1 to the backend calls that need a session.
     */
    static final String MOBILE = "13900000009";
    private static final String USER = "&mobile=" + MOBILE + "&token=1";

    private static ShopActivity open() {
        // The stored area id is what the page URL carries as city, 101 here.
        SpUtil.put("diquid", "101");
        return Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("id", "1")).setup().get();
    }

    /**
     * Returns the same bridge object page script would call, taken from the shadow web view.
     */
    private static ShopActivity.JavascriptImgInterface page(Activity shop) {
        return (ShopActivity.JavascriptImgInterface) shadowOf((WebView) shop.findViewById(R.id.webview)).getJavascriptInterface("Android");
    }

    private static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Registers a minimal package with the shadow package manager. The screen's check for the
     * payment app then finds it installed.
     */
    private static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Waits until the screen last started is of this class, and takes it. */
    private static Intent next(Class<? extends Activity> screen) {
        // Peeks without removing, then takes the head only once it has the wanted class. The
        // wanted screen must therefore be next in the queue, so callers ask for screens in the
        // order the shop starts them. Otherwise the wait never ends.
        waitFor(() -> app().peekNextStartedActivity() != null
                && screen.getName().equals(app().peekNextStartedActivity().getComponent().getClassName()));
        return app().getNextStartedActivity();
    }

    @Test
    public void loadsTheShopPageWithItsParametersAndLeavesOnRequest() {
        ShopActivity shop = open();
        assertTrue(url(shop).startsWith("https://vuser.mall.example/ShopBuyGoods?&id=1&"));
        assertTrue(url(shop).contains("&city=101&"));
        page(shop).returnPrePage();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void loginReloadsThePageAndThePickedAddressGoesToIt() {
        SpUtil.put("diquid", "101");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class,
                new Intent().putExtra("id", "1").putExtra("categoryId", "2").putExtra("good_id", "1001")).setup().get();
        page(shop).redirectToLogin();
        ShadowActivity.IntentForResult login = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        SpUtil.put("uid", "10001");
        // uid is stored before the result arrives, so the reload after login includes it.
        shadowOf(shop).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(url(shop).contains("&uid=10001&") && url(shop).endsWith("&PhoneType=android"));
        // Extras that were not passed show up as the literal text null in the URL, as typeide and
        // url do here.
        assertTrue(url(shop), url(shop).startsWith("https://vuser.mall.example/ShopBuyGoods?&id=1&typeide=null&categoryId=2&good_id=1001&url=null&"));

        page(shop).getAddressMessage();                 // no location permission yet: asks for it
        // Null proves no screen was started while the permission was missing.
        assertNull(shadowOf(shop).getNextStartedActivityForResult());
        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page(shop).getAddressMessage();
        ShadowActivity.IntentForResult map = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(AddressMapActivity.class.getName(), map.intent.getComponent().getClassName());
        shadowOf(shop).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("adname", "西湖区")
                .putExtra("title", "文三路100号").putExtra("long", "120.1558").putExtra("lat", "30.2746"));
        // The picked place goes back to the page by loading a javascript URL. adname and title
        // become str1 and str2, str3 stays empty, and the coordinates pass through as the strings
        // given.
        assertEquals("javascript:setAddressData({\"str1\":\"西湖区\",\"str2\":\"文三路100号\",\"str3\":\"\","
                + "\"lon\":\"120.1558\",\"lat\":\"30.2746\"})", url(shop));
    }

    @Test
    public void alipayUnpaidStillShowsTheOrderAndItsRedPacket() throws Exception {
        String order = submitOrder(4);                  // 14.00: the shop gives a red packet
        ShopActivity shop = open();
        // Without the payment app installed, the screen only shows a dialog and stays open.
        page(shop).postMessageGetPayApp("1", order, "app_id=1");
        assertEquals("您未安装支付宝，请安装后支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        install("com.eg.android.AlipayGphone");
        // No result was preset on PayTask here. The screen reports a failed payment, yet still
        // finishes and starts the follow-up screens.
        page(shop).postMessageGetPayApp("1", order, "app_id=1");
        waitFor(shop::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The red packet screen comes first. Its id is RP followed by the order id, and its best
        // position is 3. The order details screen comes next.
        Intent redPacket = next(HongBaoFenXiangActivity.class);
        assertEquals("RP" + order, redPacket.getStringExtra("redpackId"));
        assertEquals("3", redPacket.getStringExtra("bestPosition"));
        // The details intent is launched for real, so its title and URL can be checked.
        CommonWebViewActivity details = Robolectric.buildActivity(CommonWebViewActivity.class,
                next(CommonWebViewActivity.class)).setup().get();
        assertEquals("订单详情", ((TextView) details.findViewById(R.id.tv_title_layout)).getText().toString());
        assertTrue(url(details).startsWith("https://vuser.mall.example/DgfMiniProgram/MyOrder/details?&orderId=" + order + "&"));
    }

    @Test
    public void alipayPaidWithoutRedPacketOffersTheShopsCoupon() throws Exception {
        String order = submitOrder(1);                  // 3.50: below the red packet's 10.00
        ShopActivity shop = open();
        // yesno is a private field, so it is read by reflection. Payment only starts after it
        // turns true.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(shop, "yesno"));
        install("com.eg.android.AlipayGphone");
        // The preset result has status 9000 and names this order as out_trade_no. The screen then
        // shows the success toast.
        PayTask.setNextResult("resultStatus={9000};memo={};result={\"out_trade_no\":\"" + order + "\"}");
        page(shop).postMessageGetPayApp("1", order, "app_id=1");
        waitFor(shop::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A paid order stores support_time. Only that it is present is checked.
        assertFalse(SpUtil.get("support_time", "").isEmpty());
        // The coupon screen is started before the order details here, and the two are taken in
        // that order.
        Intent coupon = next(OrderedCouponWebviewActivity.class);
        next(CommonWebViewActivity.class);
        OrderedCouponWebviewActivity screen = Robolectric.buildActivity(OrderedCouponWebviewActivity.class, coupon).setup().get();
        // The web view is reached as the first child of the content frame. In the expected URL,
        // uid and version are empty.
        WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://vuser.mall.example/UserProject/order/OrderedGetCoupon?shopid=1&city=101&uid=&version=",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void wechatPayGoesOutAndItsCancelShowsTheOrder() throws Exception {
        String order = submitOrder(4);
        ShopActivity shop = open();
        page(shop).postMessageGetPayApp("2", order, "{}");
        assertEquals("您未安装微信，请安装后支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        install("com.tencent.mm");
        // The real pay parameters come from the backend's orderPay call with type 2, the same
        // answer the page would hand to the bridge.
        String payment = get("/member-important/v2/memberimportant/OrderPayController/orderPay?type=2&order_id=" + order + USER)
                .getJSONObject("resultCode").toString();
        page(shop).postMessageGetPayApp("2", order, payment);
        waitFor(() -> true);
        EventBus.getDefault().post(new MessageEventFHWX("-2"));   // as WXPayEntryActivity reports a cancel
        assertEquals("您已经取消了支付", ShadowToast.getTextOfLatestToast());
        // A cancel still finishes the screen. The red packet and order details screens then
        // follow, in that order.
        assertTrue(shop.isFinishing());
        next(HongBaoFenXiangActivity.class);
        next(CommonWebViewActivity.class);
    }

    @Test
    public void offlineOpensTheDefaultPage() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, opening the shop must lead straight to the default page.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        next(DefaultPageActivity.class);
    }

    /**
     * As the shop page does through the backend: a new user signs up and logs in, then places and
     * submits a pickup order of n cans of cola at shop 1 (3.00 plus 0.50 packing each).
     */
    static String submitOrder(int cans) throws Exception {
        // The password is sent as its MD5 hex. autograph hashes phone, time and hashed password
        // together, with time in whole seconds.
        String passwd = md5("123456"), time = String.valueOf(System.currentTimeMillis() / 1000);
        String signed = "&passwd=" + passwd + "&time=" + time + "&autograph=" + md5(MOBILE + time + passwd);
        get("/center-important-business/important-service/HcAuthenticationController/verification?1&mobile=" + MOBILE);
        // The captcha from the verification call is read back from Backend. Sending the SMS
        // returns its code in resultCode, and registration uses that code.
        String sms = get("/center-important-business/centerimportant/SendMsg/sendMsg?authen_id=1&mobile=" + MOBILE
                + "&code=" + Backend.lastCaptcha(MOBILE)).getString("resultCode");
        get("/center-important-business/important-service/RegisterController/prepay?mobile=" + MOBILE + "&code=" + sms + signed);
        get("/member-important/memberimportant/LoginController/login?uname=" + MOBILE + signed);
        // The cart is JSON for shop 1 with goods 1001 and the can count, URL-encoded into one
        // parameter. For example, 4 cans give 4 × 3.50 = 14.00.
        String cart = URLEncoder.encode("{\"order\":{\"shops_id\":\"1\",\"goods\":[{\"id\":\"1001\",\"marketnum\":\"" + cans + "\"}]}}",
                StandardCharsets.UTF_8);
        // Clearing the cart creates the order and returns its id under resultCode.
        String id = get("/member-important/v2/important/MarketClearing/marketclearing?zps=1&marketorder_json=" + cart + USER)
                .getJSONObject("resultCode").getString("orderId");
        // The order is submitted for pickup by this phone, and the test requires code 10000 back.
        assertEquals("10000", get("/member-important/important/MarketOrder/dashi?orderId=" + id + "&ziqimodel=" + MOBILE + USER)
                .getString("code"));
        return id;
    }

    private static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL("http://jmember.mall.example" + path).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Bodies that are not a JSON object come back as null. Callers that read fields from
            // the result therefore need an object.
            return body.startsWith("{") ? new JSONObject(body) : null;
        }
    }

    private static String md5(String s) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads with leading zeros. The hex always
        // has 32 digits, so a digest whose first byte is 0x0f still starts with 0f.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
