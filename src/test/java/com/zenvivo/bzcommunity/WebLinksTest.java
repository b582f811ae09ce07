/*
 * Checks link handling on every web screen, plus the home and order tabs of the main screen. open
 * starts a screen with string extras and clears the record of activities it started. followLinks
 * then gives the screen's WebViewClient one link to an own page and one to another site. It checks
 * that the first loads in that WebView and the second leaves as an ACTION_VIEW intent. The order
 * matters: started activities must be cleared before followLinks, or an older intent would be read
 * as the one for OTHER.
 */
package com.zenvivo.bzcommunity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvivo.bzcommunity.activity.BuildingActivity;
import com.zenvivo.bzcommunity.activity.CommonWebViewActivity;
import com.zenvivo.bzcommunity.activity.MainActivity;
import com.zenvivo.bzcommunity.activity.OrideWebviewActivity;
import com.zenvivo.bzcommunity.activity.PaymentAdvertisingActivity;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.activity.ZGWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/**
 * The web screens load a link to an https page of the app's own servers in place, beside their
 * bridge "Android"; a link to any other site opens in an outside app. The shop page lets an https
 * page show http images but not run http scripts.
 */
public class WebLinksTest extends AppTest {
    /**
     * Host and path of a page counted as the app's own; every screen must load it in place.
     */
    private static final String OWN = "https://vuser.mall.example/Goods?id=1";
    /**
     * An https link to any other host; it must leave the app.
     */
    private static final String OTHER = "https://shop.test/page";

    /** Taps both links in the screen's WebView, as its page would. */
    private static void followLinks(View view) {
        WebView web = Web.of(view);
        for (String link : new String[]{OWN, OTHER}) {
            // Calls the client the screen registered, just as the WebView would for a top-frame
            // GET the user tapped, so the screen's own decision is what gets tested.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse(link); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return true; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            });
        }
        // Runs posted work on the main looper, so loads or activity starts the client queued are
        // complete before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OWN, Web.url(view));
        // The record was cleared in open, so the first started activity must come from OTHER.
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(OTHER, outside.getDataString());
    }

    private static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent();
        // Extras come in key/value pairs: ("title", t, "url", OWN) gives two extras, and an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Whatever the screen starts during setup is dropped, so followLinks sees only what the
        // links cause.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void webScreensOpenOtherSitesOutside() {
        followLinks(open(CommonWebViewActivity.class, "title", "订单详情", "url", OWN).findViewById(R.id.webview));
        followLinks(open(OrideWebviewActivity.class, "type", "0").findViewById(R.id.webview));
        followLinks(open(BuildingActivity.class, "url", OWN).findViewById(R.id.webview));
        followLinks(open(PaymentAdvertisingActivity.class, "pd", "1").findViewById(R.id.webview));
        // This screen's WebView sits under a different id, and Web.of unwraps it to the inner
        // system WebView.
        followLinks(open(ZGWebViewActivity.class, "url", OWN).findViewById(R.id.webviewx5));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                ((WebView) open(ShopActivity.class, "id", "1").findViewById(R.id.webview)).getSettings().getMixedContentMode());
    }

    @Test
    public void homeAndOrderTabsOpenOtherSitesOutside() throws Exception {
        signIn("13800000001");
        MainActivity main = (MainActivity) open(MainActivity.class);
        // The home fragment appears asynchronously, so the test waits for its tag before reading
        // its view.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_home") != null);
        WebView home = main.getSupportFragmentManager().findFragmentByTag("main_home").getView().findViewById(R.id.homewebview);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, home.getSettings().getMixedContentMode());
        followLinks(home);
        // Switching to the order tab adds its fragment. Idling commits the transaction, and
        // clearing drops the intent left from the home tab's links.
        main.findViewById(R.id.navigation_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        followLinks(main.getSupportFragmentManager().findFragmentByTag("order_tag").getView().findViewById(R.id.webview));
    }
}
