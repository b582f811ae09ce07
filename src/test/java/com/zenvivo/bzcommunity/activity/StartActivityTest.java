/*
 * Checks the consent dialog that StartActivity shows on launch. Accepting stores the agreement,
 * lets AppInitializer finish and goes to MainActivity, and a later launch then skips the dialog.
 * Declining finishes the screen without starting anything and leaves the agreement unset, so the
 * next launch asks again.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.util.AppInitializer;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTest {

    /**
     * The consent dialog is taken as the latest dialog shown, so it must be read right after the
     * launch that showed it.
     */
    private static AlertDialog consent() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptingTheConsentInitialisesTheSdksAndLaterStartsGoStraightToMain() {
        // Resetting the singleton's flag means the later true value comes from this accept, not
        // from an earlier test.
        AppInitializer.INSTANCE.setInitialized(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(consent().isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());

        consent().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpUtil.get("privacy_agreed", false));
        assertTrue(AppInitializer.INSTANCE.getInitialized());
        // AppInitializer clears the flag that accepting set for BZApplication.onSdk.
        assertFalse(SpUtil.get("is_first_startYS", true));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The shown list still holds only the first launch's dialog, so the second launch showed
        // none and went straight on.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTheConsentClosesTheAppAndAsksAgainNextTime() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        consent().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so the decline's posted work runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(SpUtil.get("privacy_agreed", false));

        // The agreement was never stored, so a new launch shows the dialog again.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(consent().isShowing());
    }
}
