/*
 * Exercises the main screen: tab switching with hidden and shown fragments and login gating,
 * recreation, the back key together with the web page, push intents, the server version check and
 * update prompt, the new-user coupon dialog and the current order's status bubble. start builds
 * the activity and drains the activities it launched at startup, so later checks see only what a
 * step starts. updatePromptFor writes a modified seed file and points the "backend.seed" property
 * at it, and the @After method clears that property. bubbleFor sets OrderStatusReceiver's static
 * order times directly and posts message 300 to its handler to redraw the bubble.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.floatingview.FloatingMagnetView;
import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.Web;
import com.zenvivo.bzcommunity.fragment.FragmentMySelf;
import com.zenvivo.bzcommunity.fragment.OrderDetails;
import com.zenvivo.bzcommunity.fragment.SupermarketHome;
import com.zenvivo.bzcommunity.receiver.OrderStatusReceiver;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @After
    public void seedBack() {
        // Clears the property so a later backend reset reads the default seed, not this test's
        // temporary file.
        System.clearProperty("backend.seed");
    }

    private static MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    private static MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static void tap(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        // Idling commits the fragment transactions the click posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one tab fragment of home_frame that is not hidden. */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.home_frame && !f.isHidden()) {
                // Fails if two tab fragments are visible at once; the method returns null when
                // none is visible.
                assertNull(visible);
                visible = f;
            }
        }
        return visible;
    }

    private static int selected(MainActivity main) {
        return main.getViewBinding().homeNavigation.getSelectedItemId();
    }

    private static String started(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Consumes the intent it reads, and returns null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static WebView web(View v) {
        // Depth-first search through the view tree; returns the first WebView found, or null.
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = web(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static JSONObject memberApi(String path) throws Exception {
        try (InputStream in = new URL("http://member-api.example" + path).openStream()) {
            // Reads the whole response as UTF-8 and parses it as a JSON object.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The app's version check reads the server's version record over https (hosts + trust settings). */
    @Test
    public void versionCheckStoresTheServersRecord() {
        start();
        // The check stores downloadUrl once it completes, so this wait marks that the check has
        // run.
        waitFor(() -> !SpUtil.get("downloadUrl", "").isEmpty());
        assertEquals("https://jcenter.shopapp.example/download/bzcommunity-430.apk", SpUtil.get("downloadUrl", ""));
    }

    /** Publishes a version record on the server, starts the main screen and waits for its check. */
    private static AlertDialog updatePromptFor(String banben, String forcedPush) throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        // The replacements need the seed file's exact text, spacing included; if a pattern does
        // not match, that value silently stays unchanged.
        Files.writeString(seed, Files.readString(Path.of("stubs/server/seed.json"))
                .replace("\"banben\": \"430\"", "\"banben\": \"" + banben + "\"")
                .replace("\"forced_push\": \"0\"", "\"forced_push\": \"" + forcedPush + "\""));
        System.setProperty("backend.seed", seed.toString());
        // Resetting makes the backend load the modified seed before the screen's check runs.
        Backend.reset();
        // Clearing the stored URL lets the wait below detect this start's check rather than an
        // earlier one.
        SpUtil.put("downloadUrl", "");
        start();
        waitFor(() -> !SpUtil.get("downloadUrl", "").isEmpty());
        // Returns null when no alert dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void onlyANewerForcedVersionPromptsAnUpdateThatDownloadsIt() throws Exception {
        // Version "430" with forced push and "431" without it give no prompt; only "431" with
        // forced push "1" shows one.
        assertNull(updatePromptFor("430", "1"));
        assertNull(updatePromptFor("431", "0"));
        AlertDialog prompt = updatePromptFor("431", "1");
        assertTrue(prompt.isShowing());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming the prompt queues exactly one download request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsShowTheirFragmentAndOrdersAndHornNeedALogin() {
        MainActivity main = start();
        assertTrue(shown(main) instanceof SupermarketHome);
        tap(main, R.id.navigation_my);
        assertTrue(shown(main) instanceof FragmentMySelf);
        for (int tab : new int[]{R.id.navigation_order, R.id.navigation_horn}) {
            // Without a token these tabs start the login screen and the selection returns to the
            // my tab, which stays shown.
            tap(main, tab);
            assertEquals(LoginAndRegisterActivity.class.getName(), started(main));
            assertEquals(R.id.navigation_my, selected(main));
            assertTrue(shown(main) instanceof FragmentMySelf);
        }

        // A token of "1" is what counts as logged in for these tabs.
        SpUtil.put("token", "1");
        tap(main, R.id.navigation_horn);
        assertEquals("article_tag", shown(main).getTag());
        tap(main, R.id.navigation_order);
        assertEquals("order_tag", shown(main).getTag());
        tap(main, R.id.navigation_home);
        assertTrue(shown(main) instanceof SupermarketHome);
        // None of the taps after login started an activity.
        assertNull(started(main));
    }

    @Test
    public void aRecreatedScreenKeepsItsTabsAndSwitchesBetweenThem() {
        SpUtil.put("token", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.navigation_order);
        tap(controller.get(), R.id.navigation_horn);
        tap(controller.get(), R.id.navigation_my);
        // After recreation, the selected tab and its fragment come back from the saved state.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_my, selected(main));
        assertTrue(shown(main) instanceof FragmentMySelf);
        tap(main, R.id.navigation_order);
        assertEquals("order_tag", shown(main).getTag());
        String orders = Web.url(web(shown(main).getView()));
        assertTrue(orders, orders.startsWith("https://vuser.app.example/DgfMiniProgram/MyOrder/list?&f=1&type=0&"));
        tap(main, R.id.navigation_horn);
        assertEquals("大喇叭", ((TextView) shown(main).getView().findViewById(R.id.tv_title_layout)).getText().toString());
        tap(main, R.id.navigation_home);
        assertTrue(shown(main) instanceof SupermarketHome);
        // After visiting all four tabs, exactly four fragments exist, so restored fragments are
        // reused rather than created again.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void goHomeFromTheOrdersPageSelectsTheHomeTab() {
        SpUtil.put("token", "1");
        MainActivity main = start();
        tap(main, R.id.navigation_order);
        WebView page = web(shown(main).getView());
        ((OrderDetails.JavascriptImgInterface) shadowOf(page).getJavascriptInterface("Android")).goHome();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_home, selected(main));
        assertTrue(shown(main) instanceof SupermarketHome);
    }

    @Test
    public void backGoesBackInThePageFirstThenTwoPressesLeave() {
        MainActivity main = start();
        WebView page = web(shown(main).getView());
        shadowOf(page).setCanGoBack(true);
        // While the page can go back, back goes back in the page and the key is consumed.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        shadowOf(page).setCanGoBack(false);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // With no page history, the first press only toasts and the second, with no time advanced
        // in between, finishes the screen.
        assertEquals("再点击一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushOfTypeThreeStoresTheCityAndOpensTheShop() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tag", 1)
                .putExtra("extra", "{\"type\":\"3\",\"marketId\":\"3\",\"city\":\"102\",\"cityName\":\"余杭区\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("id"));
        assertEquals("102", shop.getStringExtra("city"));
        assertEquals("102", SpUtil.get("diquid", ""));
        assertEquals("余杭区", SpUtil.get("定位中", ""));
    }

    @Test
    public void newUserCouponDialogLeadsToTheCategories() throws Exception {
        signIn("13800000001");
        start();
        // The wait requires the dialog that has the queding button, so another dialog shown first
        // does not end it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.queding) != null);
        Dialog coupon = ShadowDialog.getLatestDialog();
        coupon.findViewById(R.id.queding).performClick();
        assertFalse(coupon.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassiFicationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void currentOrderShowsTheStatusBubbleOverTheMainScreen() throws Exception {
        // Appended to each API call so it runs as the signed-in user.
        String mobile = "13800000002", who = "&mobile=" + mobile + "&token=1";
        signIn(mobile);
        String cart = URLEncoder.encode("{\"order\":{\"shops_id\":\"1\",\"goods\":[{\"id\":\"1001\",\"marketnum\":\"1\"}]}}", "UTF-8");
        // Creates an order for one item, has it placed for this mobile, then marks it as the
        // current order of the user id that signIn stored.
        String order = memberApi("/member-important/v2/important/MarketClearing/marketclearing?zps=1&marketorder_json=" + cart + who)
                .getJSONObject("resultCode").getString("orderId");
        memberApi("/member-important/important/MarketOrder/dashi?orderId=" + order + "&ziqimodel=" + mobile + who);
        memberApi("/member-important/memberimportant/OrderStatusController/addCurrentOrderId?order_id=" + order
                + "&uid=" + SpUtil.get("user_id", ""));

        MainActivity main = start();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The bubble is added as the last child of the content view.
        waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof FloatingMagnetView);
        View bubble = content.getChildAt(content.getChildCount() - 1);
        assertEquals("等待商家接单", ((TextView) bubble.findViewById(com.common.base.R.id.riderText)).getText().toString());
        bubble.performClick();
        assertTrue(OrderStatusReceiver.dialog.isShowing());
    }

    /** Shows the current order with these times of the meal out and the rider's arrival ("0": not yet); the bubble's text. */
    private static String bubbleFor(MainActivity main, String out, String arrive) throws Exception {
        // All times are strings, and "0" marks a step that has not happened yet.
        OrderStatusReceiver.orderTime = new JSONObject().put("add_time", "12:00:00").put("support_time", "12:00:10")
                .put("wancheng_time", "12:01:00").put("single_time", "12:02:00").put("rider_time", "12:02:30")
                .put("out_time", out).put("arrive_time", arrive).put("fahuo_time", "0").put("shouhuo_time", "0");
        // Message 300 makes the handler rebuild the bubble and the step lists from orderTime.
        OrderStatusReceiver.mHandler.sendEmptyMessage(300);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = main.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(content.getChildCount() - 1).findViewById(com.common.base.R.id.riderText)).getText().toString();
    }

    /** The steps of the bubble's dialog after the first four (waiting, accepted, rider assigned, on the way), as "step time". */
    private static List<String> laterSteps() {
        List<String> steps = new ArrayList<>();
        for (int i = 4; i < OrderStatusReceiver.list1.size(); i++) {
            // list1 holds the step names and list2 their times, at the same indexes.
            steps.add(OrderStatusReceiver.list1.get(i) + " " + OrderStatusReceiver.list2.get(i));
        }
        return steps;
    }

    @Test
    public void aRiderAtTheShopShowsWhetherTheMealIsOut() throws Exception {
        MainActivity main = start();
        endWork(); // the screen's own question for the current order is answered (there is none)
        // With out "0" and arrive 12:05:00 the bubble shows the rider's arrival and the meal time
        // is listed as unknown.
        assertEquals("骑手已到达商家", bubbleFor(main, "0", "12:05:00"));
        assertEquals(Arrays.asList("骑手已到达商家 12:05:00", "商家出餐时间 未知"), laterSteps());
        // With out 12:04:00 before arrive 12:05:00 the bubble shows the meal is out, and the steps
        // list it ahead of the rider's arrival.
        assertEquals("商家已出餐", bubbleFor(main, "12:04:00", "12:05:00"));
        assertEquals(Arrays.asList("商家已出餐 12:04:00", "骑手已到达商家 12:05:00"), laterSteps());
    }
}
