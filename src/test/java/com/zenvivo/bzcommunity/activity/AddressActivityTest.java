/*
 * Tests the address list against the backend: marking and moving the default, returning a tapped
 * address to checkout, and offering login when not signed in. Its static helpers add addresses and
 * read them back through the same endpoints the screens use. The add-address and checkout tests
 * reuse them.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AddressActivityTest extends AppTest {
    static final String MOBILE = "13900000001";
    /**
     * Base of the address endpoints; the method name and query are added to it.
     */
    static final String ADDRESSES = "http://api.service.example/member-general/membergemeral/AddressController/";

    /** Adds an address of the signed-in user on the backend, as the add screen's request does. */
    static void addAddress(String name, String isdefault) throws Exception {
        call(ADDRESSES + "addAddress?token=1&mobile=" + MOBILE + "&name=" + URLEncoder.encode(name, "utf-8")
                + "&address_mobile=13900000002&address=" + URLEncoder.encode("社区便民超市 1栋", "utf-8")
                + "&isdefault=" + isdefault + "&xx=30.2741&yy=120.1551");
    }

    static JsonArray serverAddresses() throws Exception {
        // The addresses sit under resultCode.diqu in the list response.
        return call(ADDRESSES + "addressList?token=1&mobile=" + MOBILE).getAsJsonObject("resultCode").getAsJsonArray("diqu");
    }

    static View click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case. With no
        // match, get(0) throws IndexOutOfBoundsException.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return found.get(0);
    }

    private static CheckBox defaultBox(RecyclerView list, int row) {
        // Uses the laid-out child at that index, so it is meaningful only once layout has
        // finished.
        return list.getChildAt(row).findViewById(R.id.item_shop_cart_btn);
    }

    @Test
    public void listMarksTheDefaultAndTheBoxMovesIt() throws Exception {
        signIn(MOBILE);
        addAddress("张三", "1");
        addAddress("李四", "0");
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waiting for layout to finish ensures getChildAt returns the new rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && !list.isLayoutRequested());  // two rows, the footer
        assertTrue(defaultBox(list, 0).isChecked());
        assertFalse(defaultBox(list, 1).isChecked());

        defaultBox(list, 1).performClick();
        // The first box clears only after the change is made, so the test waits for it.
        waitFor(() -> !defaultBox(list, 0).isChecked());
        assertTrue(defaultBox(list, 1).isChecked());
        // The backend also marks the second address as the default.
        assertEquals("1", serverAddresses().get(1).getAsJsonObject().get("isdefault").getAsString());
    }

    @Test
    public void tappedAddressGoesBackToCheckout() throws Exception {
        signIn(MOBILE);
        addAddress("张三", "1");
        // These extras open the list as checkout does, so a tap picks an address instead of
        // editing it.
        Intent fromCheckout = new Intent().putExtra("come", "order").putExtra("dzpd", "1");
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, fromCheckout).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // One address row plus the footer.
        waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        // The result code and the "mMyAddressInfo" extra, which holds the address id, are what the
        // checkout reads.
        assertEquals(10000, shadowOf(screen).getResultCode());
        assertEquals(serverAddresses().get(0).getAsJsonObject().get("id").getAsString(),
                shadowOf(screen).getResultIntent().getStringExtra("mMyAddressInfo"));
    }

    @Test
    public void withoutLoginItOffersTheLoginScreen() {
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The dialog appears asynchronously, so the test waits for it before tapping.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(LoginAndRegisterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
