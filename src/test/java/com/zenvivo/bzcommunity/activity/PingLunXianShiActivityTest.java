/*
 * Drives the review list for market 1 against the test backend. The first test checks the first
 * page's rows, then scrolls to the bottom so later pages load, until an empty page ends paging
 * with a toast. The second checks that a page which failed while offline is asked for again once
 * the backend is back. The third checks that a rebound row clears fields its new item lacks. Each
 * test opens the screen with open() and waits for the adapter's first rows. scrollToEnd is what
 * brings the next page.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.PingLunBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PingLunXianShiActivityTest extends AppTest {

    /**
     * Scrolls to the adapter's last position and waits until the last laid-out child is that
     * position. It then calls onScrollStateChanged with the idle state itself, so the list's
     * scroll handling sees a finished scroll at the end of the data. Callers must wait for new
     * rows before scrolling again.
     */
    private static void scrollToEnd(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        waitFor(() -> list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)) == last);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static PingLunXianShiActivity open() {
        return Robolectric.buildActivity(PingLunXianShiActivity.class, new Intent().putExtra("market_id", "1")).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesTheShopsReviewsNewestFirst() {
        PingLunXianShiActivity page = open();
        RecyclerView list = page.findViewById(R.id.xxzxrecycker);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The first page holds ten reviews. Reaching its end asks for page 2, which adds one
        // review, so the count goes from 10 to 11.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("张**", ((TextView) list.getChildAt(0).findViewById(R.id.pinglunname)).getText().toString());
        assertEquals("2024-05-02", ((TextView) list.getChildAt(0).findViewById(R.id.pingluntime)).getText().toString());
        assertEquals("送货很快，可乐是冰的。", ((TextView) list.getChildAt(0).findViewById(R.id.pinglunneirong)).getText().toString());

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        scrollToEnd(list); // shows the oldest review, and page 3 is empty
        assertEquals("陈**", ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.pinglunname)).getText().toString());
        // The empty page adds nothing. The count stays at 11, and only the toast shows that the
        // request happened.
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        RecyclerView list = open().findViewById(R.id.xxzxrecycker);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // While offline, the page-2 request fails. The VolleyError log entry is the sign that the
        // failure has been handled before going back online.
        Backend.offline();
        scrollToEnd(list);
        waitFor(() -> !ShadowLog.getLogsForTag("VolleyError").isEmpty());
        Backend.online();

        scrollToEnd(list);
        // Waits for either outcome, so a screen that never asks again fails the assert instead of
        // hanging. A count of 11 shows the failed page was requested a second time rather than
        // skipped.
        waitFor(() -> list.getAdapter().getItemCount() == 11 || "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aReviewWithoutNameTimeOrRatingShowsNothingOfTheReviewBefore() {
        PingLunXianShiActivity page = open();
        RecyclerView list = page.findViewById(R.id.xxzxrecycker);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.setItemAnimator(null);                // the row's holder is bound again in place
        // bare has no name and no rating, and its meets is empty. The assertions check that row 0
        // shows empty text and a zero rating instead of the values the holder had for the first
        // review.
        PingLunBean bare = new PingLunBean();
        bare.add_time = "2024-05-06";
        bare.conter = "还没评分。";
        bare.meets = "";
        page.list.set(0, bare);
        list.getAdapter().notifyItemChanged(0);
        // Waiting for the new text makes sure the holder has been rebound before the other fields
        // are read.
        waitFor(() -> "还没评分。".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.pinglunneirong)));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("", text(row, R.id.pinglunname));
        assertEquals("", text(row, R.id.pingluntime));
        assertEquals(0f, ((RatingBar) row.findViewById(R.id.pinglunxingxing)).getRating(), 0f);
    }
}
