/*
 * Robolectric tests of two display screens. A message picked in the message list opens its text,
 * which closes on the back icon, and the bargain screen shows the price from its intent until it
 * is closed.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The two screens nothing else opens: a message's text (from the message list) and the bargain price. */
public class ContentDisplayActivityTest extends AppTest {

    @Test
    public void messageFromTheListShowsItsText() throws Exception {
        AppTest.signIn("13800000001");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent().putExtra("city", 101)).setup().get();
        RecyclerView list = messages.findViewById(R.id.xxzxrecycker);
        // City 101 has two messages for this user.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand at 480 by 1600 so its rows exist as child
        // views; without a layout, getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Child 1 is the second message. The intent it starts is used to build the content screen.
        list.getChildAt(1).performClick();

        ContentDisplayActivity content = Robolectric.buildActivity(ContentDisplayActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        // The shown text starts with six spaces before the message itself.
        assertEquals("      西湖区配送时间调整为每天08:00-22:00。", ((TextView) content.findViewById(R.id.textview)).getText().toString());
        content.findViewById(R.id.imagxxfh).performClick();
        assertTrue(content.isFinishing());
    }

    @Test
    public void bargainShowsItsPriceUntilClosed() {
        BargainActivity bargain = Robolectric.buildActivity(BargainActivity.class,
                new Intent().putExtra("price", "8.80")).setup().get();
        assertEquals("8.80", ((TextView) bargain.findViewById(R.id.textjia)).getText().toString());
        bargain.findViewById(R.id.imag_guanbi).performClick();
        assertTrue(bargain.isFinishing());
    }
}
