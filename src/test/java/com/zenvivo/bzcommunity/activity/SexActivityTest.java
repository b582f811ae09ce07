/*
 * Checks the sex screen. Confirming without a change is refused with a toast. Tapping the other
 * option and confirming saves it on the server, and a freshly loaded account screen then shows the
 * woman button checked.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.UserSteps.NICKNAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.UserSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SexActivityTest extends AppTest {

    @Test
    public void aChosenSexIsStoredByTheServer() {
        UserSteps.logIn();
        // The account screen is loaded with the user's nickname before the sex screen opens.
        AccountInfoActivityTest.openLoaded(NICKNAME);
        SexActivity sex = Robolectric.buildActivity(SexActivity.class).setup().get();
        sex.findViewById(R.id.ivok_id).performClick();
        assertEquals("请修改性别", ShadowToast.getTextOfLatestToast());

        // Tapping this row changes the choice. The account screen opened afterwards proves it
        // became the woman option.
        sex.findViewById(R.id.frhrelative_id).performClick();
        sex.findViewById(R.id.ivok_id).performClick();
        waitFor(sex::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        AccountInfoActivity info = AccountInfoActivityTest.openLoaded(NICKNAME);
        assertTrue(((RadioButton) info.findViewById(R.id.rb_woman)).isChecked());
    }
}
