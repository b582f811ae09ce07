package com.common.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.common.base.http.model.GsonObjModel;
import com.lidroid.xutils.http.RequestParams;
import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

public class HttpBaseTest extends AppTest {
    /**
     * Slot 0 holds the code from onParseSuccess, and slots 1 and 2 hold the code and message from
     * onParseError; whichever slots stay null show which callback never ran.
     */
    private final Object[] outcome = new Object[3];

    private void post(Activity screen, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("city", "999");
        // Nothing is called on the request object after it is built, so constructing it is what
        // sends the POST with city=999.
        new HttpPost<GsonObjModel<Map<String, String>>>(url, params, screen) {
            @Override
            public void onParseSuccess(GsonObjModel<Map<String, String>> reply, String json) {
                outcome[0] = reply.code;
            }

            @Override
            public void onParseError(GsonObjModel<String> reply, String json) {
                outcome[1] = reply.code;
                outcome[2] = reply.message;
            }
        };
    }

    @Test
    public void replyThatDoesNotFitTheModelReachesOnParseErrorWithItsCodeAndMessage() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        post(screen, "http://jmember.service.example/member-general/membergeneral/LoginOutController/getTSDH");
        waitFor(() -> outcome[1] != null);
        assertEquals(HttpBase.HTTP_CODE_OTHERERROR, outcome[1]);
        assertEquals("城市不存在", outcome[2]);
        // Only one of the two callbacks runs for a reply; the success slot stays null.
        assertNull(outcome[0]);
    }

    @Test
    public void slowAnswerShowsTheProgressDialogAfterTwoSecondsAndAFailureAToast() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // With a backlog of 1 on loopback, the operating system queues the connection, but nothing
        // ever accepts, reads or answers it, so the request hangs until the socket closes at the
        // end of the block.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            post(screen, "http://127.0.0.1:" + silent.getLocalPort() + "/slow");
            // At 1.5 seconds, running the looper still shows no dialog, which proves the dialog
            // waits before it appears.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // Closing the server socket makes the hanging request fail, and that failure produces the
        // toast and dismisses the dialog.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查网络设置，网络请求出错", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The user backs out of the next request's dialog before its answer comes: a later slow
        // request shows the dialog again.
        Dialog cancelled;
        // The toast from the first failure is cleared, so the wait after the second block detects
        // only the second request's failure.
        ShadowToast.reset();
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The first request's dialog is kept, so the test can tell when the second request
            // opens a new dialog rather than reading the old one.
            Dialog first = ShadowDialog.getLatestDialog();
            post(screen, "http://127.0.0.1:" + silent.getLocalPort() + "/slow");
            waitFor(() -> ShadowDialog.getLatestDialog() != first);
            cancelled = ShadowDialog.getLatestDialog();
            // Pressing back cancels the dialog while its request is still waiting for an answer.
            cancelled.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(cancelled.isShowing());
        }
        // The second request has to end before the third starts, or its failure could land during
        // the third request's checks.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            post(screen, "http://127.0.0.1:" + silent.getLocalPort() + "/slow");
            // A new dialog that is showing proves the cancelled dialog does not block later ones.
            waitFor(() -> ShadowDialog.getLatestDialog() != cancelled && ShadowDialog.getLatestDialog().isShowing());
        }
        // The third request fails when its socket closes, and its dialog must close too, so no
        // open dialog leaks into endWork.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
