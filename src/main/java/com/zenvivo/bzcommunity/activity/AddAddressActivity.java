/*
 * Lets the user enter a new delivery address and submits it to the server's add-address endpoint.
 * The region part comes from AddressMapActivity: tapping the region field first checks the network
 * and the fine-location permission, then opens the map. The map result fills the region text and
 * the xx/yy coordinates that submit() later sends. A successful add ends the screen with result
 * code 10000, so the caller can reload its list. When the optional marketId extra is present, it
 * is also sent with the request.
 */
package com.zenvivo.bzcommunity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.AnimDrawableAlertDialog;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.NormalPostRequest;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.AlertDialog;

public class AddAddressActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private Button bt_submit;
	private EditText et_name,et_mobile,et_address;
	private CheckBox ck_isdefault;
	private TextView tv_choose_address;

	/**
	 * Null when the launching intent has no "marketId" extra; submit() only appends the parameter
	 * when it is non-null.
	 */
	private String marketId;
	/**
	 * Set only from a RESULT_OK return of the map screen, as latitude and longitude, and sent as
	 * the xx and yy query parameters.
	 */
	private String xx,yy;
	private String adname;
	private String lat, lng, title;
	//弹窗
	private AnimDrawableAlertDialog progressDrawableAlertDialog;

	/**
	 * The permissions asked for in startAppSettings().
	 */
	static final String[] PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		marketId = getIntent().getStringExtra("marketId");
		initViews();
	}

	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);

		bt_submit = (Button) findViewById(R.id.bt_submit);
		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_address = (EditText) findViewById(R.id.et_address);
		tv_choose_address = (TextView) findViewById(R.id.tv_choose_address);
		ck_isdefault = (CheckBox) findViewById(R.id.ck_isdefault);
		
		iv_back.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		tv_choose_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_submit:
			// Submitting is skipped when offline; only a toast is shown.
			if (!CheckUtil.isNetworkConnected(this)) {
				ToastUtil.showShort("网络连接失败，请检查网络...");
			} else {
				submit();
			}
			
			break;
		case R.id.tv_choose_address:
			if (!MyUtils.isNetworkConnected(this)) {
				ToastUtil.showShort("网络连接失败！");
			} else if (ContextCompat.checkSelfPermission(this,
					 Manifest.permission.ACCESS_FINE_LOCATION)
					 != PackageManager.PERMISSION_GRANTED) {// 没打开
				// 没有授予该权限，弹出dialog
				showTipsDialog1(this);
			} else {
				Intent intent = new Intent();
				intent.setClass(AddAddressActivity.this, AddressMapActivity.class);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}

	/**
	 * 显示提示弹窗
	 *
	 */
	protected void showTipsDialog1(final Context context) {
		new AlertDialog(context).builder()
				.setTitle(context.getString(R.string.request_permission_dialog_title))
				.setMsg(context.getString(R.string.location_tips, context.getString(R.string.app_name)))
				.setPositiveButton(context.getString(R.string.request_permission_dialog_accept), v -> {
					// Marks the request as already made, so onActivityResult shows a toast next
					// time instead of asking again.
					startAppSettings();
					SpUtil.put("shenqingt", "1");
				})
				.setNegativeButton(context.getString(R.string.request_permission_dialog_reject), v -> {
				}).show();
	}

	private void startAppSettings() {
		Log.e("shenqing", SpUtil.get("shenqing", ""));
		// Request code 1 passed to XPermissionUtils; granting only shows a toast and does not open
		// the map, so the user taps the region field again.
		XPermissionUtils.requestPermissions(AddAddressActivity.this, 1, PERMISSION,
				new XPermissionUtils.OnPermissionListener() {
					@Override
					public void onPermissionGranted() {
						ToastUtil.showShort("定位已开启,正在定位捏~");
					}

					@Override
					public void onPermissionDenied() {

					}
				});
	}

	private void submit() {
		String name = et_name.getText().toString().trim();
		String mobile = et_mobile.getText().toString().trim();
		String address = et_address.getText().toString().trim();// 详细地址
		String chooseAddress = tv_choose_address.getText().toString();
		// The sent address is the picked region plus a space plus the typed detail, e.g. "Central
		// Plaza" and "Room 3" give "Central Plaza Room 3".
		String dizhiss = chooseAddress + " " + address;		
		String urlString = null;
		HashMap<String, String> map = new HashMap<String, String>();
		// Checks run in this order and stop at the first failure: name, mobile present, mobile
		// exactly 11 characters, region chosen, detail address. Nothing is sent until all pass.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showShort("请输入姓名");
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showShort("请输入手机号");
			return;
		}
		if (mobile.length() != 11) {
			ToastUtil.showShort("手机号长度有误");
			return;
		}
		if (TextUtils.isEmpty(chooseAddress)) {
			ToastUtil.showShort("请选择地区");
			return;
		}
		if (et_address.getText().toString().trim().length() < 1) {
			ToastUtil.showShort("请填写详细地址以便准确送达商品");
			return;
		}
		// The progress dialog is dismissed on every outcome below: success, server error, bad JSON
		// and network error.
		progressDrawableAlertDialog = new AnimDrawableAlertDialog(this);
		progressDrawableAlertDialog.show();
		progressDrawableAlertDialog.text("加载中...");
		try {
			// All data travels in the query string, and the map handed to NormalPostRequest stays
			// empty. Name and address are URL-encoded because they can hold non-ASCII text; the
			// 11-character mobile is appended as typed.
			if(marketId==null){
				urlString = "https://api.service.example/member-general/membergemeral/AddressController/addAddress?"+XingZhengURl.xzurl()+"&token="+SpUtil.get("token", "")+"&mobile="+SpUtil.get("user_mobile", "")+"&name="
				+ URLEncoder.encode(name, "utf-8") + "&address_mobile="+mobile+"&address=" + URLEncoder.encode(dizhiss, "utf-8")
				+ "&isdefault="+(ck_isdefault.isChecked()?"1":"0")+"&xx="+xx+"&yy="+yy;
			}else{
				urlString = "https://api.service.example/member-general/membergemeral/AddressController/addAddress?"+XingZhengURl.xzurl()+"&token="+SpUtil.get("token", "")+"&mobile="+SpUtil.get("user_mobile", "")+"&name="
				+ URLEncoder.encode(name, "utf-8") + "&address_mobile="+mobile+"&address=" + URLEncoder.encode(dizhiss, "utf-8")
				+ "&isdefault="+(ck_isdefault.isChecked()?"1":"0")+"&xx="+xx+"&yy="+yy+"&marketId="+marketId;
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Log.e("aaa", "----添加地址----");
		// 请求网络
		NormalPostRequest normalPostRequest = new NormalPostRequest(urlString, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					String code = response.getString("code");
					
					// Success is judged only by the "code" field matching
					// HttpBase.HTTP_CODE_SUCCESS; any other code shows the server's "message".
					if(HttpBase.HTTP_CODE_SUCCESS.equals(code)){
						LogUtil.e("添加地址", response.toString());
						ToastUtil.showShort("添加成功");
						progressDrawableAlertDialog.dismiss();
						// Result code 10000 tells the caller an address was added.
						setResult(10000);
						finish();
					}
					else{
						progressDrawableAlertDialog.dismiss();
						ToastUtil.showShort(response.getString("message"));
					}
				} catch (JSONException e) {
					progressDrawableAlertDialog.dismiss();
					LogUtil.e("JSONException",  e.getMessage());
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDrawableAlertDialog.dismiss();
				LogUtil.e("VolleyError", error.getMessage());
			}
		}, map);
		// Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
		normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Sent through the app-wide Volley queue, so the response listeners run after this method
		// returns.
		BZApplication.getRequestQueue().add(normalPostRequest);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1322){
			// 如果没有权限
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {// 没打开
				// "shenqingt" defaults to "0", so the permission is requested automatically only
				// once. After that it is "1" and only a toast is shown.
				if ("0".equals(SpUtil.get("shenqingt", "0"))) {
					// 申请定位权限
					startAppSettings();
					SpUtil.put("shenqingt", "1");
				} else {
					ToastUtil.showShort("请给予定位权限并打开定位");
				}

			}

		}
		// Checked whatever the request code is; a RESULT_OK return here carries the map's choice.
		switch (resultCode) {
		case RESULT_OK:
			
			lat = data.getStringExtra("lat");
			lng = data.getStringExtra("long");
			title = data.getStringExtra("title");
			adname = data.getStringExtra("adname");
			// The picked place title becomes the region text, which submit() requires to be
			// non-empty.
			tv_choose_address.setText(title);
			xx = lat;
			yy = lng;

			break;

		default:
			break;
		}
	}

}
