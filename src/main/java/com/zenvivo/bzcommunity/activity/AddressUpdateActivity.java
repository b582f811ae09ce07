/*
 * Edits one saved delivery address: the address passed in through the intent fills the form, the
 * user may pick a new location on a map screen, and submitting sends the edited fields to the
 * server. A separate button deletes the address after the user confirms. A successful edit and a
 * successful deletion both end in resultOk, which sets the result for the caller and closes the
 * screen. The coordinates xx and yy start from the passed address and are replaced when the map
 * screen returns. The class keeps its own LifecycleRegistry so that this plain Activity can act as
 * owner for the deletion LiveData.
 */
package com.zenvivo.bzcommunity.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.common.base.http.HttpBase;
import com.common.base.http.HttpPost;
import com.common.base.http.model.GsonObjModel;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.AddressBean;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.lidroid.xutils.http.RequestParams;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改地址
 */
public class AddressUpdateActivity extends Activity implements View.OnClickListener , LifecycleOwner {

    /**
     * Set in onCreate from the "mMyAddressInfo" extra. setdata, deletion and submission all read
     * it without a null check, so the caller must always pass it.
     */
    private AddressBean.Diqu mBean;		//传递过来的数据
    private TextView bt_submit;
    private EditText et_name;			//联系人
    private EditText et_mobile;			//联系电话
    private EditText et_address;	//详细地址
    private CheckBox ck_isdefault;			//设默认地址复选框
    private ImageView iv_back;				//返回
    private EditText tv_choose_address;				//选择地址
    private TextView delete_address;
    private ProgressDialog progressDialog;

    private String lat;
    private String lng;
    private String title;
    /**
     * Coordinates sent with the edit. They start as the passed address's values; onActivityResult
     * replaces them with "lat" in xx and "long" in yy.
     */
    private String xx,yy;
    private String adname;
    /**
     * Overwritten in onCreate from the "jumpToNativePage" extra, so it becomes null when the extra
     * is absent. Only the value "isRun" changes what resultOk returns.
     */
    private String jumpToPage = "";
    /**
     * Posted true when a deletion request finishes. postValue may be called from the network
     * callback, and the observer registered in onCreate then closes the progress dialog.
     */
    private MutableLiveData<Boolean> mDeleteLiveData = new MutableLiveData<>();
    /**
     * Backs the LifecycleOwner implementation. The LiveData observer only receives values while
     * this registry is at least STARTED, which onStart sets.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_update);
        mBean = (AddressBean.Diqu) getIntent().getSerializableExtra("mMyAddressInfo");
        jumpToPage = getIntent().getStringExtra("jumpToNativePage");
        initView();
        setdata();
        // The observer becomes active once onStart moves the registry to STARTED, and it is
        // removed when onDestroy marks the registry DESTROYED.
        mDeleteLiveData.observe(this, aBoolean -> {
            if (aBoolean) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onDestroy() {
        // Marked DESTROYED before super.onDestroy so the LiveData observer is detached while the
        // activity is torn down.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }

    @NonNull
    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * 加载视图
     */
    private void initView() {
        bt_submit = findViewById(R.id.bt_submit);
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_address = findViewById(R.id.et_address);
        tv_choose_address = findViewById(R.id.tv_choose_address);
        ck_isdefault = findViewById(R.id.ck_isdefault);
        iv_back = findViewById(R.id.iv_back);
        delete_address = findViewById(R.id.delete_address);
        iv_back.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        tv_choose_address.setOnClickListener(this);
        delete_address.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void setdata() {
        et_name.setText(mBean.name);					//联系人
        et_mobile.setText(mBean.mobile);				//联系电话
        xx=mBean.xx;
        yy=mBean.yy;

        // The stored address is one string in which the first space separates the picked location
        // from the detail text, the same format submitData builds. The limit of 2 keeps later
        // spaces in the detail part. Example: "AreaX Building 5 Room 2" gives "AreaX" and
        // "Building 5 Room 2". An address with no space gives one element and an empty detail
        // field.
        String str=mBean.address;
        String[] spStr = str.split(" ", 2);
        Log.e("aaa","====== spStr ===="+Arrays.toString(spStr)+"========="+spStr.length);
        if(spStr.length==2){
            tv_choose_address.setText(spStr[0]);
            et_address.setText(spStr[1]);
        }else{
            tv_choose_address.setText(spStr[0]);
            et_address.setText("");
        }
        ck_isdefault.setChecked("1".equals(mBean.isdefault));

        // The checkbox cannot be unchecked for the current default address; only a non-default
        // address can be switched to default here.
        if("1".equals(mBean.isdefault)){
            ck_isdefault.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
                finish();	//关闭当前页面
                break;

            case R.id.bt_submit:		//确定修改
                if(!CheckUtil.isNetworkConnected(this)){
                    ToastUtil.showShort("网络连接失败，请检查网络...");
                }else{
                    submitData();
                }
                break;

            case R.id.tv_choose_address://选择地址
                if(!MyUtils.isNetworkConnected(this)){
                    ToastUtil.showShort("网络连接失败！");
                }else{
                    // Without location permission the map screen is not opened. The first time
                    // ("shenqingt" still "0") an explanatory dialog is shown; after that only a
                    // toast appears.
                    if (ContextCompat.checkSelfPermission(AddressUpdateActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                        if("0".equals(SpUtil.get("shenqingt","0"))){
                            showTipsDialog(AddressUpdateActivity.this);
                        }else{
                            ToastUtil.showShort("请给予定位权限并打开定位");
                        }
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(AddressUpdateActivity.this, AddressMapActivity.class);
                        // onActivityResult treats any RESULT_OK result as the picked location,
                        // whatever the request code.
                        startActivityForResult(intent,0);
                    }

                }
                break;

            case R.id.delete_address:
                deleteAddress();
                break;
        }
    }

    private void deleteAddress() {
        // The request runs only from the positive button; the negative button just closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_del)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_define, (dialog, which) -> {
                    showProgressDialog();
                    performDeleteAddressRequest();
                })
                .show();
    }

