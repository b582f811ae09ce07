/*
 * Checks the My tab of MainActivity against the test backend. It shows the server's nickname, an
 * order badge counting one submitted order, and the service phone in the feedback dialog. Its
 * entries send a guest to login and a logged-in user to their own screens. Logging out from the
 * account screen clears the token on the device and on the server. openMyTab keeps the activity
 * controller in main, so tests can pause and resume the activity and make the tab load again.
 */
package com.zenvivo.bzcommunity.fragment;

import static com.zenvivo.bzcommunity.UserSteps.MOBILE;
import static com.zenvivo.bzcommunity.UserSteps.NICKNAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.UserSteps;
import com.zenvivo.bzcommunity.activity.AccountInfoActivity;
import com.zenvivo.bzcommunity.activity.AddressActivity;
import com.zenvivo.bzcommunity.activity.LoginAndRegisterActivity;
import com.zenvivo.bzcommunity.activity.MainActivity;
import com.zenvivo.bzcommunity.activity.MyCoupon;
import com.zenvivo.bzcommunity.activity.MyMessageActivity;
import com.zenvivo.bzcommunity.activity.MyRatingActivity;
import com.zenvivo.bzcommunity.activity.OrideWebviewActivity;
import com.zenvivo.bzcommunity.activity.ZGWebViewActivity;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.vueactivity.SettingWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class FragmentMySelfTest extends AppTest {

    /**
     * Set by openMyTab. Tests that pause, resume or deliver results need the controller, not just
     * the activity.
     */
    private ActivityController<MainActivity> main;

    private MainActivity openMyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.navigation_my).performClick();
        // Idling runs the tab switch posted by the click, so the fragment's views exist before any
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /**
     * Returns the raw body text. Callers parse it as JSON themselves.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsServerNicknameOrderBadgesAndServicePhone() throws Exception {
        UserSteps.logIn();
        // One order of two cans at shop 1 is cleared and then submitted for pickup by the user's
        // phone. The first badge should then read 1, and the second stays hidden.
        String cart = URLEncoder.encode("{\"order\":{\"shops_id\":\"1\",\"goods\":[{\"id\":\"1001\",\"marketnum\":\"2\"}]}}", "UTF-8");
        String settled = get("http://member.example/member-important/v2/important/MarketClearing/marketclearing?token=1&zps=1&mobile="
                + MOBILE + "&marketorder_json=" + cart);
        String order = new JSONObject(settled).getJSONObject("resultCode").getString("orderId");
        get("http://member.example/member-important/important/MarketOrder/dashi?token=1&mobile=" + MOBILE + "&ziqimodel=" + MOBILE + "&orderId=" + order);

        MainActivity activity = openMyTab();
        TextView name = activity.findViewById(R.id.tv_mobile_id);
        waitFor(() -> NICKNAME.contentEquals(name.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvount).getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvount)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvount1).getVisibility());

        // The service phone is stored once the tab has loaded it. Only then does the feedback
        // entry show it in a dialog.
        waitFor(() -> "0571-86000002".equals(SpUtil.get("mobile_service", "")));
        activity.findViewById(R.id.fankui_id).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && UserSteps.inDialog("0571-86000002") != null);
    }

    @Test
    public void entriesAskForLoginUntilLoggedInThenOpenTheirScreens() {
        MainActivity activity = openMyTab();
        waitFor(() -> "登录/注册".contentEquals(((TextView) activity.findViewById(R.id.tv_mobile_id)).getText()));
        activity.findViewById(R.id.dz_id).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserSteps.logIn();
        // The tab was created while logged out, so a pause and resume is what makes it show the
        // new login.
        main.pause().resume();
        waitFor(() -> NICKNAME.contentEquals(((TextView) activity.findViewById(R.id.tv_mobile_id)).getText()));
        // Clearing drops the login screen started earlier, so each click below is matched to the
        // screen it starts.
        shadowOf(activity).clearNextStartedActivities();
        // entries and screens are parallel arrays: each click must start the class at the same
        // index. The last two entries both open ZGWebViewActivity.
        int[] entries = {R.id.my_order_all, R.id.iv_head_id, R.id.dz_id, R.id.youhui_id, R.id.linear_mybargain,
                R.id.linwdxx, R.id.shezhi_id, R.id.site_joonong, R.id.resident_id};
        Class<?>[] screens = {OrideWebviewActivity.class, AccountInfoActivity.class, AddressActivity.class, MyCoupon.class,
                MyRatingActivity.class, MyMessageActivity.class, SettingWebActivity.class, ZGWebViewActivity.class, ZGWebViewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutFromAccountInfoClearsTheTokenOnBothSides() throws Exception {
        UserSteps.logIn();
        MainActivity activity = openMyTab();
        TextView name = activity.findViewById(R.id.tv_mobile_id);
        waitFor(() -> NICKNAME.contentEquals(name.getText()));
        endWork(); // the tab asks for the profile when created and again when resumed: both answers come before the user goes on
        shadowOf(activity).clearNextStartedActivities();
        name.performClick();
        // The name opens the account screen for a result. That screen is then built from the
        // recorded intent.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, request.intent).setup().get();
        info.findViewById(R.id.btn_logout).performClick();
        UserSteps.tapInDialog("确认退出");
        assertTrue(info.isFinishing());
        // The result is delivered between a pause and a resume, the order in which a returning
        // activity receives it.
        main.pause();
        shadowOf(activity).receiveResult(request.intent, shadowOf(info).getResultCode(), null);
        main.resume();

        // Waits until uid is cleared, which shows the logout result was handled on resume.
        waitFor(() -> "".equals(SpUtil.get("uid", "")));
        assertEquals("", SpUtil.get("token", ""));
        assertEquals("登录/注册", name.getText().toString());
        // Asking the server for the profile with the old token must now give code 20000 instead of
        // the profile.
        String profile = get("http://member.example/member-general/membergeneral/MemberController/memberList?token=1&mobile=" + MOBILE);
        assertEquals("20000", new JSONObject(profile).getString("code"));
    }
}
