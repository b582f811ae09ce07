/*
 * Lets the signed-in user pick male or female and saves the choice to the member service. On
 * creation it shows the current choice from the cached user in BZApplication. It also starts a
 * profile fetch whose reply replaces that cached user and the nickname, mobile and avatar path
 * stored in SpUtil. Tapping a row only records the choice and swaps the check marks. The confirm
 * button sends the choice; on a success code the cached user's sex is updated, RESULT_OK is set
 * and the screen closes.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.global.User;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.NormalPostRequest;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SexActivity extends Activity implements View.OnClickListener{
    ImageView nan_id,nv_id;
    /**
     * Stays 0 until a row is tapped, then is 1 for the male row and 2 for the female row. This
     * 1-based choice is separate from the server's "0"/"1" sex code, and confirming while it is
     * still 0 shows a prompt instead of sending.
     */
    private int selectedSex;
    RelativeLayout cllrelative_id,frhrelative_id;
    private TextView tv_title;
    private TextView ivok_id;
    private ImageView iv_back;
    /**
     * Holds the server code of the pending choice, so the response listener, which runs later,
     * writes into the cached user the same value that was sent.
     */
    private String tempSexCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sex_layout);
        initlayout();
        // The check marks were already set from the cached user in initlayout, so until this fetch
        // returns they reflect the state held before it.
        updateUserInfo();
    }

    public void initlayout(){
        cllrelative_id=(RelativeLayout)findViewById(R.id.cllrelative_id);
        frhrelative_id=(RelativeLayout)findViewById(R.id.frhrelative_id);
        nan_id=(ImageView) findViewById(R.id.nan_id);
        nv_id=(ImageView) findViewById(R.id.nv_id);
        tv_title=(TextView)findViewById(R.id.tvtitle_id);
        iv_back=(ImageView)findViewById(R.id.ivfan_id);
        ivok_id=(TextView)findViewById(R.id.ivok_id);
        tv_title.setText("性别选择");
        ivok_id.setText("确定");

        cllrelative_id.setOnClickListener(this);
        frhrelative_id.setOnClickListener(this);
        ivok_id.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Only the exact string "0" shows the male mark; "1", any other value and a null sex all
        // fall to the female mark. Because selectedSex is not set here, confirming without a tap
        // never resends the current value.
        if ("0".equals(BZApplication.getUser_2().sex)) {//男
            nv_id.setVisibility(View.GONE);
            nan_id.setVisibility(View.VISIBLE);
        } else {//女
            nan_id.setVisibility(View.GONE);
            nv_id.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cllrelative_id:
                // A tap changes nothing on the server; it records the choice and toggles the two
                // mark images so that exactly one is visible.
                selectedSex = 1;
                nv_id.setVisibility(View.GONE);
                nan_id.setVisibility(View.VISIBLE);
                break;
            case R.id.frhrelative_id:
                selectedSex = 2;
                nan_id.setVisibility(View.GONE);
                nv_id.setVisibility(View.VISIBLE);
                break;
            case R.id.ivfan_id:
                finish();
                break;
            case R.id.ivok_id:
                // Either valid choice is sent even when it equals the current sex; only a screen
                // with no tap is refused.
                if (selectedSex == 1||selectedSex == 2) {
                    submit();
                } else {
                    ToastUtil.showShort("请修改性别");
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        Map<String, String> infos = new HashMap<String, String>();

            // Maps the row choice to the server code: row 1 (male) sends "0" and row 2 (female)
            // sends "1", which matches the "0" test in initlayout. The default branch is not
            // reached from onClick, which calls this only for 1 or 2.
            switch (selectedSex) {
                case 1:
                    infos.put("sex", "0");
                    tempSexCode = "0";
                    break;
                case 2:
                    infos.put("sex", "1");
                    tempSexCode = "1";
                    break;

                default:
                    break;
            }

        // The body carries only the sex field. The member to change is named by the mobile read
        // from SpUtil in the query string, and an empty stored mobile still sends the request.
        String yz_url = "https://member-api.example/member-general/membergeneral/MemberController/updateMember?"
                + XingZhengURl.xzurl() + "&mobile="
                + SpUtil.get("user_mobile", "");
        Log.e("aaa", "---修改信息 性别---" + yz_url);

        NormalPostRequest stringRequest = new NormalPostRequest(yz_url,
                new Response.Listener() {
                    public void onResponse(Object response) {
                        try {
                            JSONObject object = (JSONObject) response;
                            // The cached user changes only after the server reports success, and
                            // setResult comes before finish so the caller receives RESULT_OK. On
                            // any other code the server's message is shown and the screen stays
                            // open. A missing code or message key throws JSONException, which is
                            // only printed.
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(object.getString("code"))) {
                                ToastUtil.showShort("修改成功");
                                BZApplication.getUser_2().sex = tempSexCode;
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtil.showShort(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures show Volley's message and leave both the screen and
                // the cached user unchanged.
                ToastUtil.showShort(error.getMessage());
            }
        }, infos);

        BZApplication.getRequestQueue().add(stringRequest);
    }

    /**
     * Fetches the member's full profile, sending the token and mobile both as form fields and in
     * the query string.
     */
    private void updateUserInfo() {
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("token", SpUtil.get("token", ""));
        infos.put("mobile", SpUtil.get("user_mobile", ""));
        String yz_url = "https://member-api.example/member-general/membergeneral/MemberController/memberList?"
                + XingZhengURl.xzurl() + "&token="
                + SpUtil.get("token", "") + "&mobile="
                + SpUtil.get("user_mobile", "");
        // the query carries the token, so only the path is logged
        Log.e("aaa", "------个人信息------" + yz_url.substring(0, yz_url.indexOf('?')));
        NormalPostRequest stringRequest = new NormalPostRequest(yz_url,
                new Response.Listener() {
                    public void onResponse(Object response) {
                        try {
                            JSONObject object = (JSONObject) response;
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(object.getString("code"))) {
                                // The profile arrives as a JSON string under resultCode and is
                                // parsed into User, which becomes the application-wide user. Its
                                // nickname, mobile and pic are then read back through getUser_2
                                // and stored in SpUtil, so later requests, including the mobile
                                // that submit sends, use the refreshed values.
                                User user = JsonUtil.parseJsonToBean(
                                        object.getString("resultCode"),
                                        User.class);

                                BZApplication.setUser(user);
                                SpUtil.put("user_name", BZApplication.getUser_2()
                                        .nickname);
                                SpUtil.put("user_mobile", BZApplication.getUser_2()
                                        .mobile);
                                SpUtil.put("user_head_path", BZApplication
                                        .getUser_2().pic);
                                LogUtil.i("userinfo", response.toString());
                            } else {
                                ToastUtil.showShort(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(error.getMessage());
            }
        }, infos);

        BZApplication.getRequestQueue().add(stringRequest);
    }
}
