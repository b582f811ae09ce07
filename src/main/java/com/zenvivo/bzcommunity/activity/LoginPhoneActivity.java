/*
 * Takes a phone number and routes it by the czcll extra read from the launching intent. In
 * registration mode the number is checked with the server before RegisterStartActivity opens. In
 * phone-change mode an entry equal to the old number is rejected, then ChangePhoneActivity opens;
 * any other mode goes straight to RegisterStartActivity. The server check runs through OkHttpUtils
 * and reports through a Handler on the main looper, so navigation and toasts happen on the main
 * thread. entryType and phone are fields shared by the click handler, the HTTP callbacks and that
 * Handler.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import org.json.JSONObject;

/**
 * 输入手机号界面，判断是否注册
 */

public class LoginPhoneActivity extends Activity implements View.OnClickListener {
    private EditText et_login_phoneNumber;
    private Button btn_login;
    private String phone;
    /**
     * Must be present: initView switches on it, and a switch on a null String throws
     * NullPointerException.
     */
    private String entryType;
    private ImageView fanhuicc;
    private TextView account_title;
    /**
     * Used only in mode 3, where it is compared with the entered number and must be non-null.
     */
    private String oldMobile;
    private String resultcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loginphone);
        entryType = getIntent().getStringExtra("czcll");//0是注冊，1是找回密码，3是修改电话号码
        oldMobile = getIntent().getStringExtra("oldMobile");
        initView();
    }


    private void initView() {
        fanhuicc = findViewById(R.id.fanhuicc);
        et_login_phoneNumber = findViewById(R.id.et_login_phoneNumber);
        btn_login = findViewById(R.id.btn_login);
        account_title = findViewById(R.id.account_title);
        fanhuicc.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Mode 1 prefills the number saved as user_mobile after a login; mode 0 changes nothing,
        // and other values fall through.
        switch (entryType) {
            case "0":

                break;
            case "1":
                et_login_phoneNumber.setText((String) SpUtil.get("user_mobile", ""));
                break;
            case "3":
                account_title.setText("更换手机号");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhuicc:
                finish();
                break;
            case R.id.btn_login:
                phone = et_login_phoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showLong("手机号码不能为空");
                    return;
                }
                // Only a minimum length is enforced: 10 digits are rejected, while 12 or more
                // pass.
                if (phone.length() < 11) {
                    ToastUtil.showLong("请输入正确的手机号码");
                    return;
                }
                // Only mode 0 waits for the server; its result arrives later through
                // registerCheckHandler.
                if ("0".equals(entryType)) {
                    requestData();
                } else if ("3".equals(entryType)) {
                    if(oldMobile.equals(phone)) {
                        ToastUtil.showLong("不能与原手机号相同");
                        return;
                    }
                    Intent intent = new Intent(this, ChangePhoneActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    finish();
                } else {
                    // Mode 1 and any other value skip the server check and pass the mode and
                    // number on unchanged.
                    Intent intent = new Intent(this, RegisterStartActivity.class);
                    intent.putExtra("czcll", entryType);

                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Message codes: 0 means the number passed the check, 2 carries a server message to toast, 3
     * means a failure; other codes are ignored.
     */
    final Handler registerCheckHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    resultcode = (String) msg.obj;
                    //跳转到注册界面
                    Intent intent = new Intent(LoginPhoneActivity.this, RegisterStartActivity.class);
                    // The destination gets the same czcll and number, so it continues as a
                    // registration.
                    intent.putExtra("czcll",entryType);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    ToastUtil.showShort((String) msg.obj);

                    break;
                case 3:
                    // Shows a fixed text; the obj set by the callbacks is not read in this branch.
                    ToastUtil.showShort("连接服务器失败!");

                    break;
            }
        }
    };

    //查看当前手机号是否注册过
    private void requestData() {
        // The xzurl suffix follows the mobile parameter, as in the login request.
        String urlil = "https://jcenter.service.example/center-important-business/important-service/RegisterController/ValidateNumber?&mobile="+phone + XingZhengURl.xzurl();
        Log.e("aaa","---判断是否已经注册-------"+urlil);
        OkHttpUtils.getInstance().doGet(urlil, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = "网络出错";
                registerCheckHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(String body) {
                try {
                    Log.e("aaa","判断是否注册数据"+body);
                    JSONObject jsonObject = new JSONObject(body);
                    // A success code lets the number proceed to registration; any other code sends
                    // the server's message to be shown.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = jsonObject.getString("resultCode");
                        registerCheckHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = jsonObject.getString("message");
                        registerCheckHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any parse error or missing key is reported the same way as a network
                    // failure, with code 3.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = "网络出错";
                    registerCheckHandler.sendMessage(msg);
                }
            }
        });
    }
}
