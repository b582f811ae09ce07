/*
 * Tests the add-address form. Without location permission the map picker stays closed until the
 * dialog leads to a permission request. Then the submit checks fire one at a time, each with its
 * own toast, before the server turns down an address the shop does not serve. submitRefused taps
 * submit and checks the latest toast, so each step fills just one more field.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.activity.AddressActivityTest.MOBILE;
import static com.zenvivo.bzcommunity.activity.AddressActivityTest.click;
import static com.zenvivo.bzcommunity.activity.AddressActivityTest.serverAddresses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddAddressActivityTest extends AppTest {

    /**
     * Reads only the newest toast, so each call tests just the check that fails first.
     */
    private static void submitRefused(Activity screen, String toast) {
        screen.findViewById(R.id.bt_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForLocationBeforeOpeningTheMap() {
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        screen.findViewById(R.id.tv_choose_address).performClick();
        // With no permission, a dialog opens instead of the map.
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权");
        // The dialog's button requests fine location and nothing else, as element 0 of the request
        // shows.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // Granting through the shadow calls no permission callback, so the row is tapped again to
        // open the map.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.findViewById(R.id.tv_choose_address).performClick();
        assertEquals(AddressMapActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesIncompleteFormsAndPlacesTheShopDoesNotServe() throws Exception {
        signIn(MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("marketId", "4")).setup().get();  // a shop in another district
        // Checks run in order: name first, then phone length, region, detailed address.
        submitRefused(screen, "请输入姓名");
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("1390000000");
        // Ten digits are refused; the eleven-digit number below gets past this check.
        submitRefused(screen, "手机号长度有误");
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("13900000002");
        submitRefused(screen, "请选择地区");
        screen.findViewById(R.id.tv_choose_address).performClick();
        // Returns what the map picker returns: latitude, longitude and a place title under "lat",
        // "long" and "title".
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("lat", "30.2741").putExtra("long", "120.1551").putExtra("title", "社区便民超市"));
        submitRefused(screen, "请填写详细地址以便准确送达商品");
        ((EditText) screen.findViewById(R.id.et_address)).setText("1栋101室");

        screen.findViewById(R.id.bt_submit).performClick();
        // The form itself is valid; only the server's answer refuses it, so the test waits for
        // that toast.
        waitFor(() -> "该地址不在商家配送范围内".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The refusal saved nothing, and the screen stays open for another try.
        assertTrue(serverAddresses().isEmpty());
    }
}
