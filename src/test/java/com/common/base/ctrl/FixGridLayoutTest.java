/*
 * Measures four equal tags in a FixGridLayout at three exact widths and checks how many lines they
 * take and where they land. The numbers show each tag using its width plus 40 across, 20 on each
 * side. A line is a tag height plus 20 tall, and the first line sits 20 from the left and top.
 */
package com.common.base.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FixGridLayoutTest extends AppTest {

    @Test
    public void aTagThatDoesNotFitStartsANewLine() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        FixGridLayout grid = new FixGridLayout(screen);
        for (int i = 0; i < 4; i++) {
            TextView tag = new TextView(screen);
            tag.setText("水果生鲜");
            grid.addView(tag);
        }
        // A height spec of 0 is UNSPECIFIED with size 0, so the layout picks its own height; at
        // width 10000 all four tags share one line.
        grid.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), 0);
        View first = grid.getChildAt(0), third = grid.getChildAt(2);
        int w = first.getMeasuredWidth(), h = first.getMeasuredHeight();
        assertEquals(h + 20, grid.getMeasuredHeight());

        // Room for two tags (and their margins) per line: the third goes to line two.
        int width = 2 * w + 70;
        // The measured width here is 2w + 110, and the second tag spans w + 60 to 2w + 60.
        grid.measure(View.MeasureSpec.makeMeasureSpec(width + 40, View.MeasureSpec.EXACTLY), 0);
        assertEquals(2 * (h + 20), grid.getMeasuredHeight());
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        assertEquals(20, first.getLeft());
        assertEquals(w + 60, grid.getChildAt(1).getLeft());
        assertEquals(20, third.getLeft());
        // Line two begins 20 below line one's bottom: h + 20 + 20.
        assertEquals(h + 40, third.getTop());
        assertNotNull(third.getBackground());

        // 20 less: the second tag no longer fits beside the first, so the four take three lines,
        // and the height holds the last one.
        grid.measure(View.MeasureSpec.makeMeasureSpec(width + 20, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        View fourth = grid.getChildAt(3);
        assertEquals(20, grid.getChildAt(1).getLeft());
        // The third line starts at 20 + 2(h + 20), so the tag's bottom is 3(h + 20).
        assertEquals(3 * (h + 20), fourth.getBottom());
        assertEquals(fourth.getBottom(), grid.getMeasuredHeight());
    }
}
