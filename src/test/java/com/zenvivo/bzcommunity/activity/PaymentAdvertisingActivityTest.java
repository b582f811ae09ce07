/*
 * Checks two screens that show promotion web pages. PaymentAdvertisingActivity receives
 * postMessage calls from its page and, depending on their arguments, opens the category list, a
 * shop or a BuildingActivity page, finishing itself in the last case. BuildingActivity hands
 * chosen images to its page's file chooser, and a file that cannot be read still answers the
 * chooser. next() reads the application's launches and checks which screen was started.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.X5ObserWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdvertisingActivityTest extends AppTest {

    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void promotionsOpenACategoryAShopOrAnActivityPage() {
        // The region is stored before the screen opens, since the promotions page is loaded when
        // the screen is created.
        SpUtil.put("diquid", "101");
        PaymentAdvertisingActivity ad = Robolectric.buildActivity(PaymentAdvertisingActivity.class,
                new Intent().putExtra("pd", "1")).setup().get();
        assertTrue(((X5ObserWebView) ad.findViewById(R.id.webview)).getUrl()
                .startsWith("https://vuser.community.example/UserProject/promotions/index?marketId="));

        // A second argument of "2" opens the category list, which must load all 31 shops.
        ad.postMessage("1", "2", "", "", "", "");
        RecyclerView shops = Robolectric.buildActivity(ClassiFicationActivity.class, next(ClassiFicationActivity.class))
                .setup().get().findViewById(R.id.fenleire);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 31);

        // "3" opens the shop whose id is the first argument.
        ad.postMessage("1", "3", "", "", "", "");
        assertEquals("1", next(ShopActivity.class).getStringExtra("id"));

        String page = "https://vuser.community.example/UserProject/promotions/detail?id=7";
        // "5" opens the URL given as the last argument in a BuildingActivity and finishes the
        // promotion screen.
        ad.postMessage("", "5", "", "", "", page);
        BuildingActivity building = Robolectric.buildActivity(BuildingActivity.class, next(BuildingActivity.class)).setup().get();
        assertEquals(page, shadowOf((WebView) building.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void anImageThatCanNotBeReadEndsThePagesUpload() {
        BuildingActivity building = Robolectric.buildActivity(BuildingActivity.class,
                new Intent().putExtra("url", "https://vuser.community.example/UserProject/promotions/detail?id=7")).setup().get();
        WebView web = building.findViewById(R.id.webview);
        List<Uri[]> answers = new ArrayList<>();
        // Every value passed to the file chooser callback is collected, so the test can check
        // there was exactly one answer.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // The chosen file does not exist, so it cannot be read.
        building.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/none.png")));
        assertEquals(1, answers.size());
        // The page gets a single null answer, which ends its pending upload.
        assertNull(answers.get(0));
    }
}
