/*
 * Shows the user's coupons under two tabs and reloads the list whenever a tab is picked. The
 * selected tab is kept in cll and sent as the "type" field of a Volley POST, along with token,
 * mobile, city and version read from SpUtil. The response callback parses the list into bean and
 * signals mHandler, which replaces the ListView adapter on the main looper. Adapters run timers,
 * so stopTimers is called on every adapter being replaced and on the last one when the activity is
 * destroyed.
 */
package com.zenvivo.bzcommunity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.CouponcsglActivityShopAdapter;
import com.zenvivo.bzcommunity.bean.CouponcsglActivityShopBean;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.NormalPostRequest;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优惠券
 */
public class CouponcsglActivityShop extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgfh;
    private TextView title;
    private LinearLayout Linear_wsy,linear_ysy;
    private TextView textxian_wsy,textxian_ysy;
    private TextView textwsy,textysy;
    /**
     * Tab selector sent as the request type: "1" for the Linear_wsy tab, which is the starting
     * tab, and "2" for the linear_ysy tab. It is also passed to the adapter so the rows match the
     * tab.
     */
    private String cll="1";
    private static ListView listview;
    private CouponcsglActivityShopAdapter adapter;
    /**
     * Written by the network callback and read by mHandler when it builds the adapter, so the
     * adapter gets the most recently parsed list.
     */
    private List<CouponcsglActivityShopBean> bean;// 声明一个全局的LIST变量

    //创建静态常量
    public static final int REQUEST_CODE =9527;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couponcsglshop_layout);
        initlayout();
        requestData();
    }

    private void initlayout() {
        imgfh = findViewById(R.id.iv_title_left);
        title = findViewById(R.id.tv_title_layout);
        Linear_wsy = findViewById(R.id.Linear_wsy);
        linear_ysy=findViewById(R.id.linear_ysy);
        textxian_wsy = findViewById(R.id.textxian_wsy);
        textxian_ysy = findViewById(R.id.textxian_ysy);
        listview = findViewById(R.id.listview);
        textwsy=findViewById(R.id.textwsy);
        textysy=findViewById(R.id.textysy);
        imgfh.setOnClickListener(this);
        Linear_wsy.setOnClickListener(this);
        linear_ysy.setOnClickListener(this);
        title.setText("优惠券");
    }

    private void requestData() {
        Map<String, String> map = new HashMap<String, String>();
        // These form values go to NormalPostRequest together with the URL; only xzurl() is
        // appended to the URL itself.
        map.put("token", SpUtil.get("token", ""));
        map.put("mobile", SpUtil.get("user_mobile", ""));
        map.put("type",cll);
        map.put("city", SpUtil.get("diquid", ""));
        map.put("version", SpUtil.get("banben", ""));
        System.out.println("我的优惠券列表数据:"+"https://api.community.example/member-general/membergeneral/CouponController/myCouponList?" +
                "&mobile="+SpUtil.get("user_mobile", "")+"&type="+cll+XingZhengURl.xzurl()+ "&version=" + SpUtil.get("banben", ""));
        NormalPostRequest normalPostRequest = new NormalPostRequest("https://api.community.example/member-general/membergeneral/CouponController/myCouponList?" +
                XingZhengURl.xzurl(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    // Only a success code leads to a redraw; any other code toasts the server
                    // message and leaves the current list in place.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                        String resultCode = response.getString("resultCode");
                        bean = JsonUtil.parseJsonToList(resultCode, new TypeToken<List<CouponcsglActivityShopBean>>(){}.getType());
                        // The message carries no payload; mHandler reads the list from the bean
                        // field instead.
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }else {
                        ToastUtil.showShort(response.getString("message"));
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map);
        BZApplication.getRequestQueue().add(normalPostRequest);
    }

    /**
     * Bound to the main looper because it touches the ListView.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                if (adapter != null) {
                    // Stopping the old adapter's timers first keeps them from running on for rows
                    // that are no longer shown.
                    adapter.stopTimers();
                }
                // Example: tapping linear_ysy sets cll to "2", so the next success builds this
                // adapter from the type "2" list with cll "2".
                adapter=new CouponcsglActivityShopAdapter(CouponcsglActivityShop.this, bean,cll);
                listview.setAdapter(adapter);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timers of the adapter still on screen when the activity goes away.
        if (adapter != null) {
            adapter.stopTimers();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_left:
                this.finish();
                break;
            // Each tab click colours its own label red (#e12725) and the other grey (#343434),
            // shows its own underline and hides the other, then reloads with the new type.
            // Clicking the tab that is already selected still reloads.
            case R.id.Linear_wsy:
                cll="1";
                textwsy.setTextColor(Color.parseColor("#e12725"));
                textysy.setTextColor(Color.parseColor("#343434"));
                textxian_wsy.setVisibility(View.VISIBLE);
                textxian_ysy.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.linear_ysy:
                cll="2";
                textwsy.setTextColor(Color.parseColor("#343434"));
                textysy.setTextColor(Color.parseColor("#e12725"));
                textxian_wsy.setVisibility(View.GONE);
                textxian_ysy.setVisibility(View.VISIBLE);
                requestData();
                break;
        }
    }
}
