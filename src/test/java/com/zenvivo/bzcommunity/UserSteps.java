/*
 * Test helpers that drive the login screen and look inside dialogs. tryLogIn fills and submits the
 * login form, and logIn adds a wait until that screen finishes, so later steps run as a signed-in
 * user. inDialog and tapInDialog both depend on find, which searches the latest dialog's view tree
 * for a view whose whole text equals the given string.
 */
package com.zenvivo.bzcommunity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvivo.bzcommunity.activity.LoginAndRegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the way: logging in as the stand-in's seed account, tapping in a dialog. */
public final class UserSteps {
    /**
     * The phone number typed at login; other tests compare it with what screens show or pass on.
     */
    public static final String MOBILE = "13800000007";
    /**
     * The nickname the profile screen is expected to load for the account signed in with MOBILE.
     */
    public static final String NICKNAME = "邻里小七";

    private UserSteps() {
    }

    /** Fills in and sends the login screen; returns it (it finishes when the login succeeds). */
    public static Activity tryLogIn() {
        // setup() takes the screen through create, start and resume, so its views exist and their
        // listeners are set before the form is filled.
        Activity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.loginAndAgree)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_login_phoneNumber)).setText(MOBILE);
        ((TextView) login.findViewById(R.id.et_login_password)).setText("123456");
        // The agreement box is ticked before the click, so the tap is judged on the phone number
        // and password alone.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    public static void logIn() {
        Activity login = tryLogIn();
        // Returns only once the login screen is finishing, which is how a successful login shows
        // itself here.
        AppTest.waitFor(login::isFinishing);
    }

    /** The view showing this text in the latest dialog, or null. */
    public static View inDialog(String text) {
        // Searches the decor view, so the dialog's title, message and buttons are all covered.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the view showing this text in the latest dialog. */
    public static void tapInDialog(String text) {
        View view = inDialog(text);
        // A missing label fails with the text it looked for, rather than with a
        // NullPointerException further on.
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        view.performClick();
    }

    /**
     * Depth-first, parent before children: the first TextView (which includes Button) whose full
     * text equals text is returned, and a partial match never counts.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // The instanceof test in the loop condition ends the loop at once for a leaf view, so only
        // ViewGroups are walked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
