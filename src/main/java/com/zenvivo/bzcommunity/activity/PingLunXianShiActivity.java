/*
 * Shows the reviews of the shop whose market_id comes from the intent, in a pull-to-refresh list
 * that loads one page at a time. requestData loads the page held in pageNumber and builds a fresh
 * adapter, so a refresh throws away earlier pages. requestDatajaja asks for the next page and
 * passes it to the existing adapter through setData. pageNumber is shared by both: the listener
 * changes it before each request, and a failed load-more sets it back so the same page is asked
 * for again. Both requests go through the application's Volley queue, which delivers their
 * callbacks on the main thread.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.PinglunAdapter;
import com.zenvivo.bzcommunity.bean.PingLunBean;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PingLunXianShiActivity extends Activity implements View.OnClickListener {

    private ImageView imagxxfh;
    private XRecyclerView xxzxrecycker;
    private LinearLayoutManager mLayoutManager;
    private PinglunAdapter mAdapter;
    private String market_id;
    /**
     * Pages start at 1; refresh resets it to 1 and load-more raises it before each request.
     */
    public int pageNumber = 1;
    /**
     * Holds only the page parsed most recently, not the whole list on screen.
     */
    public List<PingLunBean> list;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinglunxianshi);

        // When the extra is absent this is null, and the string concatenation then writes "null"
        // into the request URL.
        market_id = getIntent().getStringExtra("market_id");

        initlayout();
        requestData();

    }

    private void initlayout() {
        imagxxfh = (ImageView) findViewById(R.id.imagxxfh);
        imagxxfh.setOnClickListener(this);

        xxzxrecycker = (XRecyclerView) findViewById(R.id.xxzxrecycker);
        mLayoutManager = new LinearLayoutManager(this);
        xxzxrecycker.setLayoutManager(mLayoutManager);
        //设置固定大小
        xxzxrecycker.setHasFixedSize(true);
        xxzxrecycker.setRefreshProgressStyle(22);//设置刷新样式
        xxzxrecycker.setLoadingMoreProgressStyle(22);//设置加载更多样式
        xxzxrecycker.setArrowImageView(R.mipmap.pullup_icon_big);


        xxzxrecycker.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//刷新的监听
                // Going back to page 1 and calling requestData replaces the adapter, so the list
                // shows only the first page again.
                pageNumber = 1;
                requestData();
            }

            @Override
            public void onLoadMore() {//加载更多的监听
                // The page is raised before the request; requestDatajaja lowers it again if the
                // request fails.
                pageNumber += 1;
                requestDatajaja();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagxxfh:
                finish();
                break;
        }
    }

    /**
     * With market_id "5" and pageNumber 1, the URL becomes ...shangpinpingjia?&market_id=5&page=1
     * followed by the xzurl() suffix.
     */
    private void requestData() {
        //访问网络
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                "https://jmember.community.example/member-general/membergeneral/ShopRightViewController/shangpinpingjia?&market_id=" + market_id + "&page=" + pageNumber + XingZhengURl.xzurl(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.i(this, response.toString());

                try {
                    String code = response.getString("code");
                    // A code equal to HttpBase.HTTP_CODE_SUCCESS means resultCode holds a JSON
                    // array of reviews; any other code comes with a message that is shown as a
                    // toast.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                        String resultCode = response.getString("resultCode");
                        list = JsonUtil.parseJsonToList(
                                resultCode, new TypeToken<List<PingLunBean>>() {
                                }.getType());

                        // A new adapter is built on every success; requestDatajaja relies on
                        // mAdapter having been created here first.
                        mAdapter = new PinglunAdapter(PingLunXianShiActivity.this, list);
                        xxzxrecycker.setAdapter(mAdapter);
                        // refreshComplete is called on every path, whether success, server error,
                        // parse error or network error, so the refresh spinner always stops.
                        xxzxrecycker.refreshComplete();
                    } else {
                        String message = response.getString("message");
                        ToastUtil.showShort(message);
                        xxzxrecycker.refreshComplete();

                    }

                } catch (JSONException e) {
                    LogUtil.e("JSONException", e.getMessage());
                    xxzxrecycker.refreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e("VolleyError", error.getMessage());
                xxzxrecycker.refreshComplete();
            }
        });

        //添加到请求队列
        BZApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Uses the same endpoint as requestData with the page number already raised by onLoadMore, and
     * passes the result to the existing adapter.
     */
    private void requestDatajaja() {
        //访问网络
        String url = "https://jmember.community.example/member-general/membergeneral/ShopRightViewController/shangpinpingjia?&market_id=" + market_id + "&page=" + pageNumber + XingZhengURl.xzurl();
        Log.e("aaa","-----商家评论----" + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.i(this, response.toString());

                try {
                    String code = response.getString("code");
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {

                        String resultCode = response.getString("resultCode");
                        list = JsonUtil.parseJsonToList(
                                resultCode, new TypeToken<List<PingLunBean>>() {
                                }.getType());

                        // An empty page only shows a toast and keeps pageNumber; for example, if
                        // page 3 is empty, the next load-more asks for page 4.
                        if (list == null || list.size() == 0) {
                            ToastUtil.showShort("暂无更多数据");
                        } else {
                            //将数据动态加载到 recyclerView 上
                            mAdapter.setData(list);
                        }
                        //加载完成
                        xxzxrecycker.loadMoreComplete();

                    } else {
                        String message = response.getString("message");
                        ToastUtil.showShort(message);
                        // A rejected page sets pageNumber back, so pulling again asks for the same
                        // page.
                        pageNumber -= 1;
                        xxzxrecycker.loadMoreComplete();
                    }

                } catch (JSONException e) {
                    // A malformed response also sets the page back, the same as a rejected one.
                    pageNumber -= 1;
                    xxzxrecycker.loadMoreComplete();
                    LogUtil.e("JSONException", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure sets the page back and stops the load-more spinner.
                pageNumber -= 1;
                xxzxrecycker.loadMoreComplete();
                LogUtil.e("VolleyError", error.getMessage());
            }
        });

        //添加到请求队列
        BZApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
