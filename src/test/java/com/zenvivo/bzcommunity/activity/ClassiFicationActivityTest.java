/*
 * Robolectric tests of the category shop list. open stores the city under "diquid" and opens a
 * category, and the tests drive refresh and paging through drag, which sends real touch events to
 * the RecyclerView. rows counts shops, and name reads the shop name of a bound row.
 * Backend.offline and Backend.online switch the test server off and on to make loads fail. A
 * failure is seen in the log under the tag "======加载失败====", and an empty answer is seen in a
 * toast.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.ClassIFicationReAdapter;
import com.zenvivo.bzcommunity.bean.ClassiFicationBean;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ClassiFicationActivityTest extends AppTest {

    private RecyclerView open(String city, String category) {
        SpUtil.put("diquid", city);
        Intent intent = new Intent().putExtra("flid", category).putExtra("name", "超市便利").putExtra("type", "1");
        return Robolectric.buildActivity(ClassiFicationActivity.class, intent).setup().get().findViewById(R.id.fenleire);
    }

    private static int rows(RecyclerView list) {
        // The adapter holds one item more than there are shops (the first shop is at position 1),
        // so one is taken off: 31 items give 30 shops. -1 means no adapter has been set yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 1;
    }

    private static String name(RecyclerView list, int position) {
        // Works only for a position that is laid out; otherwise findViewHolderForAdapterPosition
        // returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fujingchaoshiname)).getText().toString();
    }

    /** A finger drag on the list by dy pixels, held still before it lifts. */
    static void drag(View list, float dy) {
        // All events share the down time t. The up comes 980 ms after the last move at the same
        // point, so the drag ends with no fling speed.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A first move of 100 px in the drag's direction passes the touch slop, so the list is
        // already dragging when the large jump comes.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 100, 0));
        // With dy of ±100000 the jump goes far past the list's size, pulling over the top or
        // scrolling to the end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void listsTheCategoryOpensAShopRefreshesAndAddsTheNextPage() {
        RecyclerView list = open("101", "1");
        // The first page holds 30 shops.
        waitFor(() -> rows(list) == 30);
        RecyclerView.Adapter<?> first = list.getAdapter();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("西湖便利超市", ((TextView) row.findViewById(R.id.fujingchaoshiname)).getText().toString());
        assertEquals("0.1公里", ((TextView) row.findViewById(R.id.fujingchaoshimishu)).getText().toString());
        row.performClick();
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));

        drag(list, 100_000);                       // pull down at the top: page 1 again
        // A new adapter instance marks the refresh as done, and it again holds one page of 30.
        waitFor(() -> list.getAdapter() != first && rows(list) == 30);
        drag(list, -100_000);                      // to the end: the next page is added
        waitFor(() -> rows(list) == 31);
        // The 31st shop, at index 30 of the data, comes from page 2.
        assertEquals("灵隐路便利店", ((ClassIFicationReAdapter) list.getAdapter()).getListpl().get(30).marketName);
    }

    @Test
    public void aFailedRefreshCanBePulledAgain() {
        RecyclerView list = open("101", "2");
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView.Adapter<?> first = list.getAdapter();

        Backend.offline();                         // a pull without a network
        drag(list, 100_000);
        // The failed pull is known only by its log line; after it, the list must still accept
        // pulls.
        waitFor(() -> !ShadowLog.getLogsForTag("======加载失败====").isEmpty());
        Backend.online();
        SpUtil.put("diquid", "102");               // then one the server refuses: no such shop there
        // The pull is repeated on every check until the toast appears, so the test does not depend
        // on when the list is ready for another pull.
        waitFor(() -> {
            drag(list, 100_000);
            return "暂无商家".equals(ShadowToast.getTextOfLatestToast());
        });
        SpUtil.put("diquid", "101");
        waitFor(() -> {
            drag(list, 100_000);
            // Back in city 101 this category holds one shop, shown through a new adapter.
            return list.getAdapter() != first && rows(list) == 1;
        });
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        RecyclerView list = open("101", "1");
        waitFor(() -> rows(list) == 30);
        Backend.offline();
        drag(list, -100_000);
        waitFor(() -> !ShadowLog.getLogsForTag("======加载失败====").isEmpty());
        Backend.online();
        waitFor(() -> {
            drag(list, -100_000);
            // The wait also stops on the "no more" toast so it cannot hang; the assert after it
            // then shows which of the two happened.
            return rows(list) == 31 || "暂无更多数据".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(31, rows(list));
        assertEquals("灵隐路便利店", ((ClassIFicationReAdapter) list.getAdapter()).getListpl().get(30).marketName);
    }

    @Test
    public void aShopWithoutAScoreShowsItsOwnRow() {
        RecyclerView list = open("101", "1");
        waitFor(() -> rows(list) == 30);
        list.setItemAnimator(null);                // the row's holder is bound again in place
        // Data index 0 is row 1. Its shop is given an empty mark, which must be shown as a rating
        // of 0.
        ClassiFicationBean shop = ((ClassIFicationReAdapter) list.getAdapter()).getListpl().get(0);
        shop.marketName = "新开便利店";
        shop.mark = "";
        list.getAdapter().notifyItemChanged(1);
        waitFor(() -> "新开便利店".equals(name(list, 1)));
        assertEquals(0f, ((RatingBar) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pingjia)).getRating(), 0f);
    }

    @Test
    public void anEmptyCategorySaysSoAndAShortOneHasNoMore() {
        RecyclerView empty = open("102", "2");
        waitFor(() -> "暂无商家".equals(ShadowToast.getTextOfLatestToast()));
        // With no shops, the adapter is never set.
        assertNull(empty.getAdapter());

        RecyclerView shortList = open("101", "2");   // one shop: the next page is asked for at once
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // The single shop stays as the one row after the extra page finds nothing.
        assertEquals(1, rows(shortList));
    }
}
