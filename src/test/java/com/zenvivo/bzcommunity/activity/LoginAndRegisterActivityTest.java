/*
 * Drives login, registration, password reset and phone number change screen by screen, as a user
 * would. Screens are opened through open, which records each controller so the @After method can
 * destroy them all. next waits for the app to start an activity, checks its class and opens it
 * with that intent, which chains one flow across several screens. Backend.lastCaptcha and
 * lastSmsCode read the codes the server issued so they can be typed in. SpUtil holds the login
 * state that the tests check and that logOut clears. Most steps wait for a toast because server
 * replies arrive asynchronously.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** J11 log in, J12 register / reset the password / change the phone number. */
public class LoginAndRegisterActivityTest extends AppTest {
    /**
     * One number is registered and reused across the steps of each test.
     */
    private static final String PHONE = "13800000001";
    /**
     * Every controller opened through open, so each screen is destroyed after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void destroyScreens() {
        // a login screen stays subscribed to MessageEventZC until it is destroyed
        opened.forEach(ActivityController::destroy);
    }

    @Test
    public void registeringCreatesTheAccountAndLogsIn() {
        LoginAndRegisterActivity login = register(PHONE, "abc123");
        // register returns the login screen only after it has finished, so its result and the
        // stored token, mobile and uid are already set.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", SpUtil.get("token", ""));
        assertEquals(PHONE, SpUtil.get("user_mobile", ""));
        assertFalse(SpUtil.get("uid", "").isEmpty());
    }

    @Test
    public void aRegisteredNumberIsRefused() {
        register(PHONE, "abc123");
        // With "czcll" set to "0" the phone screen runs the registration path, which refuses a
        // number that already has an account.
        LoginPhoneActivity phone = open(LoginPhoneActivity.class, new Intent().putExtra("czcll", "0"));
        type(phone, R.id.et_login_phoneNumber, PHONE);
        click(phone, R.id.btn_login);
        waitForToast("该手机号已注册，请直接登录");
        // No started intent is left, so the flow stopped on the phone screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggingBackInChecksThePassword() {
        register(PHONE, "abc123");
        // Only the local login state is cleared; the account still exists on the server.
        logOut();
        LoginAndRegisterActivity login = loginScreen();
        logIn(login, PHONE, "abc124");
        waitForToast("账号或密码错误");
        // The error also shows in the point_out text, and the token stays empty.
        assertEquals("账号或密码错误", ((TextView) login.findViewById(R.id.point_out)).getText().toString());
        assertEquals("", SpUtil.get("token", ""));

        login = loginScreen();
        logIn(login, PHONE, "abc123");
        waitFor(login::isFinishing);
        assertEquals("1", SpUtil.get("token", ""));
    }

    @Test
    public void passwordAndAgreementAreCheckedBeforeSending() {
        LoginAndRegisterActivity login = loginScreen();
        type(login, R.id.et_login_phoneNumber, PHONE);
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.btn_login);
        // The agreement box was not ticked, so the click is refused before any request.
        assertEquals("您需要同意隐私政策及用户协议才能继续使用本应用", ShadowToast.getTextOfLatestToast());

        TextView agreement = login.findViewById(R.id.loginAndAgree_text);
        // The agreement text carries two clickable spans; the first opens page id 25 and the
        // second page id 26 in CommonWebViewActivity.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        assertTrue(started(CommonWebViewActivity.class).getStringExtra("url").endsWith("OtherInfo?id=25"));
        links[1].onClick(agreement);
        assertTrue(started(CommonWebViewActivity.class).getStringExtra("url").endsWith("OtherInfo?id=26"));

        // An empty and a five-character password both fail the length check.
        for (String password : new String[]{"", "12345"}) {
            // waitForToast matches only the latest toast, so it is cleared to stop the previous
            // round's toast from satisfying the wait.
            ShadowToast.reset();
            login = loginScreen();
            logIn(login, PHONE, password);
            waitForToast("密码长度不正确");
            assertNull(login.getSupportFragmentManager().findFragmentByTag("log")); // no login request
        }

        // The password screen is opened directly with the extras it would receive, skipping the
        // screens before it.
        RegisterActivity register = open(RegisterActivity.class,
                new Intent().putExtra("mobile", PHONE).putExtra("yzm", "123456").putExtra("czcll", "0"));
        click(register, R.id.btn_register);
        waitForToast("请设置您的密码");
        type(register, R.id.edpassword, "12345");
        click(register, R.id.btn_register);
        waitForToast("密码长度不正确");
    }

    @Test
    public void codesScreenChecksCaptchaSmsCodeAndAgreement() throws Exception {
        RegisterStartActivity codes = open(RegisterStartActivity.class,
                new Intent().putExtra("czcll", "0").putExtra("phone", PHONE));
        TextView send = codes.findViewById(R.id.tv_register_obtain_checkCode);
        waitFor(() -> Backend.lastCaptcha(PHONE) != null);
        String first = Backend.lastCaptcha(PHONE);
        Thread.sleep(1100); // a user types for a while: the next image's id (the server's time in seconds) differs
        // Whichever of "0000" and "1111" differs from the real code is typed, so the code is
        // always wrong.
        type(codes, R.id.edityzm, first.equals("0000") ? "1111" : "0000");
        click(codes, R.id.tv_register_obtain_checkCode);
        waitForToast("图形验证码错误，请重新输入");
        // The send button stays enabled after a refused image code, so no countdown started.
        assertTrue(send.isEnabled());
        waitFor(() -> !first.equals(Backend.lastCaptcha(PHONE))); // a new image is shown

        sendSms(codes, PHONE);
        String sms = Backend.lastSmsCode(PHONE);
        // The same choice with six digits gives an SMS code that is always wrong.
        type(codes, R.id.et_register_checkCode, sms.equals("000000") ? "111111" : "000000");
        click(codes, R.id.btn_login);
        // The toast is read without waiting, so the SMS code is compared on the click itself,
        // without a server round trip.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(codes, R.id.et_register_checkCode, sms);
        click(codes, R.id.btn_login);
        assertEquals("请详细阅读用户协议并同意协议条款", ShadowToast.getTextOfLatestToast());
        // With the agreement unticked no further screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // 61 seconds of looper time run out the countdown that sendSms started, and the button
        // resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void resettingThePasswordReplacesIt() throws Exception {
        register(PHONE, "abc123");
        logOut();
        // a user takes a while: the new image's id (the server's time in seconds) differs, else
        // Glide shows the image it has for that URL and the server draws no new code
        Thread.sleep(1100);
        LoginAndRegisterActivity login = loginScreen();
        // The forgotten-password link leads to the phone screen; throughCodes then sets the new
        // password.
        click(login, R.id.tv_forget);
        throughCodes(next(LoginPhoneActivity.class), PHONE, "xyz789");
        waitFor(login::isFinishing); // logged in with the new password
        assertEquals("1", SpUtil.get("token", ""));

        logOut();
        logIn(loginScreen(), PHONE, "abc123");
        // After the reset, the old password is refused.
        waitForToast("账号或密码错误");
    }

    @Test
    public void changingThePhoneNumberMovesTheAccount() {
        String newPhone = "13800000002";
        register(PHONE, "abc123");
        LoginPhoneActivity phone = open(LoginPhoneActivity.class,
                new Intent().putExtra("czcll", "3").putExtra("oldMobile", PHONE));
        type(phone, R.id.et_login_phoneNumber, PHONE);
        click(phone, R.id.btn_login);
        // The old number is refused on the click itself, before any request.
        assertEquals("不能与原手机号相同", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_login_phoneNumber, newPhone);
        click(phone, R.id.btn_login);

        ChangePhoneActivity change = next(ChangePhoneActivity.class);
        // The change screen loads a captcha for the new number when it opens, and sendSms needs
        // that code.
        waitFor(() -> Backend.lastCaptcha(newPhone) != null);
        sendSms(change, newPhone);
        type(change, R.id.et_register_checkCode, Backend.lastSmsCode(newPhone));
        click(change, R.id.bt_submit);
        waitFor(change::isFinishing);
        assertEquals(newPhone, SpUtil.get("user_mobile", ""));

        logOut();
        logIn(loginScreen(), PHONE, "abc123");
        // The old number no longer has an account, while the new one logs in with the same
        // password.
        waitForToast("该手机号未注册");
        LoginAndRegisterActivity login = loginScreen();
        logIn(login, newPhone, "abc123");
        waitFor(login::isFinishing);
    }

    /** Registers from the login screen; the login screen then logs in and closes. */
    private LoginAndRegisterActivity register(String phone, String password) {
        LoginAndRegisterActivity login = loginScreen();
        click(login, R.id.textzc);
        throughCodes(next(LoginPhoneActivity.class), phone, password);
        waitFor(login::isFinishing);
        return login;
    }

