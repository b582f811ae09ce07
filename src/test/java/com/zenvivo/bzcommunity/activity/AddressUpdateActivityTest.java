/*
 * Robolectric tests of the address edit screen against the test server. Each test signs in, adds
 * one address through AddressActivityTest.addAddress, and opens the edit screen with editFirst,
 * which passes that address the way the list's edit icon does. Edits and deletes go through
 * OkHttpUtils's shared client. The outcome is checked on the server through serverAddresses, in
 * toasts, and in whether the screen closes.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.activity.AddressActivityTest.MOBILE;
import static com.zenvivo.bzcommunity.activity.AddressActivityTest.addAddress;
import static com.zenvivo.bzcommunity.activity.AddressActivityTest.serverAddresses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.AddressBean;
import com.zenvivo.bzcommunity.util.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;

public class AddressUpdateActivityTest extends AppTest {

    /** The edit screen of the user's first address, opened as the list's edit icon opens it. */
    private static AddressUpdateActivity editFirst() throws Exception {
        // Reads the server's first address as JSON and turns it into the AddressBean.Diqu that the
        // screen expects under "mMyAddressInfo", so the screen starts from what the server holds.
        AddressBean.Diqu first = new Gson().fromJson(serverAddresses().get(0), AddressBean.Diqu.class);
        return Robolectric.buildActivity(AddressUpdateActivity.class,
                new Intent().putExtra("mMyAddressInfo", first)).setup().get();
    }

    @Test
    public void editChangesTheAddressOnTheServer() throws Exception {
        signIn(MOBILE);
        addAddress("张三", "1");
        AddressUpdateActivity screen = editFirst();
        // The detail field shows only the part after the region, here "1栋", as saved by
        // addAddress.
        assertEquals("1栋", ((EditText) screen.findViewById(R.id.et_address)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三丰");
        ((EditText) screen.findViewById(R.id.et_address)).setText("2栋 202室");

        screen.findViewById(R.id.bt_submit).performClick();
        waitFor(screen::isFinishing);
        // Submit ends with RESULT_OK once the server has accepted the change.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("张三丰", serverAddresses().get(0).getAsJsonObject().get("name").getAsString());
        // Only name and detail were edited, so the server keeps the original region "社区便民超市" and
        // joins the new detail after one space.
        assertEquals("社区便民超市 2栋 202室", serverAddresses().get(0).getAsJsonObject().get("address").getAsString());

        AddressUpdateActivity again = editFirst();
        // Opening again splits the stored address at its first space: "社区便民超市" goes to the region
        // field, and the rest, "2栋 202室" with its inner space kept, goes to the detail field.
        assertEquals("社区便民超市", ((TextView) again.findViewById(R.id.tv_choose_address)).getText().toString());
        assertEquals("2栋 202室", ((EditText) again.findViewById(R.id.et_address)).getText().toString());
    }

    @Test
    public void deleteRemovesTheAddressAfterConfirming() throws Exception {
        signIn(MOBILE);
        addAddress("张三", "1");
        AddressUpdateActivity screen = editFirst();

        screen.findViewById(R.id.delete_address).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(serverAddresses().isEmpty());
    }

    @Test
    public void aDeleteWithoutNetworkClosesItsProgressAndKeepsTheAddress() throws Exception {
        signIn(MOBILE);
        addAddress("张三", "1");
        AddressUpdateActivity screen = editFirst();
        // Reflection reaches OkHttpUtils's private client so that it can be swapped for one whose
        // DNS lookup always throws. Every request then fails as if there were no network.
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient online = (OkHttpClient) client.get(OkHttpUtils.getInstance());
        // newBuilder keeps all other settings of the online client and replaces only its DNS.
        client.set(OkHttpUtils.getInstance(), online.newBuilder().dns(host -> {
            throw new UnknownHostException(host);  // no network
        }).build());
        try {
            screen.findViewById(R.id.delete_address).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The online client is put back in finally, so a failed wait does not leave later
            // tests without network.
            client.set(OkHttpUtils.getInstance(), online);
        }
        // After the failed delete, the progress dialog is closed, the screen stays open and the
        // server still holds the one address.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(1, serverAddresses().size());
    }

    @Test
    public void editOfAnAddressRemovedMeanwhileShowsTheServersMessage() throws Exception {
        signIn(MOBILE);
        addAddress("张三", "1");
        AddressUpdateActivity screen = editFirst();
        // Deletes the address on the server under the same id the screen holds, so the next submit
        // edits an address that no longer exists.
        call(AddressActivityTest.ADDRESSES + "delAddress?token=1&mobile=" + MOBILE + "&id="
                + serverAddresses().get(0).getAsJsonObject().get("id").getAsString());

        screen.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The server's message is shown as a toast, and the screen stays open so the user can go
        // back.
        assertFalse(screen.isFinishing());
    }
}
