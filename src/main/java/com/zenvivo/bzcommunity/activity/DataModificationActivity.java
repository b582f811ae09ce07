/*
 * Lets the user edit one profile field: nickname, age, email or name, chosen by the number in the
 * "licheng_id" extra (1, 2, 3 or 6). initlayout sets the title, the current value from the cached
 * user and the input limits for that type. The confirm button checks the email format for type 3,
 * and submit checks the text and posts that one field to the member update endpoint through
 * Volley. The cached user is updated from submittedValue, and the activity closes with RESULT_OK,
 * only when the server returns the success code.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.NormalPostRequest;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DataModificationActivity extends Activity implements View.OnClickListener {

	private ImageView ivfan_id;// 返回键
	private TextView ivok_id;// 确定
	private TextView tvtitle_id;// 标题
	private ImageView imgcha_id;// 中间删除键
	private EditText edText_id;
	/**
	 * 1 is nickname, 2 age, 3 email and 6 name; any other value leaves the editor untitled, and
	 * submit then sends an empty form.
	 */
	private int modifyType;// 修改的类型

	/**
	 * 提交成功返回用户数据修改之后的值
	 */
	private String submittedValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datamodification);
		initlayout();
	}

	public void initlayout() {
		ivfan_id = (ImageView) findViewById(R.id.ivfan_id);
		tvtitle_id = (TextView) findViewById(R.id.tvtitle_id);
		edText_id = (EditText) findViewById(R.id.edText_id);
		ivok_id = (TextView) findViewById(R.id.ivok_id);
		xiugaitishi = (TextView) findViewById(R.id.xiugaitishi);
		imgcha_id = (ImageView) findViewById(R.id.imgcha_id);

		ivok_id.setText("确定");

		ivfan_id.setOnClickListener(this);
		ivok_id.setOnClickListener(this);
		imgcha_id.setOnClickListener(this);

		// parseInt throws if the extra is missing or not numeric, so callers must pass it as a
		// numeric string.
		modifyType = Integer.parseInt(getIntent().getStringExtra("licheng_id"));

		if (modifyType == 1) {

			tvtitle_id.setText("昵称修改");
			edText_id.setText(BZApplication.getUser_2().nickname);
			edText_id.setSelection(edText_id.getText().length());
			// The nickname is limited to 8 characters; the age and email branches below use 2 and
			// 19.
			edText_id.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8)});
		}

		if (modifyType == 2) {

			tvtitle_id.setText("年龄修改");
			edText_id.setText(BZApplication.getUser_2().age);
			edText_id.setInputType(InputType.TYPE_CLASS_NUMBER);
			edText_id.setSelection(edText_id.getText().length());
			// Two digits with a number keypad cap the age at 99.
			edText_id.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2)});

		}

		if (modifyType == 3) {

			tvtitle_id.setText("邮箱修改");
			edText_id.setText(BZApplication.getUser_2().email);
			edText_id.setSelection(edText_id.getText().length());
			edText_id.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19)});
		}
		if (modifyType == 6) {

			tvtitle_id.setText("用户姓名修改");
			xiugaitishi.setText("姓名只能修改一次，一经修改，不可更改！！！");
			edText_id.setSelection(edText_id.getText().length());
			edText_id.setText(BZApplication.getUser_2().alias);

		}

	}

	/**
	 * All four locals hold the same trimmed text; the switch decides which form key it is sent
	 * under.
	 */
	private void submit() {
		final String nickname = edText_id.getText().toString().trim();
		final String age = edText_id.getText().toString().trim();
		final String email = edText_id.getText().toString().trim();
		final String alias = edText_id.getText().toString().trim();
		// Blank or whitespace-only input stops here before any request. For every type except
		// email, the text must then be 2 to 10 characters made of CJK ideographs, letters, digits
		// or underscores; for example "ab" passes, while "a" and "a b" fail.
		if (edText_id.getText() == null
				|| "".equals(edText_id.getText().toString().trim())) {
			ToastUtil.showLong("请输入修改信息");
			return;
		}else if(modifyType != 3 && !edText_id.getText().toString().matches("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,10}")){
			// 邮箱已在 onClick 中单独校验
			ToastUtil.showLong("只能输入4-20个字符汉字或者英文、数字");
			return;
		}

		Map<String, String> map = new HashMap<String, String>();
		switch (modifyType) {
		case 1:
			// 昵称
			map.put("nickname", nickname);
			// submittedValue holds the sent value so the callback copies it into the cached user only
			// after the server accepts it.
			submittedValue = nickname;
			break;
		case 2:
			map.put("age", age);
			submittedValue = age;
			break;
		case 3:
			map.put("email", email);
			submittedValue = email;
			break;
		case 6:
			map.put("alias", alias);
			submittedValue = alias;
			break;
		default:
			break;
		}
		// The phone number stored under "user_mobile" identifies the member; the changed field
		// travels in the POST form map.
		String	 urlsdd = "https://api.example/member-general/membergeneral/MemberController/updateMember?"+ XingZhengURl.xzurl() + "&mobile="
				+ SpUtil.get("user_mobile", "");
		Log.e("aaa", "---修改信息  昵称---" + urlsdd);
		NormalPostRequest postRequest = new NormalPostRequest(urlsdd,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// 如果成功刷新页面ui
						try {
							// Any other code shows the server's "message" and keeps the screen
							// open so the user can correct the input.
							if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
								ToastUtil.showShort("修改成功");

								switch (modifyType) {
									case 1:
										// 昵称
										BZApplication.getUser_2().nickname = submittedValue;
										break;
									case 2:
										BZApplication.getUser_2().age = submittedValue;
										break;
									case 3:
										BZApplication.getUser_2().email = submittedValue;
										break;
									case 6:
										BZApplication.getUser_2().alias = submittedValue;
										break;
									default:
										break;
								}
								// RESULT_OK tells the caller that the cached user changed and its
								// display can be refreshed.
								setResult(RESULT_OK);
								finish();
							}else{
								ToastUtil.showShort(response.getString("message"));
							}
						} catch (JSONException e) {
							// A reply without "code" or "message" is only logged; the screen stays
							// open and no toast appears.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort("网络连接失败!");
					}
				}, map);
		BZApplication.getRequestQueue().add(postRequest);
	}

	private final Pattern pattern = Pattern.compile("[\\w.-]+@(\\w+.)+[a-z]{2,3}"); // 验证邮箱正则表达式，这个根据情况来

	private TextView xiugaitishi;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivfan_id:
			finish();
			break;
		case R.id.imgcha_id:
			// Clearing does not submit; pressing confirm on the empty field then hits the
			// blank-input toast.
			edText_id.setText("");
			break;
		case R.id.ivok_id:
			if (modifyType == 3) {
				Matcher matcher = pattern.matcher(edText_id.getText()
						.toString());
				if (matcher.matches()) {
					submit();
				} else {
					ToastUtil.showShort("邮件格式错误！");
				}
			}else{
				submit();
			}
			break;
		default:
			break;

		}

	}

}
