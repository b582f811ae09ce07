/*
 * Lets a user set a password after phone verification, either registering a new account or
 * resetting a forgotten one depending on the czcll intent extra. Registration first fetches a
 * value from the getTime endpoint into hqsjc; register() then hashes the password into jmma and
 * hashes mobile, hqsjc and jmma together into jmqm, sending all of them as query parameters. Reset
 * goes straight to submit(), which sends only the hashed password with the mobile and code. Both
 * paths post a MessageEventZC holding the mobile and plain password on EventBus and close the
 * screen when the server answers with the success code or "50000".
 */
package com.zenvivo.bzcommunity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.DeviceIdUtil;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.MessageEventZC;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import de.greenrobot.event.EventBus;

import java.security.MessageDigest;

import org.json.JSONException;

public class RegisterActivity extends Activity implements View.OnClickListener {
    /**
     * 手机号码
     */
    private String mobile;
    private ImageView fanhuicc;
    private EditText edpassword;
    private Button btn_register;
    /**
     * Verification code taken from the "yzm" intent extra and sent unchanged as the code or
     * getcode parameter.
     */
    private String code;
    /**
     * "0" selects registration; any other value, including a missing extra (null), selects
     * password reset, both for the title and for the button action.
     */
    private String czcll;
    private TextView title;
    /**
     * Filled by loadPhoneStatus only when the permission is granted and the API level is 28 or
     * lower; otherwise register() fills it.
     */
    private String imei;
    private String TAG = "RegisterActivity";
    /**
     * Written only in the success branch of fetchTimeAndRegister, right before register() reads
     * it; stays 0 until then.
     */
    private int hqsjc;
    /**
     * Written as a side effect of MD51 and read right after the call, so each use must follow a
     * fresh MD51 call.
     */
    private String jmma;
    /**
     * Written as a side effect of MD5, like jmma.
     */
    private String jmqm;

