/*
 * Launch screen that lets the user continue only after agreeing to the terms. With stored consent,
 * it initialises the SDKs and goes to MainActivity at once. Otherwise, it shows a dialog that
 * cannot be dismissed and whose message holds two tappable links to asset pages. Agreeing saves
 * the flags, initialises and continues. Declining finishes without saving, so the dialog returns
 * on the next launch.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.SpUtil;

/**
 * 启动页：首次启动先征得隐私政策同意，同意后初始化第三方sdk并进入首页。
 * Consent is kept under "privacy_agreed". Accepting also sets "is_first_startYS", the flag that
 * BZApplication.onSdk waits for (AppInitializer clears it again once it has run).
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The default false makes a fresh install show the dialog.
        if (SpUtil.get("privacy_agreed", false)) {
            BZApplication.onSdk();
            goMain();
        } else {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        SpannableStringBuilder message = new SpannableStringBuilder(
                "欢迎使用" + getString(R.string.app_name) + "！我们依据相关法律法规制定了");
        appendLink(message, "《用户协议》", "用户协议", "file:///android_asset/yhxy.html");
        message.append("和");
        appendLink(message, "《隐私政策》", "隐私政策", "file:///android_asset/ysxy2.html");
        message.append("，请您在点击同意之前仔细阅读并充分理解相关条款。点击“同意”即表示您已阅读并同意上述协议。");

        // setCancelable(false) blocks back and outside taps, so only the two buttons close the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("用户协议和隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("不同意", (d, which) -> finish())
                .setPositiveButton("同意", (d, which) -> {
                    SpUtil.put("privacy_agreed", true);
                    // Both flags are saved before onSdk runs, since onSdk waits for
                    // "is_first_startYS".
                    SpUtil.put("is_first_startYS", true);
                    BZApplication.onSdk();
                    goMain();
                })
                .show();
        // The links in the message only react to taps with a movement method.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The span covers exactly the appended text, from the old length to the new one, e.g. length
     * 20 plus 6 characters gives 20..26. EXCLUSIVE_EXCLUSIVE keeps the following "和" out of the
     * link, and a tap opens CommonWebViewActivity with the title and url.
     */
    private void appendLink(SpannableStringBuilder builder, String text, String title, String url) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.start(StartActivity.this, title, url);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so back from MainActivity does not return here.
        finish();
    }
}
