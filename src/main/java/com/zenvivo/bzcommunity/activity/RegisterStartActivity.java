/*
 * Drives the phone-verification step shared by registration and password recovery: it loads an
 * image captcha, asks the server to text an SMS code, and forwards the number and code to
 * RegisterActivity. requestData fetches a captcha id into yzmid, which is needed both to show the
 * captcha image and to request the SMS. The obtainCheckCode variants send the phone, yzmid and
 * typed captcha, and store the returned code in yzmcll for the local check on btn_login. Network
 * callbacks run off the UI thread and report back only through the main-looper Handlers, which
 * also drive the resend countdown.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RegisterStartActivity extends Activity implements View.OnClickListener {
    private TextView et_register_phoneNumber;
    private EditText et_register_checkCode;
    private Button tv_register_obtain_checkCode;
    private Button btn_login;
    private CheckBox checkBox;
    private TextView textxieyi;
    private ImageView fanhuicc;
    private TextView title;
    /**
     * Only "0" selects the registration SMS request and title; any other value uses the recovery
     * request, and only "1" sets the recovery title.
     */
    private String czcll;//注册传0，修改密码传1
    private EditText edityzm;//图片验证码输入
    private ImageView imagyzm;//图片验证码
    private TextView texthyz;//换一张
    /**
     * Holds the server's resultCode from the last successful SMS request; starting empty makes any
     * non-empty typed code fail the comparison before an SMS has been sent.
     */
    private String yzmcll="";
    private String mobile;
    /**
     * Captcha id from requestData, sent as authen_id with every SMS request; it stays null until
     * the first captcha fetch succeeds.
     */
    private String yzmid;
    /**
     * Receives captcha-fetch results on the main thread: what 0 carries the new id, what 2 carries
     * an error text to toast.
     */
    private final Handler hqyzmhandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                {
                    // Replacing yzmid here makes later SMS requests use the id of the image the
                    // user is now looking at.
                    yzmid= (String) msg.obj;
                    // The image address is built from the captcha id and the current mobile, so a
                    // new id always loads a new picture; the launcher icon shows while it loads.
                    String imgcode="https://jcenter.backend.example/center-important-business/important-service/HcAuthenticationController/verification?"+yzmid+"&mobile="+mobile;
                    Glide.with(RegisterStartActivity.this).load(imgcode).placeholder(R.mipmap.ic_launcher)
                            .into(imagyzm);
                }
                    break;
                case 2:
                {
                    ToastUtil.showShort((String) msg.obj);
                }
                    break;
            }
        }
    };
    /**
     * Seconds left before the SMS button can be used again; reset to 60 whenever the countdown
     * ends.
     */
    private int count=60;
    /**
     * Countdown loop: each what-1 message updates the button label and schedules the next one a
     * second later until count runs out.
     */
    private final Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                {
                    if(count>0) {
                        // Pre-decrement shows 59 on the first tick; after 60 ticks count is 0 and
                        // the next tick takes the else branch, so the button stays locked for
                        // about 61 seconds.
                        tv_register_obtain_checkCode.setText("已发送(" + --count + ")");
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }else{
                        // A captcha id is fetched again when the countdown ends, so the next SMS
                        // request pairs with a new image.
                        requestData();
                        tv_register_obtain_checkCode.setText("获取验证码");
                        tv_register_obtain_checkCode.setEnabled(true);
                        count=60;
                    }
                }
                    break;
                default:
                    break;
            }
        }
    };

    //发送注册短信
    final Handler zchandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Outcomes of the registration SMS request: 0 success with the code, 1 the server's
            // "50000" reply, 2 any other failure.
            switch (msg.what) {
                case 0:
                {
                    ToastUtil.showShort("验证码已发送");
                    // Stored for the comparison in onClick; the countdown started next keeps the
                    // button disabled while it runs.
                    yzmcll= (String) msg.obj;
                    mHandler.sendEmptyMessage(1);
                }
                    break;
                case 1:
                {
                    ToastUtil.showShort((String) msg.obj);
                    tv_register_obtain_checkCode.setEnabled(true);
                    // After a "50000" reply the captcha is also replaced, unlike what 2, which
                    // only re-enables the button.
                    requestData();
                }
                    break;
                case 2:
                {
                    ToastUtil.showShort((String) msg.obj);
                    tv_register_obtain_checkCode.setEnabled(true);
                }
                    break;
            }
        }
    };
    //发送找回登陆密码短信
    final Handler zhhandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Same protocol as zchandler, but fed by the password-recovery request.
            switch (msg.what) {
                case 0:
                {
                    ToastUtil.showShort("验证码已发送");
                    yzmcll= (String) msg.obj;
                    mHandler.sendEmptyMessage(1);
                }
                break;
                case 1:
                {
                    ToastUtil.showShort((String) msg.obj);
                    tv_register_obtain_checkCode.setEnabled(true);
                    requestData();
                }
                break;
                case 2:
                {
                    ToastUtil.showShort((String) msg.obj);
                    tv_register_obtain_checkCode.setEnabled(true);
                }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_register);
        // Both extras may be missing; a null czcll leaves the title unchanged and routes SMS
        // requests to the recovery variant.
        czcll=getIntent().getStringExtra("czcll");
        mobile=getIntent().getStringExtra("phone");
        initViews();
    }

    private void initViews(){
        et_register_phoneNumber = (TextView) this.findViewById(R.id.et_register_phoneNumber);
        et_register_checkCode = (EditText) this.findViewById(R.id.et_register_checkCode);
        tv_register_obtain_checkCode = (Button) this.findViewById(R.id.tv_register_obtain_checkCode);
        textxieyi = (TextView) this.findViewById(R.id.textxieyi);
        btn_login = (Button) this.findViewById(R.id.btn_login);
        checkBox= (CheckBox) this.findViewById(R.id.item_shop_cart_btn);
        fanhuicc= (ImageView) this.findViewById(R.id.iv_title_left);
        title= (TextView) this.findViewById(R.id.tv_title_layout);
        edityzm= (EditText) findViewById(R.id.edityzm);
        imagyzm= (ImageView) findViewById(R.id.imagyzm);
        texthyz= (TextView) findViewById(R.id.texthyz);

        if("0".equals(czcll)){
            title.setText("手机快速注册");
        }else if("1".equals(czcll)){
            title.setText("手机快速修改密码");
        }
        et_register_phoneNumber.setText(mobile);
        btn_login.setOnClickListener(this);
        textxieyi.setOnClickListener(this);
        fanhuicc.setOnClickListener(this);
        tv_register_obtain_checkCode.setOnClickListener(this);
        texthyz.setOnClickListener(this);
        // A captcha id is requested as soon as the screen opens, because the SMS request cannot
        // carry a usable authen_id without it.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.btn_login:
            {
                // The number is read back from the field, so the mobile passed on is what is
                // displayed, not the launch extra directly.
                mobile=et_register_phoneNumber.getText().toString().trim();
                String yzm=et_register_checkCode.getText().toString().trim();
                if("".equals(mobile)){
                    ToastUtil.showShort("请输入手机号");
                    return;
                }
                if("".equals(yzm)){
                    ToastUtil.showShort("请输入短信验证码");
                    return;
                }
                // Only the part of yzmcll before the first "c" must match; for yzmcll "482913c77"
                // the user must type "482913", and a yzmcll with no "c" must match in full.
                if(!yzm.equals(yzmcll.split("c")[0])){
                    ToastUtil.showShort("验证码不正确");
                    return;
                }
                // Agreement is checked last, so code errors are reported before the terms
                // reminder.
                if(!checkBox.isChecked()){
                    ToastUtil.showShort("请详细阅读用户协议并同意协议条款");
                    return;
                }
                // This screen finishes after starting RegisterActivity, so going back skips the
                // verification step.
                Intent mintent=new Intent();
                mintent.setClass(RegisterStartActivity.this,RegisterActivity.class);
                mintent.putExtra("mobile",mobile);
                mintent.putExtra("yzm",yzm);
                mintent.putExtra("czcll",czcll);
                startActivity(mintent);
                finish();
            }
            break;
            case R.id.textxieyi:
                CommonWebViewActivity.start(RegisterStartActivity.this,"用户协议","file:///android_asset/yhxy.html");
                break;
            case R.id.tv_register_obtain_checkCode://发送短信验证码
            {
                // The same button sends a different request depending on czcll; both paths
                // validate the same fields first.
                if ("0".equals(czcll)){
                    obtainCheckCode();
                }else{
                    obtainCheckCodezh();
                }
            }
                break;
            case  R.id.texthyz:
                requestData();
                break;
        }


    }

    //获取图片验证码标识
    public void requestData(){
        // The thread only builds and enqueues the call; the result arrives later on an OkHttp
        // callback thread and is posted to hqyzmhandler.
        final Thread nt=new Thread(()-> {
            try {
                String url="https://jcenter.backend.example/center-important-business/important-service/MemeberLoginController/getTime?"
                        + XingZhengURl.xzurl();
                Log.e("aaa", "---图片验证码-------" + url);
                OkHttpClient httpclient = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                //new call
                Call call = httpclient.newCall(request);
                //请求加入调度
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message message=new Message();
                        message.what=2;
                        message.obj="网络出错";
                        hqyzmhandler.sendMessage(message);
                    }
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a code equal to HttpBase.HTTP_CODE_SUCCESS counts; any other
                            // code shows the server's message, while a bad body or missing key
                            // falls to the catch and shows a generic network error.
                            if(HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))){
                                Message message=new Message();
                                message.what=0;
                                // resultCode holds the captcha id that hqyzmhandler stores in
                                // yzmid.
                                message.obj=jsonObject.getString("resultCode");
                                hqyzmhandler.sendMessage(message);
                            }else{
                                Message message=new Message();
                                message.what=2;
                                message.obj=jsonObject.getString("message");
                                hqyzmhandler.sendMessage(message);
                            }

                        }catch (Exception e){
                            Message message=new Message();
                            message.what=2;
                            message.obj="网络出错";
                            hqyzmhandler.sendMessage(message);
                        }

                    }
                });
            } catch (Exception e) {
                Message message=new Message();
                message.what=2;
                message.obj="网络出错";
                hqyzmhandler.sendMessage(message);
            }
        });
        nt.start();
    }

    /**
     * Validates the phone and typed captcha on the UI thread, then asks the server to send a
     * registration SMS.
     */
    public void obtainCheckCode(){
        String phone=et_register_phoneNumber.getText().toString().trim();
        String yzm=edityzm.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showShort("手机号码不能为空");
            return;
        }
        // Any length other than 11 is rejected; the content is not checked further here.
        if((phone.length()!=11)){
            ToastUtil.showShort("手机号码长度不正确");
            return;
        }
        if(TextUtils.isEmpty(yzm)){
            ToastUtil.showShort("验证码不能为空");
            return;
        }
        // Disabled before the request so repeated taps cannot send twice; it is enabled again by
        // zchandler on failure or by the countdown after success.
        tv_register_obtain_checkCode.setEnabled(false);
        final Thread nt=new Thread(()-> {
        try {
            // The typed captcha is sent with the captcha id, so a request made before requestData
            // succeeds carries a null authen_id.
            String url = "https://jcenter.backend.example/center-important-business/centerimportant/SendMsg/sendMsg?&mobile="+phone+"&authen_id="+yzmid+"&code="+yzm+ XingZhengURl.xzurl();
            Log.e("aaa", "-----注册获取验证码----" + url);
            // Explicit connect, write and read limits mean a stalled request ends in onFailure and
            // re-enables the button instead of leaving it disabled.
            OkHttpClient httpclient = new OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)  //连接超时
                    .writeTimeout(10L, TimeUnit.SECONDS)//写超时
                    .readTimeout(30L, TimeUnit.SECONDS)//读超时
                    .build();
            Request request = new Request.Builder().url(url).build();
            //new call
            Call call = httpclient.newCall(request);
            //请求加入调度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message=new Message();
                    message.what=2;
                    message.obj="获取验证码失败";
                    zchandler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String result = response.body().string();
                        Log.e("aaa", "验证码+++" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // Three outcomes map to zchandler's what codes: success 0, "50000" 1,
                        // anything else 2; a parse error also yields 2.
                        if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                            Message message=new Message();
                            message.what=0;
                            message.obj=jsonObject.getString("resultCode");
                            zchandler.sendMessage(message);
                        } else if("50000".equals(jsonObject.getString("code"))){
                            Message message=new Message();
                            message.what=1;
                            message.obj=jsonObject.getString("message");
                            zchandler.sendMessage(message);
                        }else{
                            Message message=new Message();
                            message.what=2;
                            message.obj=jsonObject.getString("message");
                            zchandler.sendMessage(message);
                        }
                    }catch (Exception e){
                        Message message=new Message();
                        message.what=2;
                        message.obj="获取验证码失败";
                        zchandler.sendMessage(message);
                    }

                }
            });

        }catch (Exception e){
            Message message=new Message();
            message.what=2;
            message.obj="获取验证码失败";
            zchandler.sendMessage(message);
            }
        });
        nt.start();

    }

    /**
     * Same flow as obtainCheckCode but results go to zhhandler, and the client uses OkHttp's
     * default timeouts.
     */
    public void obtainCheckCodezh(){
        String phone=et_register_phoneNumber.getText().toString().trim();
        String yzm=edityzm.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showShort("手机号码不能为空");
            return;
        }
        if((phone.length()!=11)){
            ToastUtil.showShort("手机号码长度不正确");
            return;
        }
        if(TextUtils.isEmpty(yzm)){
            ToastUtil.showShort("验证码不能为空");
            return;
        }
        tv_register_obtain_checkCode.setEnabled(false);
        final Thread nt=new Thread(()-> {
        try {
            String url = "https://jcenter.backend.example/center-important-business/centerimportant/SendMsg/sendMsg?&mobile="+phone+"&authen_id="+yzmid+"&code="+yzm+ XingZhengURl.xzurl();
            Log.e("aaa", "-----忘记密码 发送短信验证码-----" + url);
            OkHttpClient httpclient = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            //new call
            Call call = httpclient.newCall(request);
            //请求加入调度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message=new Message();
                    message.what=2;
                    message.obj="获取验证码失败";
                    zhhandler.sendMessage(message);
                }
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String result = response.body().string();
                        Log.e("aaa", "-----忘记密码 发送短信验证码-----" + result);
                         JSONObject jsonObject = new JSONObject(result);
                        if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                            Message message=new Message();
                            message.what=0;
                            message.obj=jsonObject.getString("resultCode");
                            zhhandler.sendMessage(message);
                        } else if("50000".equals(jsonObject.getString("code"))){
                            Message message=new Message();
                            message.what=1;
                            message.obj=jsonObject.getString("message");
                            zhhandler.sendMessage(message);
                        }else{
                            Message message=new Message();
                            message.what=2;
                            message.obj=jsonObject.getString("message");
                            zhhandler.sendMessage(message);
                        }
                    }catch (Exception e){
                        Message message=new Message();
                        message.what=2;
                        message.obj="获取验证码失败";
                        zhhandler.sendMessage(message);
                    }

                }
            });

        }catch (Exception e){
            Message message=new Message();
            message.what=2;
            message.obj="获取验证码失败";
            zhhandler.sendMessage(message);
        }
        });
        nt.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending countdown ticks so none touch the button after the Activity is destroyed.
        mHandler.removeMessages(1);
    }

}
