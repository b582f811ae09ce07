package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PingLunXianShiActivityTest extends AppTest {

    private static void scrollToEnd(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        waitFor(() -> list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)) == last);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagesTheShopsReviewsNewestFirst() {
        PingLunXianShiActivity page = Robolectric.buildActivity(PingLunXianShiActivity.class,
                new Intent().putExtra("market_id", "1")).setup().get();
        RecyclerView list = page.findViewById(R.id.xxzxrecycker);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("张**", ((TextView) list.getChildAt(0).findViewById(R.id.pinglunname)).getText().toString());
        assertEquals("2024-05-02", ((TextView) list.getChildAt(0).findViewById(R.id.pingluntime)).getText().toString());
        assertEquals("送货很快，可乐是冰的。", ((TextView) list.getChildAt(0).findViewById(R.id.pinglunneirong)).getText().toString());

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        scrollToEnd(list); // shows the oldest review, and page 3 is empty
        assertEquals("陈**", ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.pinglunname)).getText().toString());
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
