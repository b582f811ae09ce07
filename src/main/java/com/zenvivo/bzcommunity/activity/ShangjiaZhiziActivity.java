/*
 * Shows a merchant's qualification records for the market_id passed in the Intent, in a
 * pull-to-refresh list. requestData shows a loading dialog, checks connectivity and sends a GET
 * through OkHttpUtils. The callback parses the reply and posts a message to a main-looper Handler,
 * which does all list and dialog updates. Message 1 means data arrived, 4 means the server
 * returned a non-success code, and 3 means the request failed or the body was not valid JSON.
 * Pull-to-refresh and a matching activity result both rerun the same request.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.ShangjiaziziAdapter;
import com.zenvivo.bzcommunity.bean.YyzzimgBean;
import com.zenvivo.bzcommunity.util.AnimDrawableAlertDialog;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangjiaZhiziActivity extends Activity implements View.OnClickListener {
    private RelativeLayout iv_back;
    private Context mContext;
    private AnimDrawableAlertDialog alertDialog;
    private AnimDrawableAlertDialog progressDrawableAlertDialog;
    private XRecyclerView sjzzrecyler;
    /**
     * Set in the network callback just before message 1 is sent, then read by the handler when it
     * builds the adapter.
     */
    private List<YyzzimgBean> supermarker;
    private ShangjiaziziAdapter mAdapter;
    private String url;
    private String market_id;
    private TextView tianjia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangjizizi);
        this.mContext = this;
        // If the extra is absent this is null, and string concatenation then puts the text "null"
        // into the query.
        market_id=getIntent().getStringExtra("market_id");
        init();
        // init must run first, because requestData's offline path calls refreshComplete on the
        // list view that init looks up.
        requestData();
    }



    public void init() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        sjzzrecyler = (XRecyclerView) findViewById(R.id.sjzzrecyler);
        tianjia=(TextView) findViewById(R.id.tianjia);

        sjzzrecyler.setLayoutManager(new LinearLayoutManager(this));
        sjzzrecyler.setHasFixedSize(true);
        sjzzrecyler.setRefreshProgressStyle(22);// 设置下拉刷新样式
        sjzzrecyler.setLoadingMoreProgressStyle(22);// 设置加载样式
        sjzzrecyler.setArrowImageView(R.mipmap.pullup_icon_big); // 设置下拉刷新箭头
        // Loading more is turned off, so the list is a single page that each refresh replaces.
        sjzzrecyler.setLoadingMoreEnabled(false); //设置不显示加载更多
        sjzzrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        iv_back.setOnClickListener(this);
        tianjia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it; a call made while it is showing does nothing, so
     * repeated calls never stack dialogs.
     */
    private void showAlert() {
        if (alertDialog == null) {
            alertDialog = new AnimDrawableAlertDialog(mContext);
        }
        if (alertDialog.isShowing()) {
        } else {
            alertDialog.show();
            alertDialog.text("加载中...");
        }

    }

    /**
     * Bound to the main looper, so list and dialog work runs on the main thread whichever thread
     * delivers the OkHttp callback.
     */
    private final Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int num = (int) (Math.random() * 30);
                    for (int i = 0; i >= num; i--) {
                        showAlert();

                    }
                    // Each successful reply builds a new adapter instead of updating the old one.
                    // If parsing gives null, the previous adapter and rows stay.
                    if (supermarker != null) {
                        mAdapter = new ShangjiaziziAdapter(ShangjiaZhiziActivity.this, supermarker);
                        sjzzrecyler.setAdapter(mAdapter);
                    }
                    // The refresh header is stopped and the requestData dialog is dismissed on
                    // every message type, so no outcome leaves the loading UI showing.
                    sjzzrecyler.refreshComplete();
                    progressDrawableAlertDialog.dismiss();
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    break;
                case 3:
                    try {
                        ToastUtil.showShort("连接服务器失败！");
                        sjzzrecyler.refreshComplete();
                        progressDrawableAlertDialog.dismiss();
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    sjzzrecyler.refreshComplete();
                    progressDrawableAlertDialog.dismiss();
                    break;
            }
        }
    };

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when both the request code and the result code are 1000; every result still
        // passes to the superclass.
        if (requestCode == 1000 && resultCode == 1000) {
            try {
                requestData();
            } catch (Exception e) {
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void requestData() {
        // A new dialog is created on each call and stored in the field, so the handler dismisses
        // the one from the most recent request.
        progressDrawableAlertDialog = new AnimDrawableAlertDialog(this);
        progressDrawableAlertDialog.show();
        progressDrawableAlertDialog.text("加载中...");

        // With no connection the request is skipped. The toast is shown, the refresh header and
        // dialog close at once, and no message is posted.
        if (!CheckUtil.isNetworkConnected(this)) {
            ToastUtil.showShort("网络连接失败,请检查网络...");
            sjzzrecyler.refreshComplete();
            progressDrawableAlertDialog.dismiss();
        } else {
            // market_id follows "?&", and the xzurl() text is appended directly after it.
            url = "https://member-api.example/member-general/membergeneral/ShopRightViewController/shopZiZhi?&market_id="
                    +market_id
                    +XingZhengURl.xzurl();
            Log.e("aaa", "---商家资质-----" + url);

            OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {

                @Override
                public void onFailure(Exception e) {
                    Message message = new Message();
                    message.what = 3;
                    mhandler.sendMessage(message);
                }

                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Success means the code matches HttpBase.HTTP_CODE_SUCCESS; the records
                        // are then a JSON array string under resultCode, parsed into a YyzzimgBean
                        // list. Any other code posts 4, which closes the loading UI without a
                        // toast and keeps the current list. A missing key or invalid body posts 3,
                        // which shows the failure toast.
                        if (HttpBase.HTTP_CODE_SUCCESS.equals(object.getString("code"))) {

                            supermarker = JsonUtil.parseJsonToList(object.getString("resultCode"), new TypeToken<List<YyzzimgBean>>() {
                            }.getType());
                            Message message = new Message();
                            message.what = 1;
                            mhandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 4;
                            mhandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        Message message = new Message();
                        message.what = 3;
                        mhandler.sendMessage(message);
                    }
                }
            });
        }
    }

}
