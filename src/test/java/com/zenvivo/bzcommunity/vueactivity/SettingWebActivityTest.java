/*
 * Builds SettingWebActivity with a stored user_mobile and calls the interface it registers as
 * Android on settingsRootWebview, as the settings page would: goPrivacy must start
 * PrivacyActivity, and loginOut must finish the activity with result code 9000 and clear
 * user_mobile.
 */
package com.zenvivo.bzcommunity.vueactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.PrivacyActivity;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingWebActivityTest extends AppTest {

    @Test
    public void thePageOpensThePrivacySettingsAndLogsOutWithResult9000() {
        SpUtil.put("user_mobile", "13800000007");
        SettingWebActivity settings = Robolectric.buildActivity(SettingWebActivity.class).setup().get();
        WebView web = settings.findViewById(R.id.settingsRootWebview);
        SettingWebActivity.JavascriptInterfaceImpl page = (SettingWebActivity.JavascriptInterfaceImpl) shadowOf(web).getJavascriptInterface("Android");

        page.goPrivacy();
        // The looper is idled after each bridge call so any work the call posted has run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        page.loginOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertEquals(9000, shadowOf(settings).getResultCode());
        assertEquals("", SpUtil.get("user_mobile", ""));
    }
}
