/*
 * Tests the profile screen against the backend: loading the profile, saving nickname and sex,
 * changing the avatar through pick and crop results, refusing a missing login, and opening the
 * phone-number screen early. openLoaded is the shared entry point; it waits until the nickname
 * field holds the expected text, which shows the server's profile has arrived.
 */
package com.zenvivo.bzcommunity.activity;

import static com.zenvivo.bzcommunity.UserSteps.NICKNAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.UserSteps;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class AccountInfoActivityTest extends AppTest {

    /** Opens the profile screen and waits until the server's profile is shown. */
    static AccountInfoActivity openLoaded(String nickname) {
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        EditText field = info.findViewById(R.id.et_nickname);
        // contentEquals compares the field's Editable without turning it into a String, and the
        // lambda sees each new value.
        waitFor(() -> nickname.contentEquals(field.getText()));
        return info;
    }

    @Test
    public void showsTheProfileAndSavesNicknameAndSex() {
        UserSteps.logIn();
        AccountInfoActivity info = openLoaded(NICKNAME);
        // The screen hides the middle four digits: 13800000007 becomes 138****0007.
        assertEquals("138****0007", ((TextView) info.findViewById(R.id.tv_mobile)).getText().toString());
        assertTrue(((RadioButton) info.findViewById(R.id.rb_man)).isChecked());
        // This label is filled separately from the nickname, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> "未认证".contentEquals(((TextView) info.findViewById(R.id.tv_ntrprs_crtfctn)).getText()));

        ((EditText) info.findViewById(R.id.et_nickname)).setText("小七改名");
        info.findViewById(R.id.rb_woman).performClick();
        info.findViewById(R.id.btn_save_account_change).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new screen loads from the server again, so seeing the new name and sex proves the save
        // reached the backend.
        AccountInfoActivity again = openLoaded("小七改名");
        assertTrue(((RadioButton) again.findViewById(R.id.rb_woman)).isChecked());
    }

    @Test
    public void aPickedAndCroppedPictureIsUploadedAsTheNewAvatar() throws Exception {
        UserSteps.logIn();
        // Granted ahead of time so the avatar tap reaches the source dialog without asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AccountInfoActivity info = openLoaded(NICKNAME);
        // Starts empty, so a path found later can only come from this upload.
        assertEquals("", SpUtil.get("user_head_path", ""));

        info.findViewById(R.id.iv_head).performClick();
        UserSteps.tapInDialog("相册");
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns a content URI as a gallery would; the screen answers by starting a crop for it.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        ByteArrayOutputStream cropped = new ByteArrayOutputStream();
        // A real 200×200 PNG, so the screen has a decodable image to read.
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, cropped);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen reads the crop result from the EXTRA_OUTPUT URI it chose, so the image is
        // registered at exactly that URI.
        shadowOf(info.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(cropped.toByteArray()));
        // The data intent is null because the cropped image reaches the screen through the output
        // URI.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The upload is asynchronous. Its success shows as the stored head path taking the
        // server's upload prefix.
        waitFor(() -> ((String) SpUtil.get("user_head_path", "")).startsWith("/images/upload/"));
    }

    @Test
    public void anInvalidLocalTokenClosesTheScreen() {
        // No logIn here, so the screen starts with no valid local login.
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void theMobileRowOpensBeforeTheProfileArrives() {
        UserSteps.logIn();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // Tapped straight after setup, before any wait, so the row must work with the number the
        // screen already has.
        info.findViewById(R.id.rl_mobile).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserSteps.MOBILE, next.getStringExtra("oldMobile"));
    }
}
