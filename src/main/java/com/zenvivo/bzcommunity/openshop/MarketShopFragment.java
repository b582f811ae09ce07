/*
 * Shows one market's goods in three linked lists: top-level categories on the left, second-level
 * categories in a horizontal strip, and goods in a vertical list. initData and requestGoods fetch
 * JSON on OkHttp background threads and post codes to the main-thread handler: 1 for an error
 * toast, 2 when categories arrive, 3 when goods arrive. The handler rebuilds adapters and chains
 * into requestRightOneData, which picks a subcategory and calls requestGoods. Pull-to-refresh and
 * load-more step the selection back or forward across both category levels. Static fields share
 * context, cart and adapters with static helpers, and EventBus events drive cart changes and a
 * pending category jump.
 */
package com.zenvivo.bzcommunity.openshop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.ShopAdapter.SPXQAdapter;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopJaJianbean;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopSpsuosuEven;
import com.zenvivo.bzcommunity.openshop.adapter.LeftAdapter;
import com.zenvivo.bzcommunity.openshop.adapter.RightOneAdapter;
import com.zenvivo.bzcommunity.openshop.adapter.RightTwoAdapter;
import com.zenvivo.bzcommunity.openshop.bean.MarketShopClassificationBean;
import com.zenvivo.bzcommunity.openshop.bean.MarketShopTwoClassificationBean;
import com.zenvivo.bzcommunity.openshop.bean.MarketShop_goods_erji_goods;
import com.zenvivo.bzcommunity.text.ShopkouweitDialog;
import com.zenvivo.bzcommunity.util.AnimDrawableAlertDialog;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.MessageEventTvJJ;
import com.zenvivo.bzcommunity.util.MyBottomSheetDialog;
import com.zenvivo.bzcommunity.util.ShopNewCart;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/*公用超市fragment*/
public class MarketShopFragment extends Fragment {
    /**
     * Tag for the Log.d calls in the response callbacks.
     */
    private String TAG = "MarketShopFragment";
    /**
     * Static and set in onCreateView, so the static helpers and every adapter or dialog use the
     * context of the most recently created view.
     */
    private static Context mContext;
    /**
     * Static so notifyData can reach it without an instance; handler case 3 replaces it on every
     * goods load, so notifyData refreshes the newest adapter.
     */
    private static RightTwoAdapter rightTwoAdapter;

    private RecyclerView left_recyclerview;
    private RecyclerView right_recyclerview_one;
    private RecyclerView right_recyclerview_two;

    private SmartRefreshLayout smart;

    private LinearLayoutManager leftManager;
    private LinearLayoutManager rightOneManager;

    private LeftAdapter leftAdapter;
    private RightOneAdapter rightOneAdapter;

    private List<MarketShopClassificationBean> left_list;//左侧类目
    private List<MarketShopTwoClassificationBean> list;//右侧类目
    private List<MarketShop_goods_erji_goods> goods;//右侧商品
    private List<MarketShop_goods_erji_goods> goodch;// 现在用来暂时装二级分类 和三级分类点击事件的数据
    private View view;
    /**
     * Static value set only by newInstance and passed to every RightTwoAdapter.
     */
    private static String switch_m;
    private  String market_id;
    /**
     * Not stored in the arguments Bundle, so every instance shares the cart passed to the latest
     * newInstance call.
     */
    private static ShopNewCart shopCart;
    /**
     * Static, written only by showBottomSheetDialog; dismissBottom needs that method to have run
     * first.
     */
    private static MyBottomSheetDialog dialog;
    private AnimDrawableAlertDialog alertDialog;

    /**
     * Set by onStart and cleared by onStop; showAlert and dismissAlert do nothing while it is
     * false, and it is shared by all instances.
     */
    static boolean isActivityLive = false;
    
