/*
 * Loads and pages a market list for the category given by the "flid", "name" and "type" intent
 * extras, and shows it in a pull-to-refresh list under a horizontal tab strip. Requests are built
 * on a new thread and sent with OkHttp's async enqueue, and every outcome is posted as a message
 * code to mHandler, which does all view work on the main thread. The network callbacks and the
 * handler share page, supermarker and inRangData: the callback writes the parsed page into
 * supermarker and the handler hands it to the adapter. A refresh resets page to 1, while load more
 * raises it first and lowers it again on any failure. The handler asks for another page while the
 * adapter holds fewer than 10 entries.
 */
package com.zenvivo.bzcommunity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.ClassIFicationReAdapter;
import com.zenvivo.bzcommunity.bean.ChaoshisousuodianpuBean;
import com.zenvivo.bzcommunity.bean.ClassiFicationBean;
import com.zenvivo.bzcommunity.bean.SupermarketHomeLBT;
import com.zenvivo.bzcommunity.util.AnimDrawableAlertDialog;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//分类商家列表
public class ClassiFicationActivity extends Activity {
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView hxiangecyclerview;

    private XRecyclerView fenleire;
    private ClassIFicationReAdapter adapter;
    private List<SupermarketHomeLBT> mnclbListnr;
    /**
     * Only message 0 reads this list; when it is null or empty the horizontal strip is hidden
     * instead of filled.
     */
    private List<ChaoshisousuodianpuBean> supermarkerxifeng;
    /**
     * Rebuilt from scratch each time message 0 is handled, so the strip never accumulates entries
     * from earlier messages.
     */
    private final List<ChaoshisousuodianpuBean> supermarkerxifengtwo = new ArrayList<>();
    /**
     * Latest page parsed by a network callback; each response replaces it, and messages 10 and 12
     * then read it on the main thread.
     */
    private List<ClassiFicationBean> supermarker;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Read from the intent and trimmed in onCreate; flid goes into the query as "classify", type
     * as "type", and name becomes the title.
     */
    private String flid, name, type;
    private final String id = "0";
    /**
     * Screen width in pixels, measured in onCreate and passed to the list adapter.
     */
    public int width, dbjazai;
    private final int pdcs = 1;
    private final boolean loading = true;
    /**
     * Created in onStart and again on each tab click; messages 10, 11 and 111 and onResume dismiss
     * it.
     */
    AnimDrawableAlertDialog progressDrawableAlertDialog;
    /**
     * One-based page index. SupermarketFj sets it to 1, and SupermarketFjFy raises it before the
     * request and lowers it on every failure path. A failed request for page 3 therefore leaves it
     * at 2, and the next load more asks for 3 again.
     */
    private int page = 1;
    /**
     * Sent as the "inRangeData" query value. It is overwritten by the first item of every
     * non-empty response and by the adapter's ChuaninRangData callback.
     */
    private boolean inRangData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classification);
        // A missing extra makes trim throw a NullPointerException. The catch below then swallows
        // it, so the list is never set up and the first request is never sent.
        try {
            flid = getIntent().getStringExtra("flid");
            flid = flid.trim();
            name = getIntent().getStringExtra("name");
            name = name.trim();
            type = getIntent().getStringExtra("type");
            type = type.trim();
            // The screen width is measured before initlayout because the adapter built later in
            // message 10 needs it.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            initlayout();
            getHjgg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Shown on every start, including returns from other screens. onResume runs right
            // after onStart and dismisses it there.
            progressDrawableAlertDialog = new AnimDrawableAlertDialog(this);
            progressDrawableAlertDialog.show();
            progressDrawableAlertDialog.text("加载中..");
        } catch (Exception ex) {
        }

    }

    @SuppressLint("HandlerLeak")
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Puts a blank bean at index 0 ahead of the real items, so the strip has one
                    // more tab than supermarkerxifeng. For example, 3 items give 4 tabs.
                    if (supermarkerxifeng != null && supermarkerxifeng.size() != 0) {
                        hxiangecyclerview.setVisibility(View.VISIBLE);
                        supermarkerxifengtwo.clear();
                        ChaoshisousuodianpuBean chaoshisousuodianpuBean = new ChaoshisousuodianpuBean();
                        supermarkerxifengtwo.add(chaoshisousuodianpuBean);
                        supermarkerxifengtwo.addAll(supermarkerxifeng);

                        GalleryAdapter galleryAdapter = new GalleryAdapter(ClassiFicationActivity.this, supermarkerxifengtwo);
                        hxiangecyclerview.setAdapter(galleryAdapter);

                    } else {
                        hxiangecyclerview.setVisibility(View.GONE);
                    }
                    break;
                case 10:

                    try {
                        // Each first-page load builds a new adapter instead of reusing the old
                        // one, so a refresh drops all earlier pages.
                        adapter = new ClassIFicationReAdapter(ClassiFicationActivity.this, mnclbListnr, supermarker, width);
                        // The adapter can push a new range flag back here, and the next request
                        // sends that value.
                        adapter.setmChuaninRangData(new ClassIFicationReAdapter.ChuaninRangData() {
                            @Override
                            public void chuan(boolean inRange) {
                                Log.e("aaa","chuan: 参数0"+inRange);
                                inRangData = inRange;
                                Log.e("aaa","chuan: 参数1"+inRangData);
                            }
                        });
                        fenleire.setAdapter(adapter);

                        fenleire.refreshComplete();

                        progressDrawableAlertDialog.dismiss();

                        // If the first page leaves fewer than 10 entries in the adapter, the next
                        // page is requested at once. Message 12 repeats this check, so requests
                        // chain until the list reaches 10 entries, a page comes back empty, or a
                        // request fails.
                        if (adapter.getListpl() != null && adapter.getListpl().size() < 10) {
                            String classifyE = "0";
                            SupermarketFjFy(classifyE);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 12:
                    try {
                        fenleire.loadMoreComplete();

                        // An empty page only shows a toast and stops the chain; page keeps the
                        // raised value, so a later load more asks for the page after it.
                        if (supermarker.size() == 0) {
                            ToastUtil.showLong("暂无更多数据");


                        } else {
                            // Relies on the adapter built by message 10; if it is null, the
                            // exception is printed and the new page is dropped.
                            adapter.setData(supermarker);
                            //判断如果 loadli 里面的数据不满  则要进行下一页的请求
                            if (adapter.getListpl() != null && adapter.getListpl().size() < 10) {
                                String classifyE = "0";
                                SupermarketFjFy(classifyE);
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                // Either request can fail with this code, so both the refresh and the load-more
                // spinners are stopped.
                case 11:
                    try {
                        fenleire.refreshComplete();
                        fenleire.loadMoreComplete();
                        progressDrawableAlertDialog.dismiss();
                    } catch (Exception e) {
                    }
                    break;
                // Only SupermarketFj sends this code; a non-success reply to load more goes to 11
                // instead.
                case 111:
                    try {
                        ToastUtil.showShort("暂无商家");
                        fenleire.refreshComplete();

                        progressDrawableAlertDialog.dismiss();
                    } catch (Exception e) {
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onStart, this closes the dialog that onStart just opened.
        progressDrawableAlertDialog.dismiss();
    }

    private void initlayout() {
        hxiangecyclerview = (RecyclerView) findViewById(R.id.hxiangecyclerview);
        // Sets horizontal orientation so the tab strip scrolls sideways, while the main list keeps
        // a vertical manager.
        linearLayoutManager = new LinearLayoutManager(this);
        //实现横向滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hxiangecyclerview.setLayoutManager(linearLayoutManager);

        fenleire = (XRecyclerView) findViewById(R.id.fenleire);
        fenleire.setLayoutManager(new LinearLayoutManager(this));
        fenleire.setHasFixedSize(true);
        fenleire.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        fenleire.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        fenleire.setArrowImageView(R.mipmap.pullup_icon_big);

        // Glide image requests pause while the list is dragged or settling and resume once it is
        // idle, so images load only when scrolling stops.
        fenleire.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    //当屏幕停止滚动，加载各个图片
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            Glide.with(ClassiFicationActivity.this).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //当屏幕滚动的时候停止加载
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(ClassiFicationActivity.this).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        // Pull-down restarts from page 1 and pull-up fetches the next page; both always send
        // classify_e "0".
        fenleire.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                String classifyE = "0";

                SupermarketFj(classifyE);
            }

            @Override//上拉分页
            public void onLoadMore() {

                String classifyE = "0";

                SupermarketFjFy(classifyE);

            }
        });

        iv_back = findViewById(R.id.iv_title_left);
        tv_title = findViewById(R.id.tv_title_layout);
        tv_title.setText(name);
        iv_back.setOnClickListener(v -> finish());
    }

    /* 获取首页数据
     * */
    private void getHjgg() {

        String classifyE = "0";
        SupermarketFj(classifyE);
    }

    //请求首页数据
    public void SupermarketFj(String classifyE) {
        // The new thread only builds the URL and enqueues the call; OkHttp runs the request and
        // the callback on its own threads, so this thread ends right after enqueue.
        new Thread(() -> {
            try {
                // Every refresh starts again from the first page, whatever load more had reached.
                page = 1;
                String Url = "https://api.community.example/member-important/member-important/NearbyMarketController/marketList?";
                Url = MyUrlUtils.getFullURL(Url);
                // Query values are joined to the URL as they are: location comes from the
                // "xx"/"yy" entries of SpUtil, city from "diquid" and phone number from
                // "user_mobile". The page size is fixed at 30, and the string from
                // XingZhengURl.xzurl() is appended last.
                String url = Url + "classify_e=" + classifyE + "&page=" + page + "&classify=" + flid + "&xx=" + SpUtil.get("xx", "") + "&yy=" + SpUtil.get("yy", "") + "&city=" + SpUtil.get("diquid", "") + "&mobile=" + SpUtil.get("user_mobile", "") + "&type=" + type + "&inRangeData=" + inRangData+ "&pageSize=30"+ XingZhengURl.xzurl();
                Log.e("aaa", "run: 分类数据" );
                Log.e("aaa", "********分页url:******" + url);

                // A new client is created for each request, so no connection pool is shared
                // between calls.
                final OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                final Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("======加载失败====", "加载失败");
                        Message msg = new Message();
                        msg.what = 11;
                        mHandler.sendMessage(msg);

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        try {
                            //在这里对服务器响应的数据进行处理
                            String string = response.body().string();
                            Log.i("=====加载成功====", string);

                            JSONObject jsonObject = new JSONObject(string);
                            try {
                                // Success means the "code" field equals
                                // HttpBase.HTTP_CODE_SUCCESS; the item list is read from the
                                // "resultCode" field.
                                if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {

                                    Type listType = new TypeToken<List<ClassiFicationBean>>() {
                                    }.getType();
                                    supermarker = JsonUtil.parseJsonToList(jsonObject.getString("resultCode"), listType);
                                    if(supermarker!=null && supermarker.size()>0){
                                        // The first item's flag replaces inRangData, so the next
                                        // request sends whatever the server returned last.
                                        inRangData = supermarker.get(0).inRangeData;
                                    }
                                    //获取商品的内容信息
                                    Message msg = new Message();
                                    msg.what = 10;
                                    mHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 111;
                                    mHandler.sendMessage(msg);
                                }

                            } catch (JSONException e) {
                                Message msg = new Message();
                                msg.what = 11;
                                mHandler.sendMessage(msg);
                            }

                        } catch (JSONException e) {
                            Message msg = new Message();
                            msg.what = 11;
                            mHandler.sendMessage(msg);
                        }

                    }
                });
            } catch (Exception ex) {
                Message msg = new Message();
                msg.what = 11;
                mHandler.sendMessage(msg);

            }
        }).start();
    }

    //请求下一页数据
    public void SupermarketFjFy(String classifyE) {
        new Thread(() -> {
            try {

                // Raised before the URL is built. For example, page 1 becomes 2, and "page=2" is
                // requested.
                page++;
                String Url = "https://api.community.example/member-important/member-important/NearbyMarketController/marketList?";
                Url = MyUrlUtils.getFullURL(Url);
                String url = Url + "classify_e=" + classifyE + "&page=" + page + "&classify=" + flid + "&xx=" + SpUtil.get("xx", "") + "&yy=" + SpUtil.get("yy", "") + "&city=" + SpUtil.get("diquid", "") + "&mobile=" + SpUtil.get("user_mobile", "") + "&type=" + type + "&inRangeData=" + inRangData +"&pageSize=30"+XingZhengURl.xzurl();

                Log.e("aaa", "run: 分类数据-------------------" );
                Log.e("aaa", "********分页url:******" + url);
                final OkHttpClient okHttpClient = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                final Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("======加载失败====", "加载失败");
                        // Undoes the increment so the same page is asked for again on the next
                        // load more.
                        page--;
                        Message msg = new Message();
                        msg.what = 11;
                        mHandler.sendMessage(msg);

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        try {
                            //在这里对服务器响应的数据进行处理
                            String string = response.body().string();
                            Log.i("=====加载成功====", string);

                            JSONObject jsonObject = new JSONObject(string);
                            try {
                                if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {

                                    Type listType = new TypeToken<List<ClassiFicationBean>>() {
                                    }.getType();
                                    supermarker = JsonUtil.parseJsonToList(jsonObject.getString("resultCode"), listType);

                                    if(supermarker!=null && supermarker.size()>0){
                                        inRangData = supermarker.get(0).inRangeData;
                                    }
                                    //获取商品的内容信息
                                    Message msg = new Message();
                                    msg.what = 12;
                                    mHandler.sendMessage(msg);
                                } else {
                                    // Unlike the first-page request, a non-success code here goes
                                    // to message 11 and rolls the page back.
                                    page--;
                                    Message msg = new Message();
                                    msg.what = 11;
                                    mHandler.sendMessage(msg);
                                }

                            } catch (JSONException e) {
                                page--;
                                Message msg = new Message();
                                msg.what = 11;
                                mHandler.sendMessage(msg);
                            }

                        } catch (JSONException e) {
                            page--;
                            Message msg = new Message();
                            msg.what = 11;
                            mHandler.sendMessage(msg);
                        }

                    }
                });
            } catch (Exception ex) {
                page--;
                Message msg = new Message();
                msg.what = 11;
                mHandler.sendMessage(msg);

            }
        }).start();
    }

    //开始内部类
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        /**
         * Adapter for the horizontal tab strip. It keeps one selection flag per position and
         * redraws the whole strip when a tab is tapped.
         */
        private List<ChaoshisousuodianpuBean> mDatas;
        private final LayoutInflater mInflater;
        private final List<Boolean> isClicks;

        public GalleryAdapter(Context context, List<ChaoshisousuodianpuBean> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
            isClicks = new ArrayList<>();

            // Index 0 adds both true and false, so isClicks ends one entry longer than mDatas. For
            // example, 4 items give [true, false, false, false, false], with the first tab
            // selected.
            for (int i = 0; i < mDatas.size(); i++) {
                if (i == 0) {
                    isClicks.add(true);
                }
                isClicks.add(false);
            }
        }

        /**
         * Neither rebuilds isClicks nor notifies the view, so the caller must keep the new list's
         * size within the flags and refresh the view itself.
         */
        public void setDatas(List<ChaoshisousuodianpuBean> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            View view = mInflater.inflate(
                    R.layout.tukuhxrecycler_item, parent, false);

            final ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.nerog = (TextView) view.findViewById(R.id.nerog);
            viewHolder.xian = (TextView) view.findViewById(R.id.xian);
            viewHolder.djnerong = (RelativeLayout) view.findViewById(R.id.djnerong);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // A selected tab gets red text and a red underline bar; the others get grey text and a
            // white bar.
            if (isClicks.get(position)) {
                holder.nerog.setTextColor(Color.parseColor("#FD394B"));
                holder.xian.setBackgroundResource(R.color.red);
            } else {

                holder.xian.setBackgroundResource(R.color.white);
                holder.nerog.setTextColor(Color.parseColor("#4c4c4c"));
            }

            // 这段话是tab点击部分
            holder.djnerong.setOnClickListener(v -> {
                try {
                    progressDrawableAlertDialog = new AnimDrawableAlertDialog(ClassiFicationActivity.this);
                    progressDrawableAlertDialog.show();
                    progressDrawableAlertDialog.text("加载中...");
                } catch (Exception ex) {
                }

                for (int i1 = 0; i1 < isClicks.size(); i1++) {
                    isClicks.set(i1, false);
                }
                isClicks.set(position, true);
                notifyDataSetChanged();

                // Dismissed in the same click handler that showed it, so the dialog appears only
                // for the redraw.
                progressDrawableAlertDialog.dismiss();
            });
        }

        /**
         * The view fields are filled once in onCreateViewHolder and reused on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView nerog;
            RelativeLayout djnerong;
            TextView xian;

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }
    }
}
