/*
 * Lists the coupons of one red-packet category and lets the user claim all of them with a tap on
 * any row. requestData and getAll both finish on OkHttp worker threads. requestData hands its
 * result to the main-looper handler, which does all RecyclerView changes. Both requests use the
 * category id read from the "redpacket_id" extra in onCreate. A successful claim moves on to
 * ClassiFicationActivity and records the claim in SpUtil.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.CouponListAdapter;
import com.zenvivo.bzcommunity.bean.CouponModel;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponListLayoutActivity extends Activity implements View.OnClickListener {
    public RecyclerView recyclerView;
    /**
     * Carries network results back to the main thread: what 1 carries a List<CouponModel> to show,
     * and what 2 carries a server message string to toast.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    List<CouponModel> models = (List<CouponModel>) msg.obj;
                    CouponListAdapter adapter = new CouponListAdapter(models);
                    // The clicked position is ignored: any row calls getAll, which claims every
                    // coupon in the category, not just the tapped one.
                    adapter.setOnItemClickListener(position -> getAll(null));
                    recyclerView.setAdapter(adapter);
                    break;
                case 2:
                    ToastUtil.showShort((String) msg.obj);
                    break;
            }
        }
    };
    public String redpacket_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list_layout);
        redpacket_id = getIntent().getStringExtra("redpacket_id");
        findViewById(R.id.imagxxfh).setOnClickListener(this);
        recyclerView = findViewById(R.id.couponListId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 开启弹性拉伸滚动效果
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // item 间的上下间隔
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10 pixels below every item, including the last, to space the rows apart.
                outRect.bottom = 10;
            }
        });
        requestData();
    }

    /**
     * Claims all coupons of the category; the item listener calls it with a null View. On a
     * success code it opens ClassiFicationActivity with an empty flid, type "1" and a fixed title,
     * shows a toast and stores "lingqucoupon" = "1". Any other code toasts the server's message.
     */
    public void getAll(View v) {
        String url = "https://api.community.example/member-important/memberimportant/RedpacketCouponController/collectAllCoupons?&categoryId="
                + redpacket_id + XingZhengURl.xzurl();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Logs the current and main thread ids; they differ here because OkHttp runs
                // enqueue callbacks on its own worker threads.
                Thread t1 = Thread.currentThread();
                Thread t2 = getMainLooper().getThread();
                Log.e("KLKLDD", t1.getId() + "--------" + t2.getId());
                //子线程
                try {
                    // body().string() reads the whole response and can be called only once per
                    // response.
                    String result = response.body().string();
                    JSONObject jsonObj = new JSONObject(result);
                    String code = jsonObj.getString("code");
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                        Intent intent = new Intent();
                        intent.setClass(CouponListLayoutActivity.this, ClassiFicationActivity.class);
                        intent.putExtra("flid", "");
                        intent.putExtra("type", "1");
                        intent.putExtra("name", "分类");
                        CouponListLayoutActivity.this.startActivity(intent);
                        ToastUtil.showShort("领取成功~");
                        SpUtil.put("lingqucoupon", "1");
                    } else {
                        ToastUtil.showShort(jsonObj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks the server which coupons the category offers. On a success code the "resultCode" JSON
     * array is mapped to CouponModel objects and sent as what 1. Any other code sends the
     * "message" text as what 2. If the body is not valid JSON or lacks these keys, nothing is
     * posted.
     */
    public void requestData() {
        String url = "https://api.community.example/member-important/memberimportant/RedpacketCouponController/panduanCouponnew?&categoryId="
                + redpacket_id + XingZhengURl.xzurl();
        Log.e("TAG", "requestData: " + url);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject jsonObj = new JSONObject(result);
                    String code = jsonObj.getString("code");
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                        JSONArray resultCode = jsonObj.getJSONArray("resultCode");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<CouponModel>
                        // type at runtime, so Gson builds CouponModel elements instead of generic
                        // maps.
                        Type type = new TypeToken<List<CouponModel>>() {
                        }.getType();
                        // String.valueOf turns the org.json array back into JSON text, because
                        // Gson does not read org.json objects directly.
                        List<CouponModel> models = gson.fromJson(String.valueOf(resultCode), type);
                        // Message.obtain takes a recycled message from the global pool instead of
                        // allocating a new one.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = models;
                        handler.sendMessage(message);
                    } else {
                        String message = jsonObj.getString("message");
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = message;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imagxxfh) {
            finish();
        }
    }
}
