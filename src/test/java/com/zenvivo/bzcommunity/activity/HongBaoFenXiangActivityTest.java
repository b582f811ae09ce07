/*
 * Opens the red packet sharing screen for a packet tied to a freshly submitted order, checks that
 * the packet's code image loads and fits its view, and taps both share buttons.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HongBaoFenXiangActivityTest extends AppTest {

    @Test
    public void showsTheRedPacketsCodeAndShares() throws Exception {
        // submitOrder(4) creates a real order on the server; the packet id is that order id
        // prefixed with "RP".
        String order = ShopActivityTest.submitOrder(4);
        Intent intent = new Intent().putExtra("redpackId", "RP" + order).putExtra("bestPosition", "3");
        HongBaoFenXiangActivity screen = Robolectric.buildActivity(HongBaoFenXiangActivity.class, intent).setup().get();
        ImageView code = screen.findViewById(R.id.hongbao_erweima);
        // the 24 px placeholder gives way to the server's code image, fitted into the 160 dp view
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable && code.getDrawable().getIntrinsicWidth() > 24);
        // Equal widths show that the loaded image was scaled to the view's width.
        assertEquals(code.getWidth(), code.getDrawable().getIntrinsicWidth());

        // Nothing is asserted after the share taps, so these only show that the taps complete
        // without throwing.
        screen.findViewById(R.id.share).performClick();           // Moments
        screen.findViewById(R.id.share_session).performClick();   // a chat
    }
}
