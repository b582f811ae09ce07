/*
 * Robolectric tests of the map screen that picks the region of an address. addWithRegionFromMap
 * fills the add screen and opens the map through the add screen's own click. It then waits for the
 * nearby list, lets the test choose a row or a search tip, and hands the map's result back to the
 * add screen before saving and reading the address back from the server. openMap builds the map
 * screen alone for tests that need only its list, and tapRow clicks a row of that same list.
 * Sign-in and the location permission are set up before any screen is built.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.activity.AddressActivityTest.MOBILE;
import static com.zenvivo.bzcommunity.activity.AddressActivityTest.serverAddresses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.InputTipsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

public class AddressMapActivityTest extends AppTest {

    /** Fills the add screen, picks the region on the map with pick, and saves: the saved address. */
    private static JsonObject addWithRegionFromMap(String region, Consumer<AddressMapActivity> pick) throws Exception {
        // Signs in with the shared account, so the submit at the end is saved where
        // serverAddresses reads.
        signIn(MOBILE);
        // The permission is granted on the application before the map activity exists, so the map
        // can get a location and list places around it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13900000002");
        ((EditText) add.findViewById(R.id.et_address)).setText("1栋101室");
        add.findViewById(R.id.tv_choose_address).performClick();
        // The click on the region field starts the map screen. Its intent is taken from the add
        // screen's shadow and used twice: to build the map with the same extras, and to route the
        // result back.
        Intent toMap = shadowOf(add).getNextStartedActivity();

        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, toMap).setup().get();
        ListView list = map.findViewById(R.id.map_list);
        // More than two rows means the centre row plus at least two places, so tapRow(map, 2) in
        // the first test always hits a real place.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);  // nearby POIs around the fix
        pick.accept(map);
        map.findViewById(R.id.btn_select_finish).performClick();
        // The finish button must close the map screen; only then are its result code and intent
        // final.
        assertTrue(map.isFinishing());
        // Robolectric does not pass results between activities built separately, so the map's
        // result is delivered to the add screen by hand, keyed by the intent that started the map.
        shadowOf(add).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(region, ((TextView) add.findViewById(R.id.tv_choose_address)).getText().toString());

        // Submits and waits for the add screen to close after the server answers; the address is
        // then read as the server's first one for the account.
        add.findViewById(R.id.bt_submit).performClick();
        waitFor(add::isFinishing);
        return serverAddresses().get(0).getAsJsonObject();
    }

    /** The map screen opened by itself, once the places around the fix are listed. */
    private static ActivityController<AddressMapActivity> openMap() {
        // Built without an intent, so the screen runs as if nothing had started it for a result.
        ActivityController<AddressMapActivity> controller = Robolectric.buildActivity(AddressMapActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.map_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return controller;
    }

    private static void tapRow(AddressMapActivity map, int row) {
        ListView list = map.findViewById(R.id.map_list);
        // performItemClick calls the list's item listener with a null view and id 0, so only the
        // position reaches the listener.
        list.performItemClick(null, row, 0);
    }

    @Test
    public void placeFromTheNearbyListComesBackWithItsPoint() throws Exception {
        // row 0 is the map centre itself, then the places by distance from it
        JsonObject saved = addWithRegionFromMap("文三路公交站", map -> tapRow(map, 2));
        // Region and detail are joined by one space: "文三路公交站" + " " + "1栋101室".
        assertEquals("文三路公交站 1栋101室", saved.get("address").getAsString());
        // The tapped place's point is stored as two strings, xx and yy, in the precision the
        // server keeps.
        assertEquals("30.2748", saved.get("xx").getAsString());
        assertEquals("120.154", saved.get("yy").getAsString());
    }

    @Test
    public void placeFoundByInputTipsComesBackWithItsPoint() throws Exception {
        // A region picked from a tip is saved with its district before the name, unlike a nearby
        // place, which is saved by its name alone.
        JsonObject saved = addWithRegionFromMap("浙江省杭州市西湖区文三路邮政所", map -> {
            ((SearchView) map.findViewById(R.id.keyWord)).setQuery("邮政", false);
            ListView list = map.findViewById(R.id.map_list);
            waitFor(() -> list.getAdapter().getCount() == 1);
            tapRow(map, 0);
        });
        assertEquals("30.2753", saved.get("xx").getAsString());
        assertEquals("120.1586", saved.get("yy").getAsString());
    }

    @Test
    public void tipsThatArriveAfterLeavingSearchAreNotShown() {
        AddressMapActivity map = openMap().get();
        ListView list = map.findViewById(R.id.map_list);
        ((SearchView) map.findViewById(R.id.keyWord)).setQuery("邮政", false);
        // Leaves search before the tips arrive; their answers are still queued on the main looper.
        map.findViewById(R.id.btn_exit_search).performClick();  // before the tips came
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the queued tasks one at a time and checks after each one, so a late answer cannot
        // put the tips adapter on the list even briefly.
        while (!looper.isIdle()) {  // the answers come one at a time
            looper.runOneTask();
            assertFalse(list.getAdapter() instanceof InputTipsAdapter);
        }
        // Once the queue is drained, the nearby list must be back with its rows.
        waitFor(() -> list.getAdapter().getCount() > 2);
    }

    @Test
    public void aFailedAddressLookupKeepsTheNearbyList() {
        AddressMapActivity map = openMap().get();
        ListView list = map.findViewById(R.id.map_list);
        int rows = list.getAdapter().getCount();
        // The callback is called directly with a null result; the list must keep the row count
        // read just before.
        map.onRegeocodeSearched(null, 1804);  // the SDK's answer when the network is down
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void theScreenPausesAndClosesAfterTheMapReleasedItsLocationClient() {
        ActivityController<AddressMapActivity> controller = openMap();
        MapView mapView = controller.get().findViewById(R.id.map_local);
        mapView.getMap().setMyLocationEnabled(false);  // the map deactivates its location source
        // Pauses twice and then destroys, so pause, resume, stop and destroy all run after the map
        // has let go of its location client; the test passes if none of them throws.
        controller.pause().resume().pause().stop().destroy();
    }
}