    /**
     * Returns Build.VERSION.SDK_INT, which loadPhoneStatus compares against 28; the catch branch
     * would return 0.
     */
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        initViews();
        // Runs after initViews so imei is set, if it can be, before any click reaches register().
        loadPhoneStatus();
    }


    private void initViews() {
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("yzm");
        czcll = getIntent().getStringExtra("czcll");
        System.out.print("手机:" + mobile + "验证码" + code);
        fanhuicc = (ImageView) findViewById(R.id.iv_title_left);
        edpassword = (EditText) findViewById(R.id.edpassword);
        title = (TextView) findViewById(R.id.tv_title_layout);
        if ("0".equals(czcll)) {
            title.setText("手机快速注册");
        } else {
            title.setText("手机快速找回密码");
        }
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        fanhuicc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // 提交注册或找回密码
                if ("0".equals(czcll)) {
                    fetchTimeAndRegister();
                } else {
                    submit();
                }
                break;
            case R.id.iv_title_left:
                finish();
                break;

        }
    }

    private void fetchTimeAndRegister() {
        String urlSbz = "https://jcenter.service.example/center-important-business/important-service/MemeberLoginController/getTime?";
        // register() is called only after resultCode has been parsed into hqsjc, because both the
        // time parameter and the signature use it; a non-success code ends the flow silently.
        JsonObjectRequest request1 = new JsonObjectRequest(Request.Method.GET, urlSbz, null, response -> {
            try {
                if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                    String resultCode = response.getString("resultCode");
                    hqsjc = Integer.parseInt(resultCode);
                    register();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            try {
                LogUtil.e("VolleyError", error.getMessage());
            } catch (Exception e) {
                ToastUtil.showShort("网络出错,请检查网络");
            }
        });
        BZApplication.getRequestQueue().add(request1);
    }

    private void register() {
        // Fallback id: each (int)(Math.random() * 10) is a digit 0 to 9, so fifteen rounds give a
        // string such as "402918375560213"; it is kept in the field, so later attempts reuse the
        // same value.
        if (imei == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 15; i++) {
                sb.append((int) (Math.random() * 10));
            }
            imei = sb.toString();
        }
        String pwd = edpassword.getText().toString().trim();
        // MD51 must run before MD5 since the signature input contains jmma; for mobile
        // "13800000000" and hqsjc 1700 the input is "138000000001700" followed by the 32-character
        // password hash. Both hashes run before validation, so the fields change even when the
        // checks below reject the input.
        MD51(pwd);
        MD5(mobile+hqsjc+jmma);
        if (!CheckUtil.checkNameAndPwd(mobile, pwd)) return;
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort("请设置您的密码");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.showShort("密码长度不正确");
            return;
        } else {
            String url = "https://jcenter.service.example/center-important-business/important-service/RegisterController/prepay?" +
                    "&mobile=" + mobile +
                    "&passwd=" + jmma +
                    "&invitation=" +
                    "&code=" + code +
                    "&imei=" + imei+
                    "&autograph=" + jmqm+
                    "&time=" + hqsjc+
                    "&city_id=" +SpUtil.get("diquid","")+
                    "&version=" +SpUtil.get("banben","")+ XingZhengURl.xzurl();
            Log.e("aaa", "---注册-----");
            // Success shows a toast, posts the event, stores "0" under loadUrl and closes; "50000"
            // posts the event and closes without the toast or loadUrl; any other code shows the
            // server's message.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                                ToastUtil.showShort("注册成功");
                                MessageEventZC event = new MessageEventZC(mobile, pwd);
                                EventBus.getDefault().post(event);
                                SpUtil.put("loadUrl","0");
                                finish();
                            }else if ("50000".equals(response.getString("code"))) {
                                MessageEventZC event = new MessageEventZC(mobile, pwd);
                                EventBus.getDefault().post(event);
                                finish();
                        }else {
                                ToastUtil.showShort(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShort("网络出错,请检查网络");
                        }
                    }, error -> {
                ToastUtil.showShort("网络出错,请检查网络");
            });
            // Raises the initial timeout to 30000 ms while keeping Volley's default retry count
            // and backoff multiplier; the getTime request keeps the default policy.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            BZApplication.getRequestQueue().add(request);
        }
    }
    public String MD51(String s){
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] arr = s.toCharArray();
        byte[] byteArr = new byte[arr.length];
        for (int i=0; i<arr.length; i++) {
            byteArr[i] = (byte) arr[i];
        }
        byte[] md5Bytes = digest.digest(byteArr);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        jmma = hexValue.toString();
        return hexValue.toString();

    }
    /**
     * Same steps as MD51, but the result is stored in jmqm.
     */
    public String MD5(String s){
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] arr = s.toCharArray();
        byte[] byteArr = new byte[arr.length];
        for (int i=0; i<arr.length; i++) {
            byteArr[i] = (byte) arr[i];
        }
        byte[] md5Bytes = digest.digest(byteArr);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        jmqm = hexValue.toString();
        return hexValue.toString();

    }
    /**
     * Unlike register(), validates before hashing and sends no time, signature, imei or version
     * data.
     */
    private void submit() {
        String pwd = edpassword.getText().toString().trim();
        if (!CheckUtil.checkNameAndPwd(mobile, pwd)) return;
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort("请设置您的密码");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.showShort("密码长度不正确");
            return;
        }
        // When SpUtil returns the empty default for uid, it is seeded with "1" before the reset
        // request.
        if ("".equals(SpUtil.get("uid",""))) {
            SpUtil.put("uid", "1");
        }
        MD51(pwd);
        String SGetCode = "https://jcenter.service.example/center-important-business/centerimportant/ResetPwdController/restPwd?" +
                "&mobile=" + mobile +
                "&password="+jmma +
                "&getcode=" + code
                + XingZhengURl.xzurl();
        Log.d(TAG, "submit");
        // Same outcome handling as registration, except success does not write loadUrl; a
        // malformed response is only printed and shows nothing to the user.
        JsonObjectRequest request1 = new JsonObjectRequest(Request.Method.GET, SGetCode, null,
                response -> {
                    try {
                        if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                            ToastUtil.showShort("找回密码成功");
                            MessageEventZC event = new MessageEventZC(mobile,pwd);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                        else if ("50000".equals(response.getString("code"))) {
                            MessageEventZC event = new MessageEventZC(mobile,pwd);
                            EventBus.getDefault().post(event);
                            finish();
                     }
                        else {
                            ToastUtil.showShort(response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },error -> {
            try {
                LogUtil.e("VolleyError", error.getMessage());
            } catch (Exception e) {
                ToastUtil.showShort("网络出错,请检查网络");
            }
        });
        request1.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BZApplication.getRequestQueue().add(request1);
    }

    private void loadPhoneStatus() {
        // The permission is only checked here, never requested; when it is denied or the API level
        // is above 28, imei stays null until register() fills it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (RegisterActivity.getSDKVersionNumber() <= 28) {
                imei = DeviceIdUtil.getDeviceId(BZApplication.getContext());
            }
        }
    }

}
