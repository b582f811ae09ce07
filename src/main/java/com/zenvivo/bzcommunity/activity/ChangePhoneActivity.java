/*
 * Runs three requests in order. getTime returns an id that names the picture-code image and is
 * also sent with the SMS request; sendMsg returns the SMS code; updateMobile changes the number
 * once the entered code matches that returned code locally. The first two go through the OkHttp
 * helper get(), which hands parsed JSON to a handler on the main thread, and the last uses the
 * app's Volley queue. A 60-second countdown on the main handler keeps the send button disabled
 * between SMS requests and loads a new picture code when it ends.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号：新号码（extra "phone"）先经图片验证码获取短信验证码，验证码正确后提交修改，
 * 成功后保存新的user_mobile。
 */
public class ChangePhoneActivity extends Activity {

    /**
     * The new number, taken from the intent and used in every request.
     */
    private String phone;
    private EditText edityzm;//图片验证码输入
    private ImageView imagyzm;//图片验证码
    private EditText et_register_checkCode;
    private Button tv_register_obtain_checkCode;
    /**
     * Set by requestData(); sent as authen_id when the SMS code is requested.
     */
    private String yzmid;//图片验证码标识
    /**
     * Starts empty, so submitting before an SMS has been sent never matches a non-empty entry.
     */
    private String yzmcll = "";//短信验证码
    /**
     * Seconds left; 60 means that no countdown is running, which fail() relies on.
     */
    private int count = 60;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs once a second on the main thread: from 60 it shows 59 down to 0, and the run after
     * showing 0 restores the button, resets count and loads a new picture code.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                tv_register_obtain_checkCode.setText("已发送(" + --count + ")");
                mHandler.postDelayed(this, 1000);
            } else {
                tv_register_obtain_checkCode.setText("获取验证码");
                tv_register_obtain_checkCode.setEnabled(true);
                count = 60;
                requestData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        phone = getIntent().getStringExtra("phone");

        TextView title = findViewById(R.id.tv_title_layout);
        title.setText("更换手机号");
        ImageView fanhuicc = findViewById(R.id.iv_title_left);
        fanhuicc.setOnClickListener(v -> finish());
        TextView et_register_phoneNumber = findViewById(R.id.et_register_phoneNumber);
        et_register_phoneNumber.setText(phone);
        edityzm = findViewById(R.id.edityzm);
        imagyzm = findViewById(R.id.imagyzm);
        TextView texthyz = findViewById(R.id.texthyz);
        // Tapping this text loads a new picture code.
        texthyz.setOnClickListener(v -> requestData());
        et_register_checkCode = findViewById(R.id.et_register_checkCode);
        tv_register_obtain_checkCode = findViewById(R.id.tv_register_obtain_checkCode);
        tv_register_obtain_checkCode.setOnClickListener(v -> obtainCheckCode());
        Button bt_submit = findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(v -> submit());

        // A picture code is needed before an SMS can be requested, so one is loaded at once.
        requestData();
    }

    //获取图片验证码标识
    private void requestData() {
        String url = "https://jcenter.backend.example/center-important-business/important-service/MemeberLoginController/getTime?"
                + XingZhengURl.xzurl();
        Log.e("aaa", "---图片验证码-------" + url);
        get(url, jsonObject -> {
            if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                yzmid = jsonObject.getString("resultCode");
                // The id goes straight after "?" as the query, followed by the phone number.
                String imgcode = "https://jcenter.backend.example/center-important-business/important-service/HcAuthenticationController/verification?" + yzmid + "&mobile=" + phone;
                Glide.with(ChangePhoneActivity.this).load(imgcode).into(imagyzm);
            } else {
                ToastUtil.showShort(jsonObject.getString("message"));
            }
        }, "网络出错");
    }

    //发送短信验证码
    private void obtainCheckCode() {
        // The picture code is required; without it no request is sent and the button stays
        // enabled.
        String yzm = edityzm.getText().toString().trim();
        if (TextUtils.isEmpty(yzm)) {
            ToastUtil.showShort("验证码不能为空");
            return;
        }
        // Disabled before the request so that repeated taps cannot send twice; the error branch or
        // fail() enables it again.
        tv_register_obtain_checkCode.setEnabled(false);
        String url = "https://jcenter.backend.example/center-important-business/centerimportant/SendMsg/sendMsg?&mobile=" + phone
                + "&authen_id=" + yzmid + "&code=" + yzm + XingZhengURl.xzurl();
        Log.e("aaa", "-----更换手机号 获取验证码----" + url);
        get(url, jsonObject -> {
            String code = jsonObject.getString("code");
            if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                ToastUtil.showShort("验证码已发送");
                // Kept for the local comparison in submit().
                yzmcll = jsonObject.getString("resultCode");
                // Starts the countdown; its first run shows 59 at once.
                mHandler.post(countdown);
            } else {
                ToastUtil.showShort(jsonObject.getString("message"));
                tv_register_obtain_checkCode.setEnabled(true);
                if ("50000".equals(code)) {
                    requestData();
                }
            }
        }, "获取验证码失败");
    }

    //提交新手机号
    private void submit() {
        String yzm = et_register_checkCode.getText().toString().trim();
        if ("".equals(yzm)) {
            ToastUtil.showShort("请输入短信验证码");
            return;
        }
        // Only the part of the stored code before the first "c" is compared: a stored "123456c7"
        // accepts "123456", and with no "c" the whole string must match.
        if (!yzm.equals(yzmcll.split("c")[0])) {
            ToastUtil.showShort("验证码不正确");
            return;
        }
        String url = "https://jcenter.service.example/center-important-business/important-service/RegisterController/updateMobile?&mobile=" + phone
                + "&oldMobile=" + SpUtil.get("user_mobile", "") + "&code=" + yzm + XingZhengURl.xzurl();
        Log.e("aaa", "-----更换手机号-----" + url);
        // With a null request body, Volley's JsonObjectRequest sends a GET and delivers both
        // callbacks on the main thread.
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                    SpUtil.put("user_mobile", phone);
                    ToastUtil.showShort("修改成功");
                    finish();
                } else {
                    ToastUtil.showShort(response.getString("message"));
                }
            } catch (JSONException e) {
                // A reply that lacks code or message also ends up here.
                ToastUtil.showShort("网络出错,请检查网络");
            }
        }, error -> ToastUtil.showShort("网络出错,请检查网络"));
        BZApplication.getRequestQueue().add(request);
    }

    /**
     * Lets handler lambdas throw JSONException so that get() can turn any parsing or missing-key
     * error into fail().
     */
    private interface JsonHandler {
        void handle(JSONObject jsonObject) throws JSONException;
    }

    /**
     * OkHttp GET; the JSON answer is handled on the main thread, failures toast failText.
     */
    private void get(String url, JsonHandler handler, String failText) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the callbacks on an OkHttp background thread, so every change to a view is
        // moved to the UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> fail(failText));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before the switch; every reply that
                // arrives comes here, whatever its HTTP status.
                String result = response.body().string();
                runOnUiThread(() -> {
                    try {
                        // Parsing and the handler both sit inside the try, so a malformed reply or
                        // a missing key shows failText.
                        handler.handle(new JSONObject(result));
                    } catch (JSONException e) {
                        fail(failText);
                    }
                });
            }
        });
    }

    private void fail(String failText) {
        ToastUtil.showShort(failText);
        // Re-enables the SMS button only when no countdown is running: a failure at count 45
        // leaves it disabled until the countdown ends.
        tv_register_obtain_checkCode.setEnabled(count == 60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown tick from touching the views or loading a new picture after
        // the screen is gone.
        mHandler.removeCallbacks(countdown);
    }
}
