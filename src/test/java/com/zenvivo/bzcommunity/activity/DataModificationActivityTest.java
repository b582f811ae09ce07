/*
 * Tests the single-field profile editor. The edit helper logs in, loads the account info so the
 * current user is known, then opens the editor with a "licheng_id" extra that picks the field: "1"
 * for the nickname and "3" for the email in these tests. submit types into the text box and taps
 * confirm; refused input leaves the screen open with a toast, while accepted input finishes the
 * screen and updates BZApplication's user.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.UserSteps.NICKNAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.UserSteps;
import com.zenvivo.bzcommunity.global.BZApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DataModificationActivityTest extends AppTest {

    private DataModificationActivity edit(String type) {
        UserSteps.logIn();
        // Loading the account first is what lets the editor start with the stored nickname, which
        // the first assertion checks.
        AccountInfoActivityTest.openLoaded(NICKNAME);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataModificationActivity.class).putExtra("licheng_id", type);
        return Robolectric.buildActivity(DataModificationActivity.class, intent).setup().get();
    }

    private static void submit(DataModificationActivity edit, String text) {
        ((EditText) edit.findViewById(R.id.edText_id)).setText(text);
        edit.findViewById(R.id.ivok_id).performClick();
    }

    @Test
    public void anEmptyOrShortNicknameIsRefusedAndAValidOneIsStored() {
        DataModificationActivity edit = edit("1");
        assertEquals(NICKNAME, ((EditText) edit.findViewById(R.id.edText_id)).getText().toString());
        // Clearing the field and confirming gives the empty-input toast without a request.
        edit.findViewById(R.id.imgcha_id).performClick();
        edit.findViewById(R.id.ivok_id).performClick();
        assertEquals("请输入修改信息", ShadowToast.getTextOfLatestToast());
        // A single character is below the 4 to 20 character length the toast names, so the screen
        // stays open.
        submit(edit, "七");
        assertEquals("只能输入4-20个字符汉字或者英文、数字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        submit(edit, "新的昵称");
        // Finishing waits for the server's reply, so the toast and the stored user are only
        // checked after this.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新的昵称", BZApplication.getUser_2().nickname);
        // Reopening the account page confirms that the server now returns the new nickname.
        AccountInfoActivityTest.openLoaded("新的昵称");
    }

    @Test
    public void anEmailMustLookLikeOneBeforeItIsStored() {
        DataModificationActivity edit = edit("3");
        // Text without an @ is refused locally with the format toast.
        submit(edit, "qixiao.example");
        assertEquals("邮件格式错误！", ShadowToast.getTextOfLatestToast());
        submit(edit, "qi.xiao-7@mail.com");
        waitFor(edit::isFinishing);
        AccountInfoActivityTest.openLoaded(NICKNAME);
        assertEquals("qi.xiao-7@mail.com", BZApplication.getUser_2().email);
    }
}
