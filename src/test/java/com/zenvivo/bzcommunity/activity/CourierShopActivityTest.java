/*
 * Checks the courier station picker. Tests sign in, store a saved latitude and longitude under
 * "xx" and "yy" in SpUtil, open the screen and wait until the RecyclerView has laid out the
 * stations the server returns for the stored district. Picking a row finishes the screen with
 * RESULT_OK and hands back the incoming "data" extra together with the chosen station as JSON. The
 * route button reloads the list using whatever district SpUtil holds when it is tapped.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.activity.AddressActivityTest.MOBILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CourierShopActivityTest extends AppTest {

    @Test
    public void listsTheCitysStationsByDistanceAndReturnsTheChosen() throws Exception {
        signIn(MOBILE);
        // These must be stored before the activity is built, because its load runs during setup.
        SpUtil.put("xx", "30.2741");  // the position the home page saved
        SpUtil.put("yy", "120.1551");
        CourierShopActivity screen = Robolectric.buildActivity(CourierShopActivity.class,
                new Intent().putExtra("data", "{\"weight\":\"1\"}")).setup().get();
        RecyclerView list = screen.findViewById(R.id.courier_recyclerView);
        // getChildCount counts only laid-out rows, so waiting for three means both the load and
        // the layout have finished.
        waitFor(() -> list.getChildCount() == 3);  // the three stations of the user's district
        assertEquals("教工路快递超市", ((TextView) list.getChildAt(1).findViewById(R.id.city_name)).getText().toString());
        // The first row is the nearest station, with its distance shown in metres.
        assertEquals("134m", ((TextView) list.getChildAt(0).findViewById(R.id.distance)).getText().toString());

        list.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The request sent in is returned unchanged, so the caller gets it back along with the
        // station.
        assertEquals("{\"weight\":\"1\"}", result.getStringExtra("data"));
        assertEquals("教工路快递超市", JsonParser.parseString(result.getStringExtra("coulerShopBeanJson"))
                .getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void refreshAsksForTheCityChosenSince() throws Exception {
        signIn(MOBILE);
        SpUtil.put("xx", "30.2741");
        SpUtil.put("yy", "120.1551");
        CourierShopActivity screen = Robolectric.buildActivity(CourierShopActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.courier_recyclerView);
        waitFor(() -> list.getChildCount() == 3);

        // Changing the district after the first load shows that the refresh reads it again rather
        // than reusing the value read at creation.
        SpUtil.put("diquid", "102");  // another district chosen meanwhile
        screen.findViewById(R.id.route).performClick();
        // The wait ends once the latest dialog is hidden and no layout is pending, so the count
        // below reads the reloaded rows.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && !list.isLayoutRequested());
        assertEquals(1, list.getChildCount());
        assertEquals("临平菜鸟驿站", ((TextView) list.getChildAt(0).findViewById(R.id.city_name)).getText().toString());
    }
}
