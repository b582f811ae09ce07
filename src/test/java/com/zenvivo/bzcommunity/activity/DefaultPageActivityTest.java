/*
 * Checks the page shown when there is no connection: its button reads ConnectivityManager's active
 * network, and with none it toasts and stays open, while with one it closes the page.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DefaultPageActivityTest extends AppTest {

    @Test
    public void buttonClosesThePageOnlyWithANetwork() {
        DefaultPageActivity page = Robolectric.buildActivity(DefaultPageActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is saved so the second click can restore it; otherwise the shadow
        // would keep reporting no network.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        page.findViewById(R.id.default_bt).performClick();
        // Idling lets the posted toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接失败，请检查网络...", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(network);
        page.findViewById(R.id.default_bt).performClick();
        assertTrue(page.isFinishing());
    }
}
