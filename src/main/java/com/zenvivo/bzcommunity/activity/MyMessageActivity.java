/*
 * Fetches the user's messages for one city and lists them; tapping a row opens the full text. The
 * adapter wraps the messages list directly. requestData replaces that list's content and then
 * notifies the adapter, so the rows and the click handler both index the same list.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.CommonRecyclerViewAdapter;
import com.zenvivo.bzcommunity.adapter.CommonRecyclerViewHolder;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心：按城市（extra "city"，推送传字符串、订单页传数字，未传时用当前城市）获取用户消息列表，
 * 点击消息在ContentDisplayActivity中显示全文。
 */
public class MyMessageActivity extends Activity {

    /**
     * Backing list of the adapter; it is changed only in the response callback, which the request
     * queue runs on the main thread.
     */
    private final List<JSONObject> messages = new ArrayList<>();
    private CommonRecyclerViewAdapter<JSONObject> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage);

        ImageView imagxxfh = findViewById(R.id.imagxxfh);
        imagxxfh.setOnClickListener(v -> finish());

        RecyclerView xxzxrecycker = findViewById(R.id.xxzxrecycker);
        xxzxrecycker.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows title, add_time and content; optString gives an empty text for a missing
        // key instead of throwing.
        mAdapter = new CommonRecyclerViewAdapter<JSONObject>(this, messages) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, JSONObject message, int position) {
                holder.setText(R.id.texttitle, message.optString("title"));
                holder.setText(R.id.texttime, message.optString("add_time"));
                holder.setText(R.id.nerongxx, message.optString("content"));
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.messageitem;
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener((v, position) -> {
            Intent intent = new Intent(MyMessageActivity.this, ContentDisplayActivity.class);
            // The clicked row's full "content" is passed on as "xslr".
            intent.putExtra("xslr", messages.get(position).optString("content"));
            startActivity(intent);
        });
        xxzxrecycker.setAdapter(mAdapter);

        // Reading the extra as Serializable accepts both a String and a number; String.valueOf
        // turns an Integer 12 into "12", and a missing extra falls back to the stored "diquid".
        Serializable city = getIntent().getSerializableExtra("city");
        requestData(city == null ? SpUtil.get("diquid", "") : String.valueOf(city));
    }

    private void requestData(String city) {
        // city and the stored mobile are appended as they are, not URL-encoded, followed by the
        // output of XingZhengURl.xzurl().
        String url = "https://member.example/member-general/membergeneral/NewsCenterController/userMassage?&city=" + city
                + "&mobile=" + SpUtil.get("user_mobile", "") + XingZhengURl.xzurl();
        Log.e("aaa", "-----消息中心-----" + url);
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                    // "resultCode" holds the message array as a JSON string, so it is parsed a
                    // second time.
                    JSONArray array = new JSONArray(response.getString("resultCode"));
                    // Clearing first makes a reload replace the list rather than append to it; an
                    // empty array leaves the list empty and shows "暂无消息".
                    messages.clear();
                    for (int i = 0; i < array.length(); i++) {
                        messages.add(array.getJSONObject(i));
                    }
                    mAdapter.notifyDataSetChanged();
                    if (messages.isEmpty()) {
                        ToastUtil.showShort("暂无消息");
                    }
                } else {
                    ToastUtil.showShort(response.getString("message"));
                }
            } catch (JSONException e) {
                // A parse error is only logged, with no toast.
                LogUtil.e("JSONException", e.getMessage());
            }
        }, error -> ToastUtil.showShort("网络出错,请检查网络"));
        BZApplication.getRequestQueue().add(request);
    }
}
