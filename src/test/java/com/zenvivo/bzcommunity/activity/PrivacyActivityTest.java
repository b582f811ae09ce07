/*
 * Checks the privacy screen. Its buttons open the bundled policy page, the permission screen and
 * the third-party SDK page. Closing an account after confirming in a dialog clears the stored
 * token and removes the account on the backend. For a user who is not logged in, the screen stays
 * open and shows a failure toast.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.UserSteps;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PrivacyActivityTest extends AppTest {

    @Test
    public void policyAndPermissionPagesOpen() throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.yinsi_zhengce_btn).performClick();
        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals("file:///android_asset/ysxy2.html", page.getStringExtra("url"));
        // Opening and closing the asset proves the page the intent points at is packaged, since
        // open throws when the file is missing.
        privacy.getAssets().open("ysxy2.html").close();
        privacy.findViewById(R.id.permission_setting).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        privacy.findViewById(R.id.third_sdk_list).performClick();
        assertTrue(shadowOf(privacy).getNextStartedActivity().getStringExtra("url").endsWith("OtherInfo?id=720"));
    }

    @Test
    public void closingTheAccountRemovesItSoTheNextLoginFails() {
        UserSteps.logIn();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.zhuxiao_btn).performClick();
        UserSteps.tapInDialog("确定");
        // The screen finishing marks a successful close. The empty token then shows the local
        // session was cleared too.
        waitFor(privacy::isFinishing);
        assertEquals("", SpUtil.get("token", ""));

        // Logging in again with the same phone gets the not-registered toast, and the login screen
        // stays open. This shows the server itself dropped the account.
        Activity login = UserSteps.tryLogIn();
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SpUtil.get("token", ""));
    }

    @Test
    public void closingFailsForAnUnknownAccount() {
        // No login happens first, so the close request names no known account.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.zhuxiao_btn).performClick();
        UserSteps.tapInDialog("确定");
        waitFor(() -> "注销失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(privacy.isFinishing());
    }
}
