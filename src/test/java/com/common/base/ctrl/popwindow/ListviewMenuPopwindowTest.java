/*
 * Checks ListviewMenuPopwindow. An empty entry list is rejected, and a menu built from two entries
 * shows them in a popup. A tap on an entry reports its position and key to the click listener and
 * then closes the popup.
 */
package com.common.base.ctrl.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;

public class ListviewMenuPopwindowTest extends AppTest {

    @Test
    public void tappedEntryReportsItsPositionAndKeyAndClosesTheMenu() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // An empty entry list fails in the constructor, before any popup exists.
        assertThrows(InvalidParameterException.class, () -> new ListviewMenuPopwindow(screen, new ArrayList<>()));
        ListviewMenuPopwindow menu = new ListviewMenuPopwindow(screen,
                Arrays.asList(new PopMenuInfo("拍照", "camera"), new PopMenuInfo("从相册选择", "album")));
        // A lambda may not assign a captured local, so the listener writes the position and key
        // into this array.
        Object[] picked = new Object[2];
        menu.setOnPopMenuClick((v, position, key) -> {
            picked[0] = position;
            picked[1] = key;
        });
        // onCreate has to run before openPopWindow so that the popup has content when it is shown.
        menu.onCreate();
        menu.openPopWindow(screen.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Robolectric records the popup the menu showed, so the test can reach its views without a
        // reference from the menu.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // The second entry's view is found under id 2001, as the text check that follows shows.
        TextView album = shown.getContentView().findViewById(2001);
        assertEquals("从相册选择", album.getText().toString());
        album.performClick();
        assertEquals(1, picked[0]);
        assertEquals("album", picked[1]);
        // Handling the tap also dismisses the popup, so the listener is not the only effect of the
        // click.
        assertFalse(shown.isShowing());
    }
}
