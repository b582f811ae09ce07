/*
 * Drives the market shop screen through Robolectric against the test backend, with shop "1" as the
 * market. Each test opens the screen with open() and waits for the first category's goods. It then
 * finds views by their exact text with find, tap and row, and checks the cart total, toasts,
 * dialogs and the screens the shop starts. The Chinese price comments name the unit prices and
 * per-unit packing fees that each expected total adds up from. The controller is torn down after
 * every test, so no activity outlives its test.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.ChaoshisousuoshangpingBean;
import com.zenvivo.bzcommunity.util.AnimDrawableAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MarketShopActivityTest extends AppTest {
    private ActivityController<MarketShopActivity> controller;
    private MarketShopActivity shop;

    @After
    public void closeShop() {
        // Runs the rest of the lifecycle so each test's activity is destroyed before the next test
        // builds its own; a test that failed before open() leaves controller null.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the shop loads market
        // "1" the way it would on a real launch.
        controller = Robolectric.buildActivity(MarketShopActivity.class, new Intent().putExtra("market_id", "1")).setup();
        shop = controller.get();
        // The first category's first subcategory is loaded once its cola row is bound in the goods
        // list.
        waitFor(() -> goods("可口可乐 330ml") != null);
    }

    /** The first shown row or view of root that holds a text view with this text, or null. */
    static View find(View root, String text) {
        // Walks depth-first in child order and compares the whole text, so a partial match such as
        // "可口可乐" alone never counts; the match returned is the text view itself.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the nearest view around the text that listens for clicks. */
    static void tap(View root, String text) {
        // When no view shows the text, v is null and the loop throws, so the test fails at the tap
        // rather than later.
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        // Clicks the first clickable ancestor, because a row or tab usually listens on a container
        // rather than on its label.
        v.performClick();
    }

    /** The list row that holds the view. */
    static View row(View inside) {
        while (!(inside.getParent() instanceof RecyclerView)) inside = (View) inside.getParent();
        // Stops at the direct child of the RecyclerView, i.e. the item view, so callers can reach
        // sibling views of the label such as tvAdd or car_price.
        return inside;
    }

    private View goods(String title) {
        // Searches only the goods list, so a title in the cart or a dialog does not count; the
        // null for an unbound row lets waitFor poll on it.
        View name = find(shop.findViewById(R.id.right_recyclerview_two), title);
        return name == null ? null : row(name);
    }

    private void add(String title) {
        // Throws when the row is not bound, so callers wait for the goods first.
        goods(title).findViewById(R.id.tvAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the row shows its new count
    }

    /**
     * The cart total as shown, e.g. "￥7.00", so every expected value includes the currency sign
     * and two decimals.
     */
    private String amount() {
        return ((TextView) shop.findViewById(R.id.tv_amount)).getText().toString();
    }

    /**
     * Taps a subcategory and waits until one of its goods is bound, because the list loads
     * asynchronously.
     */
    private void subCategory(String name, String firstGoods) {
        tap(shop.findViewById(R.id.right_recyclerview_one), name);
        waitFor(() -> goods(firstGoods) != null);
    }

    @Test
    public void showsTheFirstCategoryAndPricesTheCartWithSpecsAndPacking() {
        open();
        View pages = shop.findViewById(R.id.viewpager);
        // Both first-level categories, the first category's subcategories and a goods of the first
        // subcategory must all be on the pages at once.
        for (String shown : new String[]{"饮品", "零食", "碳酸饮料", "果汁奶茶", "雪碧 330ml 限时秒杀"}) {
            assertTrue(shown, find(pages, shown) != null);
        }
        // The juice belongs to another subcategory, so it must not be shown before that
        // subcategory is tapped.
        assertNull(goods("鲜榨橙汁 300ml"));

        add("可口可乐 330ml");
        // Tapping the row rather than its add button opens the goods detail sheet.
        goods("可口可乐 330ml").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet fills in asynchronously, so its add button is waited for before anything in it
        // is clicked.
        waitFor(() -> sheet.findViewById(R.id.tvAdd) != null);
        sheet.findViewById(R.id.pjrelayout).performClick();
        Intent reviews = shadowOf(shop).getNextStartedActivity();
        assertEquals(PingLunXianShiActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("1", reviews.getStringExtra("market_id"));
        sheet.findViewById(R.id.tvAdd).performClick();
        // Two colas at 3.50 each with packing, one from the list and one from the sheet; removing
        // one at the end takes off exactly 3.50.
        assertEquals("￥7.00", amount());

        subCategory("果汁奶茶", "珍珠奶茶");
        add("苹果汁 1L");
        // The apple juice has no stock left, so adding it only shows this toast and leaves the
        // total unchanged.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        add("珍珠奶茶");
        // A goods with specs opens a spec dialog instead of adding straight away.
        Dialog specs = ShadowDialog.getLatestDialog();
        GridView cup = ((ViewGroup) specs.findViewById(R.id.guige_scroll)).getChildAt(0).findViewById(R.id.guigeValue);
        // Picks the second value of the first spec group; the summary shows it beside the second
        // group's value "冰".
        cup.performItemClick(null, 1, 1);
        assertEquals("已选：大杯,冰", ((TextView) specs.findViewById(R.id.weidao)).getText().toString());
        specs.findViewById(R.id.btn_jiesuan).performClick();
        // The tea with its packing adds 13.00 to the 7.00 already in the cart.
        assertEquals("￥20.00", amount());
        // The packing line is the fee total over all three units, written with one decimal.
        assertEquals("含餐盒费￥2.0", ((TextView) shop.findViewById(R.id.chftext)).getText().toString());
        assertEquals("3", ((TextView) shop.findViewById(R.id.car_badge)).getText().toString());

        shop.findViewById(R.id.iv_shop_car).performClick();
        View cart = shop.findViewById(R.id.car_recyclerview);
        waitFor(() -> find(cart, "可口可乐 330ml") != null);
        // Removes one cola: 20.00 − 3.00 − 0.50 = 16.50.
        row(find(cart, "可口可乐 330ml")).findViewById(R.id.car_remove).performClick();
        assertEquals("￥16.50", amount());
    }

    @Test
    public void seckillLimitDiscountAndFirstUnitPrices() {
        open();
        for (int i = 0; i < 3; i++) add("雪碧 330ml 限时秒杀");
        // A per-user limit of two seckill units, so the third is charged at the regular price.
        assertEquals("￥7.50", amount()); // two at 1.50, the third at 3.00, packing 3 x 0.50
        subCategory("果汁奶茶", "鲜榨橙汁 300ml");
        add("鲜榨橙汁 300ml");
        // 7.50 + 8.00 + 0.50: the juice keeps its full price while seckill goods are in the cart.
        assertEquals("￥16.00", amount()); // no discount beside a seckill goods: 8.00 + 0.50

        shop.findViewById(R.id.iv_shop_car).performClick();
        // Empties the cart so the first-unit case starts from zero.
        shop.findViewById(R.id.qingkong).performClick();
        tap(shop.findViewById(R.id.left_recyclerview), "零食");
        waitFor(() -> goods("乐事薯片 75g") != null);
        subCategory("饼干", "苏打饼干 新人首单1元");
        add("苏打饼干 新人首单1元");
        add("苏打饼干 新人首单1元");
        // The second unit of a first-order goods triggers this warning rather than being refused.
        assertEquals("首单立减商品超过1份恢复原价", ShadowToast.getTextOfLatestToast());
        assertEquals("￥11.90", amount()); // first unit 1.00, then 9.90, packing 2 x 0.50
    }

    @Test
    public void searchPickOpensItsCategory() {
        open();
        shop.findViewById(R.id.iv_shop_search).performClick();
        // The search page is started for a result; its intent is kept to build the page and to
        // hand the pick back.
        ShadowActivity.IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
        // The search screen is built by hand from that intent, since Robolectric does not launch
        // started activities itself.
        ChaoshishopsousuoActivity search = Robolectric.buildActivity(ChaoshishopsousuoActivity.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.search_et_input)).setText("薯片");
        ListView results = search.findViewById(R.id.main_lv_search_results);
        waitFor(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("乐事薯片 75g", ((ChaoshisousuoshangpingBean) results.getAdapter().getItem(0)).title);

        results.performItemClick(null, 0, 0);
        Intent pick = shadowOf(search).getResultIntent();
        // The pick comes back with result code 100, the goods id as spid and its first-level
        // category id as lftid.
        assertEquals(100, shadowOf(search).getResultCode());
        assertEquals("1005", pick.getStringExtra("spid"));
        assertEquals("12", pick.getStringExtra("lftid"));
        // The pick goes back to the shop through the same request; the shop is paused and resumed
        // before the wait, as on a return from the search page.
        shadowOf(shop).receiveResult(started.intent, 100, pick);
        controller.pause().resume();
        waitFor(() -> goods("乐事薯片 75g") != null);

        // a goods whose first-level category the shop's menu no longer lists: the first category opens
        shadowOf(shop).receiveResult(started.intent, 100, new Intent().putExtra("spid", "1099").putExtra("lftid", "19"));
        // Category 19 is not in the shop's menu, so the shop falls back to the first category and
        // its cola row.
        controller.pause().resume();
        waitFor(() -> goods("可口可乐 330ml") != null);
    }

    @Test
    public void shopInfoShowsPhoneAndHoursAndOpensLicences() {
        open();
        // The shop info tab loads separately, so the test waits until the phone text holds the
        // loaded number.
        tap(shop.findViewById(R.id.tab_FindFragment_title), "商家");
        waitFor(() -> shop.findViewById(R.id.textdianhua) != null
                && ((TextView) shop.findViewById(R.id.textdianhua)).getText().toString().contains("0571"));
        // The label and value are joined with four spaces in the shown text.
        assertEquals("商家电话    0571-87000001", ((TextView) shop.findViewById(R.id.textdianhua)).getText().toString());
        assertEquals("营业时间    08:00-22:00", ((TextView) shop.findViewById(R.id.texttime)).getText().toString());

        shop.findViewById(R.id.shopzz).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        ShangjiaZhiziActivity licences = Robolectric.buildActivity(ShangjiaZhiziActivity.class, next).setup().get();
        View list = licences.findViewById(R.id.sjzzrecyler);
        waitFor(() -> find(list, "食品经营许可证") != null);
        // Only the 营业执照 row is tapped; the wait on the other licence makes sure the list has
        // loaded.
        row(find(list, "营业执照")).findViewById(R.id.sjzzimg).performClick();
        Intent image = shadowOf(licences).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), image.getComponent().getClassName());
        // The image screen gets the licence's path as the url extra.
        assertEquals("/images/licence/1-business.png", image.getStringExtra("url"));
    }

    /** A finger drags the goods list up from its middle. */
    private void pullUp() {
        View content = shop.findViewById(R.id.smart);
        // Half the view's size gives its centre as the touch point.
        float x = content.getWidth() / 2f, y = content.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving 100 px upward with no extra move events makes the gesture a single quick drag.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    @Test
    public void pullingUpOnACategoryWithoutSubcategoriesOpensTheNextCategory() {
        open();
        // 日用百货 has no subcategories, so pulling up moves on to the next category, 零食, whose chips
        // are then shown.
        tap(shop.findViewById(R.id.left_recyclerview), "日用百货");
        pullUp();
        waitFor(() -> goods("乐事薯片 75g") != null);
    }

    @Test
    public void switchingSubcategoriesQuicklyLeavesNoLoadingDialog() {
        open();
        tap(shop.findViewById(R.id.right_recyclerview_one), "果汁奶茶");
        // The second tap comes before the first load has ended, so two loads overlap.
        tap(shop.findViewById(R.id.right_recyclerview_one), "碳酸饮料");
        endWork();
        // After endWork no loading dialog of type AnimDrawableAlertDialog may still be showing,
        // whichever load ended last.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof AnimDrawableAlertDialog && shown.isShowing());
        }
    }

    @Test
    public void goodsWithoutEndTimeAddFromTheListAndTheCart() {
        open();
        tap(shop.findViewById(R.id.left_recyclerview), "零食");
        waitFor(() -> goods("海苔 10g") != null);
        add("海苔 10g");
        // One unit of 海苔 at 4.00 plus 0.50 packing.
        assertEquals("￥4.50", amount());
        shop.findViewById(R.id.iv_shop_car).performClick();
        View cart = shop.findViewById(R.id.car_recyclerview);
        waitFor(() -> find(cart, "海苔 10g") != null);
        row(find(cart, "海苔 10g")).findViewById(R.id.car_add).performClick();
        // The cart's plus button adds a second unit at the same 4.50, so goods without an end time
        // price the same from both places.
        assertEquals("￥9.00", amount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowShowsOnlyItsOwnActivityMarks() {
        open();
        RecyclerView list = shop.findViewById(R.id.right_recyclerview_two);
        // The drinks adapter is kept before the category changes, so a row from the new list can
        // be bound with it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> drinks = list.getAdapter();
        tap(shop.findViewById(R.id.left_recyclerview), "零食");
        waitFor(() -> goods("乐事薯片 75g") != null);
        subCategory("饼干", "苏打饼干 新人首单1元");
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        drinks.bindViewHolder(holder, 1); // the row held the limited-time 雪碧
        // Bound to the seckill 雪碧, the row shows the seckill mark.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.msimag).getVisibility());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, 0);
        // Bound again to a biscuit without that promotion, the mark is hidden, so nothing stays
        // from the earlier binding.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.msimag).getVisibility());
    }

    /** The price a cart row shows, after the cart list has scrolled to the row. */
    private String cartPrice(String title) {
        RecyclerView cart = shop.findViewById(R.id.car_recyclerview);
        for (int i = 0; i < cart.getAdapter().getItemCount(); i++) {
            // Scrolls to each position and runs pending main-thread work so the row is laid out
            // before find looks for it; null means no row holds the title.
            cart.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View name = find(cart, title);
            if (name != null) return ((TextView) row(name).findViewById(R.id.car_price)).getText().toString();
        }
        return null;
    }

    private void addSpecs(String title, int group, int value) {
        add(title);
        Dialog specs = ShadowDialog.getLatestDialog();
        // A non-negative group picks a value in that spec group; otherwise a non-negative value
        // picks from the flavour grid; both negative keep the defaults.
        if (group >= 0) {
            GridView values = ((ViewGroup) specs.findViewById(R.id.guige_scroll)).getChildAt(group).findViewById(R.id.guigeValue);
            values.performItemClick(null, value, value);
        } else if (value >= 0) {
            ((GridView) specs.findViewById(R.id.gridviewpop)).performItemClick(null, value, value);
        }
        // Confirms the dialog, which puts the chosen combination in the cart.
        specs.findViewById(R.id.btn_jiesuan).performClick();
    }

    @Test
    public void cartRowsKeepTheirPromotionPricesWhenBoundAgain() {
        open();
        add("雪碧 330ml 限时秒杀");
        add("可口可乐 330ml");
        subCategory("果汁奶茶", "珍珠奶茶");
        addSpecs("珍珠奶茶", -1, -1);
        addSpecs("珍珠奶茶", 0, 1);
        addSpecs("珍珠奶茶", 1, 1);
        tap(shop.findViewById(R.id.left_recyclerview), "零食");
        waitFor(() -> goods("乐事薯片 75g") != null);
        // Three flavours give three separate cart rows for the same crisps.
        for (int flavour = 0; flavour < 3; flavour++) addSpecs("乐事薯片 75g", -1, flavour);
        subCategory("饼干", "巧克力夹心饼干");
        add("巧克力夹心饼干");
        shop.findViewById(R.id.iv_shop_car).performClick();
        RecyclerView cart = shop.findViewById(R.id.car_recyclerview);
        waitFor(() -> find(cart, "雪碧 330ml 限时秒杀") != null);
        assertTrue(find(cart, "巧克力夹心饼干") == null); // the list scrolls
        // Scrolling down and back makes the cart rebind the 雪碧 row, which must still show its
        // seckill price.
        assertEquals("￥1.50", cartPrice("雪碧 330ml 限时秒杀"));
        assertEquals("￥12.80", cartPrice("巧克力夹心饼干"));
        assertEquals("￥1.50", cartPrice("雪碧 330ml 限时秒杀"));

        // beside a first-unit goods the seckill goods costs its original price, the first unit its promotion
        add("苏打饼干 新人首单1元");
        // Once a first-unit goods is in the cart, the 雪碧 row shows 3.00, its regular price.
        assertEquals("￥3.00", cartPrice("雪碧 330ml 限时秒杀"));
        assertEquals("￥1.00", cartPrice("苏打饼干 新人首单1元"));
        // Both rows are read again after rebinding so their prices stay the same.
        assertEquals("￥3.00", cartPrice("雪碧 330ml 限时秒杀"));
        assertEquals("￥1.00", cartPrice("苏打饼干 新人首单1元"));
    }

    @Test
    public void specDialogPricesFollowTheChosenValues() {
        open();
        subCategory("果汁奶茶", "珍珠奶茶");
        ((RecyclerView) shop.findViewById(R.id.right_recyclerview_two)).scrollToPosition(3);
        waitFor(() -> goods("水果茶") != null);
        add("水果茶");
        Dialog specs = ShadowDialog.getLatestDialog();
        TextView price = specs.findViewById(R.id.jiage);
        assertEquals("￥9.60", price.getText().toString()); // 中杯 12.00 at 8折
        GridView cup = ((ViewGroup) specs.findViewById(R.id.guige_scroll)).getChildAt(0).findViewById(R.id.guigeValue);
        cup.performItemClick(null, 1, 1);
        assertEquals("￥12.00", price.getText().toString()); // 大杯 15.00 at 8折
        specs.findViewById(R.id.btn_jiesuan).performClick();
        // 12.00 for the 大杯 plus 0.50 packing.
        assertEquals("￥12.50", amount());

        shop.findViewById(R.id.iv_shop_car).performClick();
        shop.findViewById(R.id.qingkong).performClick();
        tap(shop.findViewById(R.id.left_recyclerview), "零食");
        waitFor(() -> goods("乐事薯片 75g") != null);
        subCategory("饼干", "黄油曲奇 新人特价");
        add("黄油曲奇 新人特价");
        Dialog box = ShadowDialog.getLatestDialog();
        TextView boxPrice = box.findViewById(R.id.jiage);
        assertEquals("￥5.00", boxPrice.getText().toString()); // 小盒 at its new-user price
        GridView size = ((ViewGroup) box.findViewById(R.id.guige_scroll)).getChildAt(0).findViewById(R.id.guigeValue);
        // Choosing the already selected 小盒 keeps the new-user price rather than falling back to
        // the regular one.
        size.performItemClick(null, 0, 0);
        assertEquals("￥5.00", boxPrice.getText().toString());
        box.findViewById(R.id.btn_jiesuan).performClick();
        // 5.00 plus 0.50 packing.
        assertEquals("￥5.50", amount());
    }

    /** Opens the licences page of the shop and waits until its loading dialog is gone. */
    private static ShangjiaZhiziActivity licences(String marketId) {
        ShangjiaZhiziActivity page = Robolectric.buildActivity(ShangjiaZhiziActivity.class,
                new Intent().putExtra("market_id", marketId)).setup().get();
        // A page has finished loading only when no dialog it showed is still visible.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return page;
    }

    /** Pulls the list down; whether that loaded the page again, waiting until its dialog is gone. */
    private static boolean pull(ShangjiaZhiziActivity page) {
        // A new latest dialog after the drag means a reload started; the same one means the pull
        // did nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        // The very long drag goes past any pull threshold.
        ClassiFicationActivityTest.drag(page.findViewById(R.id.sjzzrecyler), 100_000);
        if (ShadowDialog.getLatestDialog() == before) return false;
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return true;
    }

    @Test
    public void licencesPageEndsEveryLoadSoItCanBePulledAgain() {
        ShangjiaZhiziActivity unknown = licences("999");   // refused: no dialog stays
        // The second pull can only start a load if the first one, refused, has ended.
        assertTrue(pull(unknown));
        assertTrue(pull(unknown));

        ShangjiaZhiziActivity none = licences("5");        // a shop without licences
        assertTrue(pull(none));
        assertTrue(pull(none));
        // The active network is kept so it can be restored after the offline pull.
        ConnectivityManager cm = (ConnectivityManager) none.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);           // no network
        assertTrue(pull(none));
        // With no network the load still ends, showing this toast.
        assertEquals("网络连接失败,请检查网络...", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // The backend stops answering, so the load ends with a server connection failure.
        Backend.offline();                                 // no answer
        assertTrue(pull(none));
        assertEquals("连接服务器失败！", ShadowToast.getTextOfLatestToast());
        Backend.online();
        // After the backend answers again, the page can still be pulled.
        assertTrue(pull(none));
    }
}
