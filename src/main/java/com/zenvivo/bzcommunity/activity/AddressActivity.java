/*
 * Shows the signed-in user's saved addresses and lets them add one, edit one, set a default or
 * pick one for the caller. At startup the token is checked; the result arrives in mHandler, which
 * either loads the list or sends the user home. The adapter gets the handler field and posts to
 * it: what 10 with a position opens the edit screen, and what 30 with an id makes that address the
 * default. Every return from a child screen reloads the list. The calling screen gets result codes
 * 10000 (an address id was picked), 20000 (address text was requested) or 40000 (back pressed).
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.AddressRecyclerAdapter;
import com.zenvivo.bzcommunity.bean.AddressBean;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;
	private RecyclerView recyclerView;

	private String dzpd;
	private LinearLayoutManager mLayoutManager;
	private AddressRecyclerAdapter mAddressRecyclerAdapter;
	private RelativeLayout relative_add;
	private String id;
    private RelativeLayout relativedzgg;

    private TextView dizhigonggao;

	
	private String marketId;

	/**
	 * Turns a single-line TextView into a scrolling marquee that repeats 10 times. Selection and
	 * focusability are set because a marquee only scrolls while the view is selected or focused.
	 * Null views are ignored.
	 */
	public static void setTextMarquee(TextView tv) {
		if (tv != null) {
			tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			tv.setSingleLine(true);
			tv.setSelected(true);
			tv.setFocusable(true);
			tv.setFocusableInTouchMode(true);
			tv.setMarqueeRepeatLimit(10);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		// A non-empty "come" extra makes tapping an address return its id to the caller.
		come = getIntent().getStringExtra("come");
		dzpd = getIntent().getStringExtra("dzpd");

		// Forwarded to AddAddressActivity when the add button is used.
		marketId = getIntent().getStringExtra("marketId");


		initViews();
		// When offline, the list is never built or loaded, and the screen stays empty.
		if (!CheckUtil.isNetworkConnected(this)) {
			ToastUtil.showShort("网络连接失败，请检查网络...");
		} else {
			initAddress();
			// token 验证是否有效
			MyUtils.checkToken(SpUtil.get("token", ""), SpUtil.get("user_mobile", ""), AddressActivity.this, mHandler);
		}
	}

	private AddressBean addressbean;
	/**
	 * Replaced wholesale by each successful list response; the click handlers index into it by
	 * adapter position.
	 */
	private List<AddressBean.Diqu> addressList = new ArrayList<>();
	private String come = "";

	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_title_left);
		relative_add = (RelativeLayout) findViewById(R.id.relative_add);
		tv_title = (TextView) findViewById(R.id.tv_title_layout);
		dizhigonggao = (TextView) findViewById(R.id.dizhigonggao);
		relativedzgg = (RelativeLayout) findViewById(R.id.relativedzgg);

		iv_back.setOnClickListener(this);
		relative_add.setOnClickListener(this);

		tv_title.setText("管理地址");

	}

	/**
	 * 获取地址列表
	 */
	private void getAddressData() {
		// Always requests page 1 with up to 10 entries, since pageNumber and pageSize are final.
		String urlString = "https://api.service.example/member-general/membergemeral/AddressController/addressList?&token="+SpUtil.get("token", "")+"&pageNumber="+pageNumber+"&pageSize="+pageSize+""+XingZhengURl.xzurl()+"&mobile="+SpUtil.get("user_mobile", "");
		Log.e("aaa", "-----------地址列表----------");
		StringRequest stringRequest = new StringRequest(urlString, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					LogUtil.e(this,json.toString());
					if (HttpBase.HTTP_CODE_SUCCESS.equals(json.getString("code"))) {

						// The address data arrives as a JSON string inside the "resultCode" field
						// and is parsed again into AddressBean.
						addressbean = JsonUtil.parseJsonToBean(json.getString("resultCode"),
                                AddressBean.class);
						addressList = addressbean.diqu;

						mAddressRecyclerAdapter.updateData(AddressActivity.this,addressList,handler);
						// An empty "naedc" hides the notice bar; any other value is shown there as
						// a scrolling marquee.
						if("".equals(addressbean.naedc)){
						    relativedzgg.setVisibility(View.GONE);

                        }else {
                            relativedzgg.setVisibility(View.VISIBLE);
                            dizhigonggao.setText(addressbean.naedc);
                            setTextMarquee(dizhigonggao);

                        }

					} else {
						LogUtil.e(this, "访问失败");
						ToastUtil.showShort(json.getString("message"));
					}

				} catch (JSONException e) {
					LogUtil.e(this, "json解析出错");
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(this, "volley解析返回结果出现异常");
				if(error !=null && error.getMessage()!=null) {
					LogUtil.e(this, error.getMessage());
				}
			}
		});
		BZApplication.getRequestQueue().add(stringRequest);
	}

	private final int pageNumber = 1;
	private final int pageSize = 10;

	private void initAddress() {
		// Guarded by the null check so the adapter and listeners are set up only once, however
		// many times this is called.
		if (recyclerView == null) {
			recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
			if (mLayoutManager == null) {
				mLayoutManager = new LinearLayoutManager(this);
				recyclerView.setLayoutManager(mLayoutManager);
			}

			mAddressRecyclerAdapter = new AddressRecyclerAdapter(this,addressList,handler);
			recyclerView.setAdapter(mAddressRecyclerAdapter);
			mAddressRecyclerAdapter.setOnItemClickListener(v -> {
				int positions = mLayoutManager.getPosition(v);
				// The adapter's last row is treated as the add entry. A count of 1 means that row
				// is the only one, so the new address is flagged as a first address.
				if (positions == mAddressRecyclerAdapter.getItemCount() - 1) {// 最后一个+号,添加地址
					Intent intent = new Intent(this, AddAddressActivity.class);
					if (mAddressRecyclerAdapter.getItemCount() == 1) {
						intent.putExtra("iddefault", true);
					} else {
						intent.putExtra("iddefault", false);
					}
					startActivityForResult(intent, 0);
				} else {

					// When "come" is set, the chosen address's id is returned with result code
					// 10000.
					if (come != null && !"".equals(come)) {
						Intent intent = new Intent();
						intent.putExtra("mMyAddressInfo", addressList.get(mLayoutManager.getPosition(v)).id);// 根据某项的标识
						setResult(10000, intent);
						finish();
					}

					// Writes the row's text into the launching intent and returns that intent with
					// code 20000 when the caller passed requestAddress=true.
					Intent data = getIntent();
					boolean requestAddress = data.getBooleanExtra("requestAddress", false);
					if (requestAddress) {
						data.putExtra("address",
								mAddressRecyclerAdapter.getCurrentText(mLayoutManager.getPosition(v)));
						setResult(20000, data);
						finish();
					}

				}
			});

			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);

				}

			});

		}
	}

	@Override
	public void onBackPressed() {
		// Code 40000 tells the caller nothing was picked.
		setResult(40000, new Intent());
		finish();
	}

	private TextView tv_title;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 获取地址列表
		getAddressData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:// 返回
			setResult(40000, new Intent());
			finish();
			break;
		case R.id.relative_add:
			Intent intent = new Intent(this, AddAddressActivity.class);
			
			// Same first-address rule as the add row in the list: a count of 1 means only that row
			// exists.
			if (mAddressRecyclerAdapter.getItemCount() == 1) {
				intent.putExtra("iddefault", true);
			} else {
				intent.putExtra("iddefault", false);
			}
			intent.putExtra("marketId", marketId);
			
			startActivityForResult(intent, 0);
			break;

		}
	}

	private void submitData() {		

		// Uses the id last stored by handler message 30; moren=1 asks the server to mark it as the
		// default.
		String urlString = "https://api.service.example/member-general/membergemeral/AddressController/setDefaultAddress?" + XingZhengURl.xzurl()
				+ "&token=" + SpUtil.get("token", "") + "&id="+id+"&moren=1&mobile="+SpUtil.get("user_mobile", "");
		Log.e("aaa", "----默认地址---");
		
		OkHttpUtils.getInstance().doGet(urlString, new OkHttpUtils.OkCallback() {

			@Override
			public void onFailure(Exception e) {

				// Callback results are posted to handler_moren, a main-looper Handler, so toasts
				// and the list reload run on the main thread: 1 means connection failure, 2
				// carries the server message, 3 means success.
				Message msg = handler_moren.obtainMessage();
				msg.what = 1;
				handler_moren.sendMessage(msg);

			}

			@Override
			public void onResponse(String response) {

				try {
					JSONObject json = new JSONObject(response);
					String code = json.getString("code");
					if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
						Message msg = handler_moren.obtainMessage();
						msg.what = 3;
						handler_moren.sendMessage(msg);
					} else {
						Message msg = handler_moren.obtainMessage();
						msg.obj = json.getString("message");
						msg.what = 2;
						handler_moren.sendMessage(msg);
					}
				} catch (JSONException e) {

					// An unreadable response is only printed; the user sees no message.
					e.printStackTrace();
				}

			}

		});
	}

	private final Handler handler_moren = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtil.showLong("连接服务器失败");

				break;
			case 2:
				ToastUtil.showLong((String) msg.obj);
				break;

			case 3:
				// After the default changes, the list is fetched again to show the new state.
				getAddressData();
				break;

			default:
				break;
			}
		}
	};

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			// msg.obj is the Boolean that MyUtils.checkToken reports for the saved token and
			// mobile.
			boolean isToken = (Boolean) msg.obj;
			if (isToken) {// token有效
				getAddressData();
			} else {// token 无效，重新登录
				// Invalid token: leaves for the home screen through MyUtils.gotoHome instead of
				// loading addresses.
				MyUtils.gotoHome(AddressActivity.this, false, true);
			}
		}
	};

	
	/**
	 * Handed to AddressRecyclerAdapter, which posts row actions here: what 10 carries an int
	 * position, and what 30 carries an address id string.
	 */
	private final Handler handler  = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 10){
				int position = (int) msg.obj;
				Intent intent = new Intent();
				// The whole AddressAddressBean.Diqu entry at that position goes to
				// AddressUpdateActivity; its result triggers a reload through onActivityResult.
				intent.putExtra("mMyAddressInfo", addressList.get(position));
				intent.setClass(AddressActivity.this, AddressUpdateActivity.class);
				startActivityForResult(intent, 0);
			}else if(msg.what == 30){
				// Stored in the id field because submitData() reads it from there.
				id = (String) msg.obj;
				if (!CheckUtil.isNetworkConnected(AddressActivity.this)) {
					ToastUtil.showShort("网络连接失败，请检查网络...");
				} else {
					submitData();
				}
			}
		}
	};

}
