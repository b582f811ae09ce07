/*
 * Checks the home tab screen under Robolectric with the FrameworkTabHost shadows: a pending jump
 * stored in Info.isGotoTab picks the first tab and is then cleared, and a tap on a tab bar entry
 * switches the tab, adds that tab's fragment and recolours the tab labels.
 */
package com.common.base.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.common.base.BaseModuleExampleTest.HomeTabs;
import com.common.base.BaseModuleExampleTest.OrderFragment;
import com.common.base.FrameworkTabHost;
import com.common.base.R;
import com.common.base.bean.Info;
import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(shadows = {FrameworkTabHost.class, FrameworkTabHost.Spec.class})
public class MyTabActivityTest extends AppTest {

    @Test
    public void aPendingJumpOpensItsTabOnceAndATapSwitchesTabs() {
        // The jump is set before the activity is built, so it is already waiting when the screen
        // first chooses its tab.
        Info.isGotoTab = 2;
        HomeTabs tabs = Robolectric.buildActivity(HomeTabs.class).setup().get();
        FragmentTabHost host = tabs.findViewById(R.id.tabhost);
        assertEquals(2, host.getCurrentTab());
        // The jump is reset to 0 once it is used, so another screen built later starts on its
        // default tab.
        assertEquals(0, Info.isGotoTab);

        TabWidget bar = tabs.findViewById(android.R.id.tabs);
        bar.getChildTabViewAt(1).performClick();
        // The tab change commits its fragment through the main looper, so the looper must run
        // before the new tab and fragment can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getCurrentTab());
        assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("订单") instanceof OrderFragment);
        TextView order = bar.getChildTabViewAt(1).findViewById(R.id.tv_icon);
        TextView mine = bar.getChildTabViewAt(2).findViewById(R.id.tv_icon);
        // The selected tab's label turns black while the other labels, such as the third one here,
        // keep the homesetwo colour.
        assertEquals(tabs.getColor(R.color.black), order.getCurrentTextColor());
        assertEquals(tabs.getColor(R.color.homesetwo), mine.getCurrentTextColor());
    }
}
