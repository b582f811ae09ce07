/*
 * Builds the privacy settings screen, where each row opens a document or a settings page. Policy,
 * SDK list, permission notes and licence rows open CommonWebViewActivity with a title and a URL,
 * and the permission settings row opens PermissionActivity. The account-cancel row asks for
 * confirmation first and then calls cancelAccount, which sends a GET request. On success it clears
 * the stored login values and closes the screen.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;

import org.json.JSONObject;

//个人信息保护规则
public class PrivacyActivity extends Activity implements View.OnClickListener {

    private TextView yinsi_zhengce_btn;

    // 权限说明
    private TextView jurisdiction;
    private TextView flPermissionSetting;
    private TextView flThirdSdkList;
    private FrameLayout zhuxiao_btn;
    private TextView tv_title;
    private ImageView iv_back;
    private TextView zizhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        // 初始化控件
        initViews();
    }

    private void initViews() {
        yinsi_zhengce_btn = (TextView) findViewById(R.id.yinsi_zhengce_btn);
        flPermissionSetting = (TextView) findViewById(R.id.permission_setting);
        flThirdSdkList = (TextView) findViewById(R.id.third_sdk_list);
        jurisdiction = (TextView) findViewById(R.id.jurisdiction);
        tv_title = (TextView) findViewById(R.id.tv_title_layout);
        zhuxiao_btn = (FrameLayout) findViewById(R.id.zhuxiao_btn);
        iv_back = (ImageView) findViewById(R.id.iv_title_left);
        zizhi = (TextView) findViewById(R.id.zizhi);

        yinsi_zhengce_btn.setOnClickListener(this);
        flPermissionSetting.setOnClickListener(this);
        flThirdSdkList.setOnClickListener(this);
        jurisdiction.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        zizhi.setOnClickListener(this);
        tv_title.setText("隐私");
        zhuxiao_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            case R.id.yinsi_zhengce_btn:
                // The privacy policy is a local asset page, so it opens without a network
                // connection.
                CommonWebViewActivity.start(this, "隐私政策", "file:///android_asset/ysxy2.html");
                break;

            case R.id.permission_setting:
                PermissionActivity.Companion.start(this);
                break;

            case R.id.third_sdk_list:
                // The SDK list and permission notes are remote pages told apart by their id
                // parameter, and MyUrlUtils.getFullURL completes each URL before it is opened.
                CommonWebViewActivity.start(this, "第三方SDK列表", MyUrlUtils.getFullURL("https://jmember.community.example/member-important/memberimportant/ActionLogController/OtherInfo?id=720"));
                break;

            case R.id.jurisdiction:
                CommonWebViewActivity.start(this, "权限说明", MyUrlUtils.getFullURL("https://jmember.community.example/member-important/memberimportant/ActionLogController/OtherInfo?id=721"));
                break;

            //资质证照
            case R.id.zizhi:
                // The licence page gets the app version stored under "banben" and a fixed group
                // id.
                CommonWebViewActivity.start(this, "资质证照", MyUrlUtils.getFullURL("https://vuser.community.example/UserProject/order/zizhi2?&version=" + SpUtil.get("banben", "")+"&groupid=3"));
                break;

            case R.id.zhuxiao_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("警告提示-注销当前账号");
                builder.setMessage("执行注销账号后,您的所有信息将被清空,且不可恢复,请谨慎操作!");
                // Tapping outside the dialog cannot close it, so the user must press cancel or
                // confirm.
                builder.setCancelable(false);
                // Cancel only closes the dialog, and no request is sent.
                builder.setNegativeButton("取消", (dialog, which) -> {

                });
                builder.setPositiveButton("确定", (dialog, which) -> {
                    Log.e("aaa", "onClick: .注销了昂!");
                    cancelAccount();
                });
                builder.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cancelAccount() {
        // The uid comes from the stored "user_id" and the version from "banben"; either one is
        // empty when nothing is stored.
        String urlA1 = "https://jmember.community.example/member-important/MemberCancleCOntroller/cancle?&uid=" + SpUtil.get("user_id", "")
                + "&version=" + SpUtil.get("banben", "");
        Log.e("aaa", "---注销账号-----" + urlA1);
        OkHttpUtils.getInstance().doGet(urlA1, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    // Only a success code clears the stored "token", "uid" and "qfyz" values and
                    // closes this screen.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                        SpUtil.put("token", "");
                        SpUtil.put("uid", "");
                        SpUtil.put("qfyz", "");
                        finish();
                    } else {
                        // A non-success code and a response that cannot be parsed both show the
                        // same failure toast.
                        ToastUtil.showLong("注销失败");
                    }
                } catch (Exception e) {
                    ToastUtil.showLong("注销失败");
                }
            }

            // A failed request shows nothing and leaves the screen and the stored values as they
            // were.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

}