    private void performDeleteAddressRequest() {
        // The query carries the address id, the stored "user_mobile" value and the extra
        // parameters returned by XingZhengURl.xzurl().
        String infoUrl = "https://member.shop.example/member-general/membergemeral/AddressController/delAddress"
                + "?"+"&id="+mBean.id+"&mobile="+SpUtil.get("user_mobile","")+ XingZhengURl.xzurl();
        OkHttpUtils.getInstance().doGet(infoUrl, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String json) {
                // The response path closes the dialog directly. The failure path only posts to
                // mDeleteLiveData and leaves closing it to the observer.
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(json);
                    // Only a code equal to HTTP_CODE_SUCCESS closes the screen. Other codes show
                    // the server message and keep the screen open. Unparsable JSON or a missing
                    // field shows a retry toast.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(object.getString("code"))) {
                        mDeleteLiveData.postValue(true);
                        resultOk(object.getString("message"));
                    } else {
                        ToastUtil.showShort(object.getString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showShort("请稍后重试");
                }
            }

            @Override
            public void onFailure(Exception e) {
                mDeleteLiveData.postValue(true);
                ToastUtil.showShort("请稍后重试");
            }
        });
    }

    /**
     * A new dialog is created on each call. Because it cannot be cancelled, it stays up until
     * dismissProgressDialog runs.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_del_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null and isShowing checks allow repeated calls, which happen because the response
        // callback and the LiveData observer both close the dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shared exit after a successful edit or deletion. It returns RESULT_OK, adds the extra
     * "isRun"="yes" only when jumpToPage is "isRun", then finishes with a slide animation.
     */
    private void resultOk(String msg) {
        ToastUtil.showShort(msg);
        if (!"isRun".equals(jumpToPage)) {
            setResult(RESULT_OK);
        } else {
            Intent i = new Intent();
            i.putExtra("isRun", "yes");
            setResult(RESULT_OK, i);
        }
        finish();
        // Must follow finish() to replace the default exit animation.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }

    /**
     * The positive button starts the permission request and stores "shenqingt" = "1", so this
     * dialog is shown only once. After that, onClick and onActivityResult fall back to a toast.
     * The negative button does nothing.
     */
    protected void showTipsDialog(Context context) {
        new zhangphil.iosdialog.widget.AlertDialog(context).builder()
                .setTitle(context.getString(R.string.request_permission_dialog_title))
                .setMsg(context.getString(R.string.location_tips, context.getString(R.string.app_name)))
                .setPositiveButton(context.getString(R.string.request_permission_dialog_accept), v -> {
                    startAppSettings();
                    SpUtil.put("shenqingt","1");
                })
                .setNegativeButton(context.getString(R.string.request_permission_dialog_reject), v -> {
                })
                .show();
    }
    private void startAppSettings() {
        Log.e("shenqing", SpUtil.get("shenqing",""));
        // Requests the permissions in PERMISSION with request code 1. Only a grant gives feedback;
        // a denial is silent.
        XPermissionUtils.requestPermissions(this, 1, PERMISSION,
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

    static final String[] PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,//定位权限
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1322 the permission prompt logic is repeated if location access is
        // still missing.
        if (requestCode == 1322) {
            // 仍未获得定位权限时再次提示
            if (ContextCompat.checkSelfPermission(AddressUpdateActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                if("0".equals(SpUtil.get("shenqingt","0"))){
                    showTipsDialog(AddressUpdateActivity.this);
                }else{
                    ToastUtil.showShort("请给予定位权限并打开定位");
                }
            }
        }

        // "title" replaces the picked-location text, while the detail field keeps what the user
        // typed.
        if (resultCode == RESULT_OK) {
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("long");
            title = data.getStringExtra("title");
            adname = data.getStringExtra("adname");
            tv_choose_address.setText(title);
            xx=lat;
            yy=lng;
        }
    }

    /**
     * 提交修改后的数据
     */
    private void submitData() {
        // Checks run in order: the detail address must not be empty, the mobile must not be empty,
        // and the trimmed mobile must be exactly 11 characters. The first failure shows a toast
        // and stops; the name is not checked.
        if(et_address.getText().toString().trim().length() < 1){
            ToastUtil.showShort("请填写详细地址以便准确送达商品");
            return;
        }
        if(et_mobile.getText().toString().trim().isEmpty()){
            ToastUtil.showShort("请输入手机号码！");
            return;
        }
        if (et_mobile.getText().toString().trim().length() != 11) {
            ToastUtil.showShort("请填写正确的手机号码！");
            return;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", SpUtil.get("token", ""));
        params.addQueryStringParameter("mobile", SpUtil.get("user_mobile", ""));
        params.addQueryStringParameter("id", mBean.id);
        params.addQueryStringParameter("name", et_name.getText().toString().trim());
        params.addQueryStringParameter("address_mobile", et_mobile.getText().toString().trim());
        // The checkbox maps to "1" when checked and "0" otherwise.
        params.addQueryStringParameter("isdefault", !ck_isdefault.isChecked() ? "0" : "1");
        // Rebuilt as picked location, one space, then detail, the format that setdata splits
        // again.
        params.addQueryStringParameter("address", tv_choose_address.getText().toString().trim()+" "+et_address.getText().toString().trim());
        params.addQueryStringParameter("xx", xx);
        params.addQueryStringParameter("yy", yy);
        params.addQueryStringParameter("city_id", SpUtil.get("diquid", ""));


        Log.e("aaa", "-----修改地址---"+ "https://member.shop.example/member-general/membergemeral/AddressController/editAddress?" + XingZhengURl.xzurl()+"&mobile="+ SpUtil.get("user_mobile", "")+"&id="+mBean.id+"&name="+ et_name.getText().toString().trim()+"&address_mobile="+ et_mobile.getText().toString().trim()+"&isdefault="+(!ck_isdefault.isChecked() ? "0" : "1")+"&address="+tv_choose_address.getText().toString().trim()+" "+et_address.getText().toString().trim()+"&xx="+xx+"&yy="+yy+"&city_id="+ SpUtil.get("diquid", ""));
        // Both outcomes arrive as a parsed GsonObjModel. Only a code equal to HTTP_CODE_SUCCESS
        // leads to resultOk; any other code, or a parse error, only shows the message.
        new HttpPost<GsonObjModel<String>>("https://member.shop.example/member-general/membergemeral/AddressController/editAddress?" + XingZhengURl.xzurl(), params,this) {

            @Override
            public void onParseSuccess(GsonObjModel<String> result, String json) {
                if (HttpBase.HTTP_CODE_SUCCESS.equals(result.code)) {
                    resultOk(result.message);
                } else {
                    ToastUtil.showShort(result.message);
                }
            }

            @Override
            public void onParseError(GsonObjModel<String> result, String json) {
                ToastUtil.showShort(result.message);
            }
        };
    }


}