    /**
     * Only market_id goes into the arguments; the cart and switch_m go into static fields before
     * the fragment exists.
     */
    public static MarketShopFragment newInstance(String market_id, ShopNewCart BuyCar,String switch_m2){
        Bundle args = new Bundle();
        shopCart =BuyCar;
        switch_m = switch_m2;
        args.putString("market_id",market_id);
        MarketShopFragment fragment = new MarketShopFragment();
        fragment.setArguments(args);
        return fragment;
    }
//加购弹窗
    public static void tckw(MarketShop_goods_erji_goods goods ) {
        // Uses the static mContext and shopCart, so onCreateView and newInstance must both have
        // run first.
        ShopkouweitDialog dialog = new ShopkouweitDialog(mContext,goods,shopCart ,R.style.MyAnimDialog);
       dialog.show();
    }
    //刷新数据
    public static void notifyData(){
        // Needs initView to have assigned the static adapter, or the call throws a
        // NullPointerException.
        rightTwoAdapter.notifyDataSetChanged();
    }
    //消失弹窗
    public static void dismissBottom(){
        // Dismisses the sheet from the latest showBottomSheetDialog call; a null field throws.
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityLive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityLive = false;
    }

    private void dismissAlert()
    {
        if (!isActivityLive) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing())
        {
            // The field is cleared so the next showAlert builds a new dialog instead of reusing a
            // dismissed one.
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * position must be a valid index into left_list, and its twoClassification becomes list, which
     * feeds a fresh RightOneAdapter. The hello mode picks which subcategory loads: 0 picks the
     * first, 1 picks the last, and anything else (3 after a left click) picks the first. Example:
     * at left 1, sub 0, a pull-down sets hello to 1 and calls this with 0. The last subcategory of
     * category 0 is then selected and its goods are requested.
     */
    private void requestRightOneData(int position) {
        Log.e("aaa", "--------左侧选中的位置------" + position);
        // Saved so the refresh and load-more listeners know which left category is current.
        position2 = position;//刷新 存储选中 值

        list = left_list.get(position).twoClassification;
        rightOneAdapter = new RightOneAdapter(mContext, list);
        right_recyclerview_one.setAdapter(rightOneAdapter);

        // Goods load automatically only when the new adapter reports selection 0 and the list is
        // non-empty; a null or empty twoClassification leaves the goods list as it was.
        if (rightOneAdapter.getSelectedPosition() == 0) {
            if (list != null && list.size() > 0) {
                position1 = 0;
                if (hello == 0) {
                    MarketShopTwoClassificationBean zeroBean = list.get(0);
                    position1 = 0;
                    requestGoods(zeroBean.pid, zeroBean.type_id);
                } else if (hello == 1) {
                    position1 = list.size() - 1;
                    rightOneAdapter.setSelectedPosition(position1);
                    MarketShopTwoClassificationBean finalBean = list.get(list.size() - 1);
                    requestGoods(finalBean.pid, finalBean.type_id);
                } else {
                    MarketShopTwoClassificationBean zeroBean = list.get(0);
                    requestGoods(zeroBean.pid, zeroBean.type_id);
                }

            }
        }
        // The lambda parameter hides the field, so this.position1 is needed to store the tapped
        // index.
        rightOneAdapter.setOnItemClickListener((view, position1) -> {
            this.position1 = position1;
            Log.e("lk", this.position1 + "");
            rightOneAdapter.setSelectedPosition(position1);
            MarketShopTwoClassificationBean twoClassificationBean = list.get(position1);
            requestGoods(twoClassificationBean.pid, twoClassificationBean.type_id);
        });

        // Both listeners are registered again on every call, replacing the old ones, and they read
        // list, position1 and position2 at the moment they fire.
        smart.setEnableRefresh(true);//是否启用下拉刷新功能
        smart.setEnableLoadMore(true);//是否启用上拉加载功能
        // Pull-down moves one subcategory back, for example position1 2 becomes 1. At the first
        // subcategory it moves to the previous left category with hello 1, so that category opens
        // at its last subcategory. At the very first pair it only stops the indicator.
        smart.setOnRefreshListener(refreshLayout -> {
            if (list != null && position1 - 1 >=0){
                hello = 0;
                int size = position1 - 1;
                position1 = size;
                rightOneAdapter.setSelectedPosition(size);
                MarketShopTwoClassificationBean bean = list.get(position1);
                requestGoods(bean.pid, bean.type_id);
                rightOneAdapter.notifyDataSetChanged();
                // Every branch calls finishRefresh so the indicator stops while the goods request
                // is still running.
                smart.finishRefresh();
            }else {
                if (position2 - 1 >= 0){
                    hello = 1;
                    int size = position2 - 1;
                    position2 = size;
                    leftAdapter.setSelectedPosition(size);
                    requestRightOneData(position2);
                    leftAdapter.notifyDataSetChanged();
                    rightOneAdapter.notifyDataSetChanged();
                    smart.finishRefresh();
                }else {
                    smart.finishRefresh();
                }
            }
        });
        // Load-more moves one subcategory forward. With three subcategories and position1 at 2,
        // the check fails because 3 is not less than 3. The next left category then opens at
        // subcategory 0 with hello 0, and nothing changes after the last left category.
        smart.setOnLoadMoreListener(refreshLayout -> {
            if (list != null && position1 + 1 < list.size()) {
                hello = 0;
                int size = position1 + 1;
                position1 = size;
                rightOneAdapter.setSelectedPosition(size);
                MarketShopTwoClassificationBean bean = list.get(position1);
                requestGoods(bean.pid, bean.type_id);
                rightOneAdapter.notifyDataSetChanged();
                smart.finishLoadMore();
                // Load-more is switched on again after each forward step so the next pull-up still
                // fires.
                smart.setEnableLoadMore(true);
            } else {
                if (position2 + 1 < left_list.size()) {
                    hello = 0;
                    int size = position2 + 1;
                    position2 = size;
                    position1 = 0;
                    leftAdapter.setSelectedPosition(size);
                    requestRightOneData(position2);
                    leftAdapter.notifyDataSetChanged();
                    smart.finishLoadMore();
                } else {
                    smart.finishLoadMore();
                }
            }
        });
    }

    /**
     * Any open loading dialog is closed before a new one opens, so only one shows; nothing happens
     * while the fragment is stopped.
     */
    private void showAlert()
    {
        if (!isActivityLive) {
            return;
        }
        dismissAlert();
        alertDialog = new AnimDrawableAlertDialog(mContext);
        alertDialog.show();
        alertDialog.text("加载中...");
    }
    /**
     * pid is sent as typeId and type_id as categoryId. Each call builds a new client with
     * 30-second timeouts, and the callbacks run off the main thread, so they only post handler
     * messages.
     */
    private void requestGoods(String pid, String type_id) {
        showAlert();
        // The query adds XingZhengURl.xzurl() parameters, market_id and the stored user_mobile,
        // which defaults to an empty string.
        String url = "https://shop.example/member-important/memberimportant/MarketShopsNewController/classGoodsList?" + XingZhengURl.xzurl() + "&market_id=" + market_id + "&mobile=" + SpUtil.get("user_mobile", "") + "&typeId=" + pid + "&categoryId=" + type_id;
        Log.e("aaa", "-----------超市商品---------:" + url);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request build = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 1 makes the handler close the loading dialog and show the text as a long
                // toast.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = "网络连接失败";
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so it is kept in str for both logging and
                    // parsing.
                    String str = response.body().string();
                    Log.d(TAG, "star--->" + str);
                    JSONObject json = new JSONObject(str);

                    // Success is decided by the code field matching HttpBase.HTTP_CODE_SUCCESS;
                    // the goods array sits under resultCode, and on failure the server's message
                    // field is toasted.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(json.getString("code"))) {
                        // The old list object is emptied before the field points at the newly
                        // parsed list.
                        if (goods != null && goods.size() != 0) {
                            goods.clear();
                        }
                        // goods is assigned on the background thread and read on the main thread
                        // in handler case 3.
                        goods = JsonUtil.parseJsonToList(json.getString("resultCode"), new TypeToken<List<MarketShop_goods_erji_goods>>() {
                        }.getType());
                        for (MarketShop_goods_erji_goods good : goods) {
                            Log.d(TAG, good.getId() + "--->" + good.getCategoryId() + "--->" + good.getMarket_id());
                        }
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = json.getString("message");
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = "网络连接失败1";
                    handler.sendMessage(message);
                    Log.d(TAG, "onResponse: 报错" + e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes the loading dialog only if the fragment is still marked as started.
        dismissAlert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, before any view exists, so events can arrive while goodch or
        // left_list are still unset.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Index into list, the current subcategory strip.
     */
    private int position1;
    /**
     * Index into left_list, the current left category.
     */
    private int position2;
    /**
     * Tells requestRightOneData which subcategory to open: 0 the first, 1 the last, 3 after a
     * left-column click.
     */
    private int hello;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so initView and its first initData run only once per instance;
        // later calls reuse the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_market, container, false);
            mContext = getContext();
            Bundle bundle = getArguments();
            if (bundle != null) {
                market_id = bundle.getString("market_id");
            }
            initView();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Installs layout managers and adapters over empty lists before any data arrives; handler
     * cases 2 and 3 swap in adapters with real data.
     */
    private void initView() {
        left_recyclerview = view.findViewById(R.id.left_recyclerview);
        right_recyclerview_one = view.findViewById(R.id.right_recyclerview_one);
        right_recyclerview_two = view.findViewById(R.id.right_recyclerview_two);
        smart = view.findViewById(R.id.smart);
        smart.setFooterHeight(70);

        smart.setEnableAutoLoadMore(false);//是否根据惯性滑动自动加载更多
        //左侧
        leftManager = new LinearLayoutManager(mContext);
        left_recyclerview.setLayoutManager(leftManager);
        leftAdapter = new LeftAdapter(mContext, left_list);
        left_recyclerview.setAdapter(leftAdapter);

        // The left adapter ends up on an empty ArrayList, and handler case 2 replaces it once
        // categories load.
        left_list = new ArrayList<>();//左侧类目
        leftAdapter = new LeftAdapter(mContext, left_list);
        left_recyclerview.setAdapter(leftAdapter);

        //吸顶
        rightOneManager = new LinearLayoutManager(mContext);
        rightOneManager.setOrientation(RecyclerView.HORIZONTAL);//将列表设为水平
        right_recyclerview_one.setLayoutManager(rightOneManager);

        list = new ArrayList<>();
        rightOneAdapter = new RightOneAdapter(mContext, list);
        right_recyclerview_one.setAdapter(rightOneAdapter);

        //右侧
        LinearLayoutManager rightTwoManager = new LinearLayoutManager(mContext);

        right_recyclerview_two.setLayoutManager(rightTwoManager);
        goods = new ArrayList<>();

        // Assigns the static adapter so notifyData works even before the first goods load.
        rightTwoAdapter = new RightTwoAdapter(mContext,shopCart,switch_m );
        rightTwoAdapter.reset(goods);
        right_recyclerview_two.setAdapter(rightTwoAdapter);

        // onResume also calls initData, so categories are fetched here and again on every resume.
        initData();//左侧类目列表
    }


    private void initData() {

        // Same query parameters as requestGoods, without typeId and categoryId.
        String url = "https://shop.example/member-important/memberimportant/MarketShopsNewController/classificationInfo?" + XingZhengURl.xzurl() + "&market_id=" + market_id + "&mobile=" + SpUtil.get("user_mobile", "");
        Log.e("aaa", "-----------超市分类列表---------:" + url);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request build = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = "网络连接失败";
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String str = response.body().string();
                    Log.d(TAG, "left_recyclerview的数据--->" + str);
                    JSONObject json = new JSONObject(str);

                    if (HttpBase.HTTP_CODE_SUCCESS.equals(json.getString("code"))) {

                        // Replaces the whole category list; handler case 2 then rebuilds the left
                        // adapter from it.
                        left_list = JsonUtil.parseJsonToList(json.getString("resultCode"), new TypeToken<List<MarketShopClassificationBean>>() {
                        }.getType());

                        Message message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = json.getString("message");
                        handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = "网络连接失败";
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Bound to the main looper, so all view updates from the network callbacks happen here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismissAlert();
                    ToastUtil.showLong((String) msg.obj);
                    break;
                case 2:
                    dismissAlert();
                    leftAdapter = new LeftAdapter(mContext, left_list);
                    left_recyclerview.setAdapter(leftAdapter);
                    // A freshly built adapter is expected to report selection 0, which starts the
                    // automatic first load.
                    if (leftAdapter.getSelectedPosition() == 0) {
                        if (left_list != null && left_list.size() > 0) {
                            // The stored key holds a pending left index written by
                            // getmessage(ShopSpsuosuEven); the default "999" means none is pending
                            // and category 0 opens. Otherwise the stored string is parsed as an
                            // index, for example "2" selects left 2 and loads its subcategories.
                            // The value is then reset to "999", so the jump happens only once.
                            if ("999".equals(SpUtil.get("ShopSpsuosuEven","999"))){
                                requestRightOneData(0);
                            }else {
                                // The index was found in an earlier left_list, so it assumes the
                                // reloaded list keeps the same order and length.
                                leftAdapter.setSelectedPosition(Integer.parseInt(SpUtil.get("ShopSpsuosuEven","999")));
                                requestRightOneData(Integer.parseInt(SpUtil.get("ShopSpsuosuEven","999")));
                                SpUtil.put("ShopSpsuosuEven","999");
                            }
                        }
                    }
                    // hello 3 makes requestRightOneData open the first subcategory of the tapped
                    // category.
                    leftAdapter.setOnItemClickListener((view, position) -> {
                        hello = 3;
                        leftAdapter.setSelectedPosition(position);
                        requestRightOneData(position);
                    });
                    break;

                case 3:
                    dismissAlert();
                    Log.e("aaa", "----商品的数量---------" + goods.size());

                    // A new adapter is built for each goods load, and the static field is updated
                    // so notifyData and the cart events target it.
                    rightTwoAdapter = new RightTwoAdapter(mContext, shopCart,switch_m );

                    rightTwoAdapter.reset( goods);
                    right_recyclerview_two.setAdapter(rightTwoAdapter);
                    // The click passes the goods list and a quantity. The list is kept in goodch
                    // for the cart events, and the sheet opens only when the item's switch_m is
                    // "0"; otherwise a short toast shows.
                    rightTwoAdapter.setOnItemClickListener((v, position, shuliang, goodsList) -> {
                        goodch = goodsList;
                        if ("0".equals(goodch.get(position).switch_m)){
                            showBottomSheetDialog( shuliang,position,goodch);
                        }else {
                            ToastUtil.showShort("店铺打烊");
                        }
                    });
                    break;
            }
        }
    };


    //规格弹窗
    private void showBottomSheetDialog( int shuliang,int position,List<MarketShop_goods_erji_goods> goodsList) {
        // Replaces the static dialog so dismissBottom closes this sheet; its SPXQAdapter gets the
        // chosen good, the quantity and the position.
        dialog = new  MyBottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoptwofragment, null);//View
        RecyclerView shoptworecycler = view.findViewById(R.id.shoprecycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        shoptworecycler.setLayoutManager(manager);
        shoptworecycler.setAdapter(new SPXQAdapter(mContext, goodsList.get(position),shuliang,position));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setDismissWithAnimation(true);
        dialog.show();
    }
//EventBus获取数据
    @Subscribe(threadMode = ThreadMode.PostThread)
    public  void getmessage(MessageEventTvJJ event){
        // Runs on the posting thread. It looks up the good in goodch, the list from the last goods
        // click, so that list must be set and must hold the position. Type 1 adds one to the cart
        // and any other type removes one. Only a successful change refreshes that row and posts
        // ShopJaJianbean with 1 for add or 0 for remove.
        int position =event.getPosition();
        int type = event.getType();
        MarketShop_goods_erji_goods good = goodch.get(position);
        if (type == 1){
            if (shopCart.addShoppingSinglekw(good,"","","0","0","")){
                // The same position indexes both goodch and the adapter rows, so both must come
                // from the same list.
                rightTwoAdapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ShopJaJianbean(1,position));// 适配器
            }
        }else {
            if (shopCart.subShoppingSinglekw(good,"","",position)){
                rightTwoAdapter.notifyItemChanged(position);
                EventBus.getDefault().post(new ShopJaJianbean(0,position));// 适配器
            }

        }

    }
    //EventBus获取数据
    @Subscribe(threadMode = ThreadMode.PostThread)
    public  void getmessage(ShopSpsuosuEven event){
        // Linear search for the left category whose type_id equals the event's getYjid(). Example:
        // a match at the second of four gives index 1, stored as "1" and used by the next handler
        // case 2. No match leaves index equal to the size, and nothing is stored.
        int index = 0;
        for (MarketShopClassificationBean bean : left_list) {
            if (bean.type_id.equals(event.getYjid())){
                break;
            }
            index++;
        }
        if (index < left_list.size()) {
            SpUtil.put("ShopSpsuosuEven",index+"");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("qwer","啪的一下很快啊");
        // Every resume reloads categories; the resulting case 2 consumes any pending stored index
        // and rebuilds the subcategory and goods lists.
        initData();
    }
}
