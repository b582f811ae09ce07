/*
 * Shows a list of nearby courier stations fetched for the stored user and area, and returns the
 * one the user picks to the calling activity. onCreate reads the caller's "data" extra and the
 * cached location text, builds the view, starts the request and then attaches the adapter to the
 * RecyclerView. The HTTP callback replaces shopBeanList and pushes it to the adapter on the UI
 * thread. When the adapter reports a tap through onDataReturn, the chosen station goes back as
 * JSON together with the unchanged "data" extra.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.CourlerShopAdapter;
import com.zenvivo.bzcommunity.bean.CoulerShopBean;
import com.zenvivo.bzcommunity.util.AnimDrawableAlertDialog;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourierShopActivity extends Activity implements CourlerShopAdapter.OnDataReturnListener {
    private TextView title;
    private ImageView iv_title_left;
    private TextView addressName;
    private TextView route;
    private String cityName;
    private String data;
    private String TAG = "CurlerShopActivity";
    private AnimDrawableAlertDialog progressDrawableAlertDialog;
    public String addressUrl = "https://api.example/member-general/membergemeral/ExpressAddressController/selectAddress?";
    private    List<CoulerShopBean> shopBeanList = new ArrayList<>();
    CourlerShopAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier_shop);
        // Held only so onDataReturn can echo it back in the result intent, which lets the caller
        // match the result to its request.
        data=getIntent().getStringExtra("data");
        cityName = SpUtil.get("定位中", "");
        initView();
        // The request starts before the adapter exists. This still works because the response
        // reaches the adapter through runOnUiThread from the network thread, and that runnable is
        // queued behind the rest of onCreate on the main thread.
        getAddressList();
        RecyclerView recyclerView = findViewById(R.id.courier_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourlerShopAdapter(shopBeanList,this);
        recyclerView.setAdapter(adapter);
    }
    private void initView() {
        title = findViewById(R.id.tv_title_layout);
        route = findViewById(R.id.route);
        iv_title_left = findViewById(R.id.iv_title_left);
        addressName = findViewById(R.id.address_name);
        addressName.setText(cityName);
        title.setText("附近快递站");
        // Tapping the route label reloads the list and shows a new loading dialog each time.
        route.setOnClickListener(v -> {
            getAddressList();
        });
        iv_title_left.setOnClickListener(v -> finish());
    }


    /**
     * Builds a GET URL from the stored user id ("uid") and area id ("diquid"), then uses Gson to
     * parse the response's "resultCode" JSON array into a list of CoulerShopBean. For example, uid
     * 42 and diquid 7 give "...selectAddress?&userId=42&city=7".
     */
    public void getAddressList() {
        progressDrawableAlertDialog = new AnimDrawableAlertDialog(this);
        progressDrawableAlertDialog.show();
        progressDrawableAlertDialog.text("加载中");
        String url = addressUrl + "&" + "userId" + "=" + SpUtil.get("uid", "") + "&" + "city" + "=" + SpUtil.get("diquid", "");
            Log.e(TAG, "getAddressList: "+url );
        OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String result) throws JSONException, URISyntaxException {
                // Dismissed before parsing, so the dialog closes even if the JSON below throws.
                progressDrawableAlertDialog.dismiss();
                JSONObject jsonObject = new JSONObject(result);
                final Gson gson = new Gson();
                    final JSONArray  jsonArray = jsonObject.getJSONArray("resultCode");
                    Log.e(TAG, "onResponse: "+jsonObject.getJSONArray("resultCode"));
                Log.e(TAG, "onResponse: "+jsonArray);
                Type type = new TypeToken<List<CoulerShopBean>>() {
                    }.getType();
                // The field is reassigned to a new list, so the adapter only sees the new data
                // through updateData, not through the list it was built with.
                shopBeanList = gson.fromJson(jsonArray.toString(), type);
                    System.out.println(shopBeanList);
                runOnUiThread(() -> adapter.updateData(CourierShopActivity.this,shopBeanList));
            }
            @Override
            public void onFailure(Exception e) {
                progressDrawableAlertDialog.dismiss();
                OkHttpUtils.OkCallback.super.onFailure(e);
                // what = 2 selects the toast branch of handler; this message sets no obj.
                Message message = new Message();
                message.what = 2;
                handler.handleMessage(message);
            }
        });
    }


    /**
     * Bound to the main looper; it handles only what == 2, showing message.obj as a short toast.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message message) {
            if (message.what == 2) {
                ToastUtil.showShort((String) message.obj);
            }
        }
    };

    @Override
    public void onDataReturn(CoulerShopBean data) {
        Gson gson = new Gson();
        String coulerShopBeanJson = gson.toJson(data);
        Intent intent = new Intent();
        intent.putExtra("data",this.data);
        intent.putExtra("coulerShopBeanJson", coulerShopBeanJson);
        setResult(RESULT_OK, intent);
        finish();
    }

}
