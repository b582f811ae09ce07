/*
 * Tests the home tab of MainActivity, a SupermarketHome fragment tagged main_home: the @Before
 * method builds the activity, waits for the fragment and keeps its WebView and the interface the
 * page reaches as Android in web and page. Tests call page.postMessage with an action code in the
 * second argument, or click views of the main screen, and check the URL the WebView loads, values
 * kept through SpUtil and the Intent each call starts, taken with next() from the activity's own
 * queue. openHomeTab is also run again inside a test after stored values change, to build a fresh
 * activity that starts from them.
 */
package com.zenvivo.bzcommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.ChaoshisousuoActivity;
import com.zenvivo.bzcommunity.activity.CouponListLayoutActivity;
import com.zenvivo.bzcommunity.activity.DizhiHtmlActivity;
import com.zenvivo.bzcommunity.activity.LoginAndRegisterActivity;
import com.zenvivo.bzcommunity.activity.MainActivity;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.activity.ZGWebViewActivity;
import com.zenvivo.bzcommunity.adapter.SscsdpAdapter;
import com.zenvivo.bzcommunity.bean.ChaoshisousuodianpuBean;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SupermarketHomeTest extends AppTest {
    private MainActivity main;
    private WebView web;
    /**
     * Tests call its methods directly, as the page would.
     */
    private SupermarketHome.JavascriptImgInterface page;

    @Before
    public void openHomeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment may be added after setup returns, so the lookup waits until the tag
        // resolves.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_home") != null);
        SupermarketHome home = (SupermarketHome) main.getSupportFragmentManager().findFragmentByTag("main_home");
        web = home.getView().findViewById(R.id.homewebview);
        page = (SupermarketHome.JavascriptImgInterface) shadowOf(web).getJavascriptInterface("Android");
        // Clears what setup started, so next() returns only Intents from the test's own steps.
        shadowOf(main).clearNextStartedActivities();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void locatesTheCityWhenThePageAsksAndLoadsTheHomePage() {
        // Before a city is known the WebView holds the city-picking page with an empty query.
        assertEquals("https://vuser.mallapp.example/UserProject/selectCity/dizhi?", web.getUrl());

        // Action 7 asks for the location; the wait ends once a URL carrying cityName is loaded.
        page.postMessage("", "7", "", "", "", "");
        waitFor(() -> web.getUrl().contains("cityName="));

        // Stored kfxx keeps six decimals while the URL carries xx with four: 30.274100 against
        // 30.2741.
        assertEquals("西湖区", SpUtil.get("定位中", ""));
        assertEquals("101", SpUtil.get("diquid", ""));
        assertEquals("30.274100", SpUtil.get("kfxx", ""));
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://vuser.mallapp.example/DgfMiniProgram/HomePage/WeChatHomePage/?&timestamp="));
        assertTrue(web.getUrl(), web.getUrl().contains("&cityName=西湖区&token=&mobile=&xx=30.2741&yy=120.1551&imgCache=1"));
        // The located district is also shown in the main screen's top-left view.
        assertEquals("西湖区", ((TextView) main.findViewById(R.id.search_top_left)).getText().toString());
    }

    @Test
    public void aStoredCityOtherThanTheLocatedOneIsOfferedToSwitch() {
        // With location permission granted and another district stored as 102, a new activity is
        // built so it starts from the stored city.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SpUtil.put("定位中", "余杭区");
        SpUtil.put("diquid", "102");
        openHomeTab();
        waitFor(() -> web.getUrl() != null && web.getUrl().contains("cityName=余杭区"));

        // onPageFinished is called by hand to bring up the dialog offering the located district.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text; clicking it switches to the located district.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确认", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();

        waitFor(() -> web.getUrl().contains("cityName=西湖区"));
        // Accepting also stores diquid 101 and the city's values under serviceimg and 0316.
        assertEquals("101", SpUtil.get("diquid", ""));
        assertEquals("https://images.example", SpUtil.get("serviceimg", ""));
        assertEquals("0571-86000001", SpUtil.get("0316", ""));
    }

    @Test
    public void pickedCityIsStoredAndItsInfoLoaded() {
        ((TextView) main.findViewById(R.id.search_top_left)).setText("西湖区");
        page.postMessage("", "6", "", "", "", "");
        Intent pick = next();
        assertEquals("西湖区", pick.getStringExtra("diziming"));

        DizhiHtmlActivity picker = Robolectric.buildActivity(DizhiHtmlActivity.class, pick).setup().get();
        WebView pickerWeb = (WebView) ((ViewGroup) picker.findViewById(R.id.webview)).getChildAt(0);
        // The name comes back as address; xx and yy are 0.0 here, where this test stored no
        // location.
        assertEquals("https://web.example/UserProject/selectCity?&address=西湖区&version=430&xx=0.0&yy=0.0&groupid=3", pickerWeb.getUrl());
        ((DizhiHtmlActivity) shadowOf(pickerWeb).getJavascriptInterface("Android")).postMessage("余杭区", "30.4215", "120.3015", "102");
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // For city 102 the home URL starts on the host stored under service, not on the usual home
        // page, and dizhi_2 holds the picked name.
        waitFor(() -> web.getUrl() != null && web.getUrl().contains("cityName=余杭区"));
        assertEquals("102", SpUtil.get("diquid", ""));
        assertEquals("余杭区", SpUtil.get("dizhi_2", ""));
        assertEquals("https://jmember.mallapp.example", SpUtil.get("service", ""));
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://jmember.mallapp.example/member-important/memberimportant/PageIndexController/App?&timestamp="));
    }

    @Test
    public void bridgeOpensShopsAndCouponsForASignedInUser() throws Exception {
        // With no signed-in user action 1 goes to LoginAndRegisterActivity instead of the shop.
        page.postMessage("1", "1", "", "", "", "");
        assertEquals(LoginAndRegisterActivity.class.getName(), next().getComponent().getClassName());

        signIn("13800000001");
        // Signed in, action 1 opens the shop with the first argument as id and the third as
        // typeide.
        page.postMessage("1", "1", "11", "111", "", "");
        Intent shop = next();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));
        assertEquals("11", shop.getStringExtra("typeide"));

        // Action 8 opens the coupon list with the first argument as redpacket_id.
        page.postMessage("2", "8", "", "", "", "");
        Intent coupons = next();
        assertEquals(CouponListLayoutActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("2", coupons.getStringExtra("redpacket_id"));

        page.downloadByBrowser("https://downloads.example/app.apk");
        assertEquals(Intent.ACTION_VIEW, next().getAction());
    }

    @Test
    public void aPageLoadedWithoutTheLoginMarkEndsTheSessionOnTheServer() throws Exception {
        signIn("13800000001");
        // Progress 100 is reported by hand so the chrome client acts as if the page finished
        // loading.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        endWork();
        // The stored token ends up empty, and a server call with the old token then answers code
        // 20000.
        assertEquals("", SpUtil.get("token", ""));
        assertEquals("20000", call("https://member.example/member-general/membergeneral/MemberController/memberList?token=1&mobile=13800000001").get("code").getAsString());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheUsersToken() throws Exception {
        signIn("13800000001");
        // Action 4 opens the sixth argument; a foreign host gets it unchanged, while one of the
        // app's own hosts gets token and mobile appended after its own query.
        page.postMessage("", "4", "", "", "", "https://shop.test/mall?a=1");
        assertEquals("https://shop.test/mall?a=1", next().getStringExtra("url"));
        page.postMessage("", "4", "", "", "", "https://vuser.mall.example/mall?a=1");
        String own = next().getStringExtra("url");
        assertTrue(own, own.startsWith("https://vuser.mall.example/mall?a=1&token=1&mobile=13800000001"));
    }

    @Test
    public void searchBarAndTopicSearchFindShops() throws Exception {
        signIn("13800000001");
        // kfxx and kfyy are stored with six decimals and show up unchanged as xx and yy in the
        // search URL.
        SpUtil.put("kfxx", "30.274100");
        SpUtil.put("kfyy", "120.155100");
        main.findViewById(R.id.search_sousuo).performClick();
        Intent search = next();
        assertEquals(ZGWebViewActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getStringExtra("url"), search.getStringExtra("url").startsWith("https://vuser.mallapp.example/DgfMiniProgram/HomePage/WeChatSearchPage?&token=1&mobile=13800000001"));
        assertTrue(search.getStringExtra("url"), search.getStringExtra("url").endsWith("&xx=30.274100&yy=120.155100&title=搜索"));

        // An empty keyword only shows a toast; a real one opens ChaoshisousuoActivity with from
        // set to zhuanti.
        page.zhuanTiSearch("");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        page.zhuanTiSearch("可乐");
        Intent topic = next();
        assertEquals(ChaoshisousuoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("zhuanti", topic.getStringExtra("from"));

        // xx and yy are stored with four decimals before the results screen is built from the
        // topic Intent.
        SpUtil.put("xx", "30.2741");
        SpUtil.put("yy", "120.1551");
        Activity results = Robolectric.buildActivity(ChaoshisousuoActivity.class, topic).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerview);
        // Once the adapter has rows, the list is measured and laid out at 1080x1920 by hand so its
        // rows are bound to child views that getChildAt can reach.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("西湖便利超市", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // A shop whose mark is empty must still bind its title; after reset the row is read at
        // child 1.
        ChaoshisousuodianpuBean.DataB unrated = new ChaoshisousuodianpuBean.DataB(); // a new shop, no score yet
        unrated.marketId = "99";
        unrated.marketName = "新开便利店";
        unrated.mark = "";
        ((SscsdpAdapter) list.getAdapter()).reset(List.of(unrated));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("新开便利店", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }
}