    /** Phone number, image code, SMS code and agreement, then the password. */
    private void throughCodes(LoginPhoneActivity phoneScreen, String phone, String password) {
        // The captcha held before the codes screen opens lets the wait below detect a new one even
        // when this phone already had one.
        String oldCaptcha = Backend.lastCaptcha(phone);
        type(phoneScreen, R.id.et_login_phoneNumber, phone);
        click(phoneScreen, R.id.btn_login);
        RegisterStartActivity codes = next(RegisterStartActivity.class);
        waitFor(() -> !Objects.equals(oldCaptcha, Backend.lastCaptcha(phone)));
        sendSms(codes, phone);
        type(codes, R.id.et_register_checkCode, Backend.lastSmsCode(phone));
        // Ticks the agreement box; without it the codes screen refuses to continue, as the codes
        // test shows.
        click(codes, R.id.item_shop_cart_btn);
        click(codes, R.id.btn_login);
        RegisterActivity passwordScreen = next(RegisterActivity.class);
        type(passwordScreen, R.id.edpassword, password);
        click(passwordScreen, R.id.btn_register);
    }

    /** Types the image code the stand-in drew and asks for the SMS code; the countdown starts. */
    private static void sendSms(Activity screen, String phone) {
        type(screen, R.id.edityzm, Backend.lastCaptcha(phone));
        click(screen, R.id.tv_register_obtain_checkCode);
        TextView send = screen.findViewById(R.id.tv_register_obtain_checkCode);
        // The button's text changing to start with "已发送" marks that the SMS request succeeded and
        // the countdown is running.
        waitFor(() -> send.getText().toString().startsWith("已发送"));
    }

    private static void logIn(LoginAndRegisterActivity login, String phone, String password) {
        type(login, R.id.et_login_phoneNumber, phone);
        type(login, R.id.et_login_password, password);
        // Ticks the agreement, since the login button refuses without it.
        click(login, R.id.loginAndAgree);
        click(login, R.id.btn_login);
    }

    /** What logging out (AccountInfoActivity, FragmentMySelf) leaves behind. */
    private static void logOut() {
        SpUtil.remove("user_mobile");
        SpUtil.put("token", "");
    }

    private LoginAndRegisterActivity loginScreen() {
        return open(LoginAndRegisterActivity.class, null);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen the app starts next, as the system would. */
    private <T extends Activity> T next(Class<T> cls) {
        return open(cls, started(cls));
    }

    private static Intent started(Class<? extends Activity> cls) {
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one started is the
        // one checked and later calls see only newer ones.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text ends the wait
        // at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }
}
