/*
 * Builds the example tab screen with three fragment tabs and checks the tab count, the second
 * tab's label and that the first tab's fragment is tagged with its title. It then stores the base
 * address for relative paths and posts a city parameter to the service-phone path. Finally it
 * waits for the reply to open a dialog whose text must carry the phone number from the response.
 * The test needs the TabHost shadows of @Config for the tab views to exist.
 */
package com.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.base.ctrl.MyTabActivity;
import com.common.base.http.HttpBase;
import com.common.base.http.HttpPost;
import com.common.base.http.model.GsonObjModel;
import com.common.base.util.DlgUtil;
import com.common.base.util.SpUtilbase;
import com.lidroid.xutils.http.RequestParams;
import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Runs the base-module example of README.md and checks what it shows. */
@Config(shadows = {FrameworkTabHost.class, FrameworkTabHost.Spec.class})
public class BaseModuleExampleTest extends AppTest {

    // Empty fragments, since the test checks only which class each tab holds.
    public static class HomeFragment extends Fragment { }
    public static class OrderFragment extends Fragment { }
    public static class MineFragment extends Fragment { }

    // --- README example, tab screen
    public static class HomeTabs extends MyTabActivity {
        @Override
        protected void onCreate(Bundle state) {
            // Classes, icons and titles are matched by index, one tab each, in tab order, and are
            // set before super.onCreate.
            setFragments(new Class<?>[]{HomeFragment.class, OrderFragment.class, MineFragment.class},
                    new int[]{R.drawable.btn_shouye_icon, R.drawable.btn_order_icon, R.drawable.btn_wode_icon},
                    new String[]{"首页", "订单", "我的"});
            super.onCreate(state);
        }
    }

    // --- README example, request
    static void showServicePhone(Activity activity) {
        SpUtilbase.put(activity, "service", "http://jmember.service.example");  // base of relative URLs
        RequestParams params = new RequestParams();
        params.addBodyParameter("city", "101");
        new HttpPost<GsonObjModel<Map<String, String>>>("/member-general/membergeneral/LoginOutController/getTSDH", params, activity) {
            @Override
            public void onParseSuccess(GsonObjModel<Map<String, String>> reply, String json) {
                // Only a success code shows the dialog; any other reply leaves no dialog to find.
                if (HttpBase.HTTP_CODE_SUCCESS.equals(reply.code)) {
                    DlgUtil.showYesNoDlg(activity, "客服电话 " + reply.resultCode.get("mobile_service"), null);
                }
            }
        };
    }

    @Test
    public void readmeExampleShowsTabsAndTheServicePhone() {
        HomeTabs tabs = Robolectric.buildActivity(HomeTabs.class).setup().get();
        TabWidget bar = tabs.findViewById(android.R.id.tabs);
        assertEquals(3, bar.getTabCount());
        assertEquals("订单", ((TextView) bar.getChildTabViewAt(1).findViewById(R.id.tv_icon)).getText().toString());
        // Each tab's fragment is looked up by the tab title used as its tag.
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);

        showServicePhone(tabs);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("客服电话 0571-86000002", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
