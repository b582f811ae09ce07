/*
 * Runs the login screen: it reads a mobile number and password, requires the agreement checkbox,
 * and then logs in with two chained requests. A login click first fetches a server time. It then
 * hashes the password, and builds a signature hash over the mobile number, that time and the
 * password hash. Finally it sends these hashes with stored location values, the device id and the
 * push token to the login endpoint. Server time and both hashes live in fields shared by the
 * callbacks, so login() must only run after the time request's success callback has set them. On
 * success the user's ids go into SpUtil and the activity finishes with RESULT_OK; an EventBus
 * event can start the same flow with supplied credentials.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.base.http.HttpBase;
import com.dialog.LoadingDialogFragment;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.helper.PushHelper;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.DeviceIdUtil;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.MessageEventZC;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.security.MessageDigest;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginAndRegisterActivity extends AppCompatActivity implements View.OnClickListener {

	private EditText et_login_phoneNumber;
	private EditText et_login_password;
	private RelativeLayout btn_login;
	private TextView tv_forget,registerText;
	private CheckBox loginAndAgree;
	private TextView loginAndAgree_text;
	//清空密码
	private ImageView clearPasswordButton;
	private ProgressDialog progressDialog;
	private LoadingDialogFragment loadingDialogFragment;
	private LinearLayout lineargg;
	private ImageView fanhuicc;
	private TextView point_out;
	/**
	 * 0 means no login click has been accepted yet; otherwise it holds the millisecond time of the
	 * last accepted click, used to ignore repeats within 1000 ms.
	 */
	private long lastClickTime=0;
	/**
	 * Credentials captured on a click or from an event; the asynchronous callbacks and login()
	 * read them later.
	 */
	private String uname,passwd,text;
	/**
	 * Lowercase hex results that MD5 and MD51 write as side effects; both stay null until the
	 * first successful time fetch.
	 */
	private String signatureMd5,passwordMd5;
	/**
	 * Server time from the time endpoint; it is part of the signature input and is sent again as
	 * the time parameter, so both uses must come from the same fetch.
	 */
	private int serverTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_login);
		// Registered here and unregistered in onDestroy, so getmessage receives MessageEventZC
		// only while this activity exists.
		EventBus.getDefault().register(this);
		initViews();

		String str="我已阅读并同意用户政策,隐私协议";
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFD036"));
		// Indexes count characters of str: 7 to 11 covers 用户政策 and 12 to 16 covers 隐私协议, skipping
		// the comma at 11; the end index is exclusive.
		spannableStringBuilder.setSpan(foregroundColorSpan, 7,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColorSpan22 = new ForegroundColorSpan(Color.parseColor("#FFD036"));
		spannableStringBuilder.setSpan(foregroundColorSpan22, 12,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod, taps never reach the ClickableSpans and the phrases are only
		// colored.
		loginAndAgree_text.setMovementMethod(LinkMovementMethod.getInstance());

		//第二个参数和第三个参数确定点击区域
		spannableStringBuilder.setSpan(new TextClick(), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The click ranges repeat the color ranges, so each colored phrase is also its link;
		// changing str means updating all four index pairs.
		spannableStringBuilder.setSpan(new TextClick2(), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		loginAndAgree_text.setText(spannableStringBuilder);
	}

	private void initViews() {
		et_login_phoneNumber = findViewById(R.id.et_login_phoneNumber);
		et_login_password = findViewById(R.id.et_login_password);
		btn_login = findViewById(R.id.btn_login);
		tv_forget = findViewById(R.id.tv_forget);
		registerText = findViewById(R.id.textzc);
		loginAndAgree = findViewById(R.id.loginAndAgree);
		loginAndAgree_text = findViewById(R.id.loginAndAgree_text);
		clearPasswordButton = findViewById(R.id.imagqk);
		lineargg = findViewById(R.id.lineargg);
		fanhuicc = findViewById(R.id.fanhuicc);
		point_out = findViewById(R.id.point_out);
		btn_login.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		registerText.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		lineargg.setOnClickListener(this);
		fanhuicc.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imagqk:
				//清空密码
				et_login_password.setText("");
				break;
			// This and the register entry both open LoginPhoneActivity; czcll 1 selects its
			// password-recovery path and 0 its registration check.
			case R.id.tv_forget:
				Intent intent = new Intent();
				intent.setClass(LoginAndRegisterActivity.this, LoginPhoneActivity.class);
				intent.putExtra("czcll","1");
				startActivity(intent);
				break;
			case R.id.textzc:
				Intent intentzc = new Intent();
				intentzc.setClass(LoginAndRegisterActivity.this, LoginPhoneActivity.class);
				intentzc.putExtra("czcll","0");
				startActivity(intentzc);

				break;
			// Skips login: opens MainActivity and removes this screen from the back stack.
			case R.id.lineargg:
				Intent intent2 = new Intent();
				intent2.setClass(LoginAndRegisterActivity.this, MainActivity.class);
				startActivity(intent2);
				finish();
				break;
			case R.id.btn_login:
				if (loginAndAgree.isChecked()) {
					// The first click always proceeds; later clicks proceed only if more than 1000
					// ms passed since the last accepted one, e.g. clicks at 0, 600 and 1200 ms
					// start logins at 0 and 1200 only.
					if (lastClickTime == 0) {
						lastClickTime = new Date().getTime();
						uname = et_login_phoneNumber.getText().toString().trim();
						passwd = et_login_password.getText().toString().trim();
						fetchTimeAndLogin();
					} else {
						long currentTime = new Date().getTime();
						System.out.println("两次单击间隔时间：" + (currentTime - lastClickTime));
						if (currentTime - lastClickTime > 1000) {
							lastClickTime = currentTime;
							uname = et_login_phoneNumber.getText().toString().trim();
							passwd = et_login_password.getText().toString().trim();
							fetchTimeAndLogin();
						}
				}
				} else {
					ToastUtil.showShort("您需要同意隐私政策及用户协议才能继续使用本应用");
				}
				break;
			case R.id.fanhuicc:
				finish();
				break;

		}
	}



	/**
	 * Returns the MD5 of str as 32 lowercase hex characters and also stores it in signatureMd5; if
	 * no MD5 digest is available it returns an empty string and leaves the field unchanged.
	 */
	public String MD5(String str) {
		MessageDigest algorithm;
		try {
			algorithm = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] strchar = str.toCharArray();
		byte[] strbyte = new byte[strchar.length];
		for (int i = 0; i < strchar.length; i++) {
			// Each char is narrowed to its low 8 bits, so only characters up to U+00FF hash the
			// same as their ISO-8859-1 bytes.
			strbyte[i] = (byte) strchar[i];
		}
		byte[] digest = algorithm.digest(strbyte);
		StringBuilder builder = new StringBuilder();
		for (byte b : digest) {
			// b & 0xff maps the signed byte to 0..255, and values below 16 get a leading zero so
			// every byte yields two digits, e.g. 0x0a becomes 0a rather than a.
			int n = b & 0xff;
			if (n < 16) builder.append("0");
			builder.append(Integer.toHexString(n));
		}
		signatureMd5 = builder.toString();
		return builder.toString();
	}

	/**
	 * Same hashing as MD5, but the result goes into passwordMd5, which both the signature and the
	 * login request use.
	 */
	public String MD51(String str) {
		MessageDigest algorithm;
		try {
			algorithm = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] strchar = str.toCharArray();

		byte[] strbyte = new byte[strchar.length];
		for (int i = 0; i < strchar.length; i++) {
			strbyte[i] = (byte) strchar[i];
		}
		byte[] digest = algorithm.digest(strbyte);
		StringBuilder builder = new StringBuilder();
		for (byte b : digest) {
			int n = b & 0xff;
			if (n < 16) builder.append("0");
			builder.append(Integer.toHexString(n));
		}

		passwordMd5 = builder.toString();
		return builder.toString();
	}


	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate so EventBus stops delivering events to, and
		// holding, a destroyed activity.
		super.onDestroy();
		//注销
		EventBus.getDefault().unregister(this);

	}

	/**
	 * First login step: when a network is available it requests the server time, and on a success
	 * code it computes both hashes and calls login(); offline it only shows a toast.
	 */
	private void fetchTimeAndLogin() {
		//用md5加密的
		if (!CheckUtil.isNetworkConnected(this)) {
			ToastUtil.showShort("网络连接失败，请检查网络...");
		} else {
				String urlil="https://jcenter.service.example/center-important-business/important-service/MemeberLoginController/getTime?";
				JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET, urlil, null,
							 new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									try {
										// On any other code nothing is shown and login() is not
										// reached.
										if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
											// resultCode carries the time as a decimal string that
											// has to fit in an int.
											serverTime = Integer.parseInt(response.getString("resultCode"));
											MD51(passwd);
											// MD51 must run first because the signature input is
											// the mobile number, then the time, then the password
											// hash, concatenated without separators, e.g.
											// 13800000000 + 1700 + the 32-character hash.
											MD5(uname + serverTime + passwordMd5);
											login();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								try {
									// A toast appears only if logging itself throws; an ordinary
									// network error is just logged.
									LogUtil.e("VolleyError",error.getMessage());
								}catch (Exception ex){
									ToastUtil.showShort("网络出错,请检查网络");
								}
							}
						});
				// 30 s timeout with one retry; a backoff multiplier of 1 keeps the retry's timeout
				// at 30 s.
				jor.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
				BZApplication.getRequestQueue().add(jor);

			}
		}

	/**
	 * Starts the same time-then-login flow with the event's credentials, bypassing the checkbox
	 * and click-interval checks that the button applies.
	 */
	@Subscribe(threadMode = ThreadMode.PostThread)//ThreadMode.PostThread是同步返回数据的,其他还是使用接口返回数据
	public void getmessage(MessageEventZC messageEvent) {
			uname = messageEvent.getMobile();
			passwd = messageEvent.getPasswd();
			fetchTimeAndLogin();
	}


	/**
	 * Second login step: it validates the credentials, sends them with the hashes and stored
	 * device values, and on success saves session values and closes the screen.
	 */
	private void login() {

		if (!CheckUtil.isNetworkConnected(this)) {
			ToastUtil.showShort("网络连接失败，请检查网络...");
		} else {
			//登录成功和失败的提示信息
			if (!CheckUtil.checkNameAndPwd(uname,passwd)) {
				// When CheckUtil.checkNameAndPwd returns false the login stops here, with no
				// further message from this method.
				return;
			}
			// The length check is on the trimmed plain password, not on its hash.
			if (passwd.length()<6) {
				ToastUtil.showShort("密码长度不正确");
				return;
			}
				// The button stays disabled until a response or error arrives, which blocks
				// parallel login requests.
				btn_login.setClickable(false);
				if (loadingDialogFragment == null) {
					loadingDialogFragment = new LoadingDialogFragment();
				}
				loadingDialogFragment.setText("加载中");
				loadingDialogFragment.show(getSupportFragmentManager(),"log");
				// Values are concatenated into the query as they are; xx, yy and umengToken
				// default to empty when not stored, and the xzurl suffix comes last.
				String urlll= "https://jmember.service.example/member-important/memberimportant/LoginController/login?"+
						"&uname=" + uname + "&passwd=" +
						passwordMd5 + "&autograph=" + signatureMd5 + "&time="+serverTime+"&xx="+ SpUtil.get("xx","") + "&yy="+ SpUtil.get("yy","") + "&imei="+ DeviceIdUtil.getDeviceId(LoginAndRegisterActivity.this) + "&umengToken="+ SpUtil.get("umengToken","") +  XingZhengURl.xzurl();

				JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET, urlll, null,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (loadingDialogFragment != null) {
									loadingDialogFragment.dismiss();
								}
								try {

									if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
									// resultCode is itself a JSON string, parsed again to read the
									// user fields; a missing field throws JSONException and skips
									// the rest of this block.
									JSONObject responCode=	new JSONObject(response.getString("resultCode"));
										//获取关于qfyz，uid，等信息 ,
										SpUtil.put("token","1");

										// LoginPhoneActivity reads user_mobile to prefill the
										// number in password recovery.
										SpUtil.put("user_mobile",responCode.getString("mobile"));
										SpUtil.put("user_id",responCode.getString("id"));
										SpUtil.put("uid",responCode.getString("uid"));
										SpUtil.put("qfyz",responCode.getString("qfyz"));
										String diqu= SpUtil.get("diquid","");
										// The returned city is only a default: an already stored
										// diquid is kept.
										if (diqu.isEmpty()){
											SpUtil.put("diquid",responCode.getString("city"));
										}
										responCode.getString("imei");
											SpUtil.put("loadUrl","0");
											// Tells a caller that started this screen for a result
											// that login succeeded.
											setResult(RESULT_OK);
											PushHelper.init(getApplicationContext());
											finish();

									} else {
										// The server's message is shown both inline and as a
										// toast.
										point_out.setText(response.getString("message"));
										ToastUtil.showShort(response.getString("message"));

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}finally {
									// The finally block runs after success, server failure and
									// parse errors, so the button is always re-enabled.
									btn_login.setClickable(true);
									// The dialog is dismissed now and checked again 500 ms later
									// on the Timer's thread; whichever runs first clears the
									// field, so the next login() creates a new fragment.
									TimerTask timerTask = new TimerTask() {

										@Override
										public void run() {
											if (loadingDialogFragment != null) {
												if(loadingDialogFragment.isShowing()){
													loadingDialogFragment.dismiss();
												}
												loadingDialogFragment = null;
											}
										}
									};
									Timer timer = new Timer();
									timer.schedule(timerTask, 500);
									if (loadingDialogFragment != null) {
										if(loadingDialogFragment.isShowing()){
											loadingDialogFragment.dismiss();
										}
										loadingDialogFragment = null;
									}
								}
							}


						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loadingDialogFragment.dismiss();
						// Re-enables the button so the user can retry after a failed request.
						btn_login.setClickable(true);
						try {
							LogUtil.e("VolleyError",error.getMessage());
						}catch (Exception ex){
							ToastUtil.showShort("网络出错,请检查网络");
						}

					}
				});
				jor.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
				BZApplication.getRequestQueue().add(jor);
		}

	}

	/**
	 * Opens the page for the first colored phrase, at indexes 7 to 11.
	 */
	private class TextClick extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			CommonWebViewActivity.start(LoginAndRegisterActivity.this,"用户协议","https://jrider.portal.example/marketnormalbusiness/NormalBusiness/ActionLogController/OtherInfo?id=25");
		}
	}

	/**
	 * Opens the page for the second colored phrase, at indexes 12 to 16.
	 */
	private class TextClick2 extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			CommonWebViewActivity.start(LoginAndRegisterActivity.this,"隐私政策","https://jrider.portal.example/marketnormalbusiness/NormalBusiness/ActionLogController/OtherInfo?id=26");
		}
	}
}
