/*
 * Lets the user pick a coupon for an order at a shop, or leave without one. onCreate reads shop_id
 * and order_id from the intent, sets up a pull-to-refresh XRecyclerView and calls GetYbJz, which
 * also runs on every pull. GetYbJz builds the query on a new thread, warns if the app version is
 * old, and fetches the usable coupons with OkHttp, retrying once on network failure. Results come
 * back through mhandler on the main looper, which shows the list or a notice and ends the refresh
 * animation.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.TjddyhjAdapter;
import com.zenvivo.bzcommunity.bean.TjddyhjBean;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择可用优惠券时
 */
public class CouponcsglBoxActivity extends Activity implements View.OnClickListener {
    private RelativeLayout relativelayout;
    private ImageView imgfh;
    private static XRecyclerView mRecyclerView;
    private String urlpd;
    private String banben;
    /**
     * Count of consecutive network failures for the current load; any response resets it to 0,
     * whatever its code.
     */
    private int ipd = 0;
    private String shop_id,order_id;
    private TjddyhjAdapter ljyhjddadapter;
    /**
     * Last parsed coupon list, written on the OkHttp thread and read by mhandler for what 0.
     */
    private List<TjddyhjBean> supermarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shiyongjuan_layout);
        shop_id = getIntent().getStringExtra("shop_id");
        order_id = getIntent().getStringExtra("order_id");
        initlayout();
        GetYbJz();
    }

    private void initlayout() {
        imgfh = findViewById(R.id.imgfh);
        mRecyclerView = findViewById(R.id.recyclerview);
        relativelayout = findViewById(R.id.relativelayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader); //设置下拉刷新Progress的样式
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置上拉加载更多Progress的样式
        mRecyclerView.setArrowImageView(R.mipmap.pullup_icon_big);       //设置下拉刷新箭头
        mRecyclerView.setLoadingMoreEnabled(false);                    //禁用上拉加载
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.setLoadingMoreEnabled(true);                //下拉刷新时启用上拉加载
                GetYbJz();//重新获取数据
            }

            @Override
            public void onLoadMore() {

            }
        });
        imgfh.setOnClickListener(this);
        relativelayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgfh:
                this.finish();
                break;
            case R.id.relativelayout:
                // Choosing the no-coupon row stores "9999" under the key "9999" in SpUtil. It then
                // returns result code 20000 with empty yhjfhid, d_id and a_id extras, so a caller
                // that used startActivityForResult receives an empty selection.
                SpUtil.put("9999", "9999");
                Intent intent = new Intent();
                intent.putExtra("yhjfhid", "");
                intent.putExtra("d_id", "");
                intent.putExtra("a_id", "");
                //把返回数据存入Intent
                setResult(20000, intent);
                finish();
                break;
        }
    }

    /**
     * what 0 shows supermarker and ends the refresh. what 1 means the server returned a
     * non-success code: it ends the refresh and toasts that there are no coupons. what 2 is only
     * the version warning and leaves the list alone.
     */
    final Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (supermarker!=null){
                        ljyhjddadapter = new TjddyhjAdapter(CouponcsglBoxActivity.this, supermarker);
                        mRecyclerView.setAdapter(ljyhjddadapter);
                        mRecyclerView.refreshComplete();
                    }
                    break;
                case 1:
                    mRecyclerView.refreshComplete();
                    try {
                        ToastUtil.showShort("暂无优惠劵！");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showShort("版本过低请更新版本!");
                    break;
            }
        }
    };

    /**
     * Each call starts its own thread and request; calls that overlap, such as a pull during the
     * first load, share ipd and supermarker.
     */
    public void GetYbJz() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                urlpd = "https://api.community.example/member-important/memberimportant/OrderUseCouponController/useCoupon?" +
                        XingZhengURl.xzurl() + "&market_id=" + shop_id + "&orderId=" +
                        order_id + "&mobile=" + SpUtil.get("user_mobile", "")
                        + "&token=" + SpUtil.get("token", "") + "&version=" + SpUtil.get("banben", "");
                // The token travels as plain query text, so the log line masks it by replacing
                // "&token=<value>" with "&token=***".
                Log.e("aaa", "优惠券/活动路径路径:" + urlpd.replace("&token=" + SpUtil.get("token", ""), "&token=***"));
                banben = SpUtil.get("banben", "");
                String replace = banben.replace(".", "");
                // Example: "2.4.7" becomes "247", which is below 248, so the warning is posted;
                // "2.4.8" gives 248 and is not. The request goes ahead in both cases. The \d+ test
                // keeps empty or non-numeric values away from parseInt, which would throw
                // NumberFormatException on them.
                if (replace.matches("\\d+") && Integer.parseInt(replace)<248){
                    System.out.println("版本ffff"+Integer.valueOf(replace));
                    Message message = new Message();
                    message.what = 2;
                    mhandler.sendMessage(message);
                }
                // A new OkHttpClient is built for each call; the retry below reuses this same
                // client.
                final OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(urlpd)
                        .build();
                final Call call = client.newCall(request); //创建请求
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Retries at most once. The first failure sets ipd to 1 and re-enqueues a
                        // fresh request with this same callback; a second failure sets it to 2 and
                        // only logs.
                        ipd++;
                        if (ipd < 2) {
                            final Request request = new Request.Builder()
                                    .url(urlpd)
                                    .build();
                            client.newCall(request).enqueue(this);
                        } else {
                            Log.i("======加载失败====", "加载失败");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            ipd = 0;
                            String result = response.body().string();
                            Log.i("=====加载成功====", result);
                            JSONObject jsonObj = new JSONObject(result);
                            String code = jsonObj.getString("code");
                            // On a success code the "resultCode" text is parsed into TjddyhjBean
                            // objects and posted as what 0; any other code posts what 1. A
                            // JSONException is printed and nothing is posted.
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                                String resultCode = jsonObj.getString("resultCode");
                                supermarker = JsonUtil.parseJsonToList(resultCode, new TypeToken<List<TjddyhjBean>>() {
                                }.getType());
                                Message message = new Message();
                                message.what = 0;
                                message.obj = supermarker;
                                mhandler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 1;
                                mhandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }
}
