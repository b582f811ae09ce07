/*
 * Checks the dialogs that DlgUtil and PlayUI show, with Robolectric's records of the latest
 * dialog. A yes/no dialog reports its button, a progress circle closes on dismissProgressDlg, and
 * ShowPrice formats two decimals. A timed progress circle closes by itself without closing a later
 * one, and the picture menu opens at the bottom.
 */
package com.common.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.R;
import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs of DlgUtil and PlayUI. */
public class DlgUtilTest extends AppTest {

    @Test
    public void confirmReportsOkAndTheProgressCircleCloses() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The listener is a lambda, so it records the clicked button in an array element; it
        // cannot assign a local.
        int[] heard = {0};
        DlgUtil.showYesNoDlg(screen, "确定删除该地址吗？", (dialog, which) -> heard[0] = which);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该地址吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click reaches the listener through the main looper, so the looper runs
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, heard[0]);

        DlgUtil.showProgressDlg(screen, "正在加载");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        DlgUtil.dismissProgressDlg();
        assertFalse(progress.isShowing());
        // ShowPrice always gives two decimals: 3.5f becomes "3.50".
        assertEquals("3.50", DlgUtil.ShowPrice(3.5f));
    }

    @Test
    public void aTimedProgressCircleClosesItselfAndLeavesALaterOneOpen() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // showNoTitleProgressDlg returns a circle that closes by itself after a while, which
        // waitFor below waits out.
        DlgUtil.showNoTitleProgressDlg(screen, "正在加载");
        Dialog timed = ShadowDialog.getLatestDialog();
        // A second circle is opened while the timed one is still up, to check that the timer
        // closes only its own dialog.
        DlgUtil.showProgressDlg(screen, "正在提交");
        Dialog later = ShadowDialog.getLatestDialog();
        waitFor(() -> !timed.isShowing());
        // The later circle is still showing after the timed one closed, so only dismissProgressDlg
        // may close it.
        assertTrue(later.isShowing());
        DlgUtil.dismissProgressDlg();
        assertFalse(later.isShowing());
    }

    @Test
    public void pictureMenuOpensAtTheBottom() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The second argument may be null; the menu still opens with its photo entry showing.
        PlayUI.showMenuSelectPic(screen, null, new ImageView(screen));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The dialog window's gravity is set to BOTTOM, which is how the menu sits at the screen's
        // bottom edge.
        assertEquals(Gravity.BOTTOM, menu.getWindow().getAttributes().gravity);
        TextView takePhoto = menu.findViewById(R.id.tv_dlg_bottom_pic_select_mobile_take_photo);
        assertTrue(takePhoto.isShown());
    }
}
