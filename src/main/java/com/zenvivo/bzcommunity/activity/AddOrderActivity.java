/*
 * Builds, prices and submits a supermarket order from a cart passed in by the previous screen.
 * onCreate reads the goods list and the matching quantity list, starts a location lookup, and
 * calls register(). register() reorders the goods, posts them as JSON to the clearing endpoint,
 * and hands the parsed result to handler, which draws the address, goods rows, discount rows and
 * total. Changes to delivery method, address, coupon, pickup time or share state update fields and
 * call register() again to re-price. Submitting calls addOrder(), which needs the orderId from the
 * last successful clearing and opens the payment screen on success.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.common.base.http.HttpBase;
import com.common.base.util.BitmapHelp;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.ChaoshiOrderALLBeanPL;
import com.zenvivo.bzcommunity.bean.JstjddBean;
import com.zenvivo.bzcommunity.bean.ShopGwcbean;
import com.zenvivo.bzcommunity.databinding.ItemOrderAllDetialBinding;
import com.zenvivo.bzcommunity.databinding.ItemSupermarketBinding;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.AnimDrawableAlertDialog;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.MapUtil;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超市订单提交
 */
public class AddOrderActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AddOrderActivity";
    private RelativeLayout relayout_address;
    private TextView address_name, address_phone, address;
    private TextView item_all_order_shopname;
    private LinearLayout item_order_add_all_layout, item_order_add_all_layout1;
    private TextView order_add_submit;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Last result map from MapUtil.getAddress; it is replaced wholesale in the location callback.
     */
    private HashMap<String, Object> mapdt = new HashMap<>();
    /**
     * addOrder refuses to submit while this is false; it becomes true after an address is picked
     * or after any successful clearing response.
     */
    private boolean isAddress = false;
    private TextView shop_cart_order_pricez;
    private EditText beizhu;
    /**
     * Latest clearing result. addOrder reads orderId and market_name from it, so a register() call
     * must have succeeded before submitting.
     */
    private JstjddBean jstjddbean;
    private LinearLayout layout_add_address;
    private LinearLayout ll_jishi, ll_3hours, ll_dingshi;
    private ImageView iv_wei_jishi, iv_xuan_jishi, iv_wei_3hours, iv_xuan_3hours, iv_wei_dingshi, iv_xuan_dingshi;
    private TextView tv_price_jishi, tv_price_3hours, tv_price_dingshi;
    /**
     * Longitude and latitude as strings. They stay null until the location callback runs, and
     * string concatenation in addOrder then sends the text "null".
     */
    private String mobile_yy;
    private String mobile_xx;

    /**
     * dishList and suling are parallel lists: suling.get(i) is the quantity for dishList.get(i).
     * sortGoods swaps both together to keep them aligned.
     */
    private ArrayList<ShopGwcbean> dishList = new ArrayList<>();
    private ArrayList<String> suling = new ArrayList<>();
    /**
     * Coupon and activity selections. onActivityResult fills either activity_id or the
     * discount_id/d_id pair and clears the other, so only one kind is sent per clearing.
     */
    private String discount_id = "";
    private String activity_id = "";
    private String d_id = "";
    /**
     * Address id sent as address_id. It is set from the address picker result or from the id in a
     * clearing response.
     */
    private String morenid = "";
    /**
     * Delivery or pickup time sent as songtime. It is empty for the "as soon as possible" choice,
     * otherwise zero-padded today's date plus the picked time text.
     */
    private String songdatime = "";
    /**
     * Login state from mHandler: 0 means logged in and 6 means not. It is 0 by default until the
     * token check reports back.
     */
    private int pd;
    private AnimDrawableAlertDialog progressDrawableAlertDialog;
    private RelativeLayout rela_sjtitle, relatj, relabz;
    private String marketID; //店铺id
    private String shijiantext;
    private LinearLayout ziqulin;
    //自取部分
    private TextView ziquname, ziqudizi, zqtimetext;
    private RelativeLayout ziqutime;
    private EditText ziqudianhua;
    //商家id
    private String shopid;
    private Tencent mTencent;
    /**
     * A value of 1 means delivery and 0 means self-pickup. It picks zps ("1" for pickup), the
     * phone used in addOrder, and which of the address or pickup sections handler shows.
     */
    private int pdzqcs = 1;
    private IWXAPI api;
    /**
     * Delivery mode sent to both endpoints: "1" for the jishi row, "3" for the 3-hours row and "2"
     * for the scheduled dingshi row, as set in onClick.
     */
    private String shippingMethod = "1";
    /**
     * Static, so the values outlive a single screen instance. onCreate resets them to "0". handler
     * sets them when a goods row has goodsType 6 or 7, and addOrder forwards them to the payment
     * screen.
     */
    private static String shoudan_biaoshi = "0";
    private static String shoudan_goods = "0";
    //分享
    private static int share = 2;
    /**
     * Gate for QQ results and share images: onActivityResult forwards to Tencent only when this is
     * 1, and handler copies the images only when it is 0.
     */
    private int hasShare = 0;
    public static ShareQQListener mShareListener;
    private static String imageweixin = "";
    private static String imageqq = "";
    /**
     * Parsed response of the submit call; its order_zj and orderId are passed to the payment
     * screen.
     */
    private ChaoshiOrderALLBeanPL chaoshiallzhifu;

    @Override
    public void onResume() {
        if (!CheckUtil.isNetworkConnected(AddOrderActivity.this)) {
            ToastUtil.showShort("网络连接失败，请检查网络...");
        } else {
            MyUtils.checkToken(SpUtil.get("token", ""), SpUtil.get("user_mobile", ""), AddOrderActivity.this, mHandler);
        }

        //分享
        if ("1".equals(SpUtil.get("WxShare", ""))) {
            Reshare();
        }


        super.onResume();
    }

    /**
     * Receives the token check result. msg.obj must be a Boolean or the cast throws. It only sets
     * pd, which the submit button and coupon rows read before acting.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            boolean boo = (boolean) msg.obj;
            if (boo) {
                pd = 0;
            } else {
                pd = 6;	//6代表未登录
            }
        }

    };

    /**
     * Order id from the last clearing response, sent back as order_id on each later clearing call.
     * It is empty on the first call.
     */
    private String ddid = "";
    //接收上一级页面传过来的数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaoshiorder_add_allyi);
        Log.e("eee", "onCreate: 触发！");
        SpUtil.put("WxShare", "");
        share = 2;
        shoudan_biaoshi = "0";
        shoudan_goods = "0";
        //获取mTencent实例
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.zenvivo.bzcommunity.fileprovider");
        regToWx();

        //判断网络是否正常
        if (!CheckUtil.isNetworkConnected(AddOrderActivity.this)) {
            ToastUtil.showShort("网络连接失败，请检查网络设置...");//Toast提示
        } else {//网络正常

            //判断token，调转登录页面
            MyUtils.checkToken(SpUtil.get("token", ""), SpUtil.get("user_mobile", ""), AddOrderActivity.this, mHandler);

            // Loading dialog for the first clearing. A failure to show it is swallowed, and
            // handler dismisses it after a successful response.
            try {
                progressDrawableAlertDialog = new AnimDrawableAlertDialog(AddOrderActivity.this);
                progressDrawableAlertDialog.show();
                progressDrawableAlertDialog.text("加载中...");
            } catch (Exception e) {

            }
            Intent intent = getIntent();
            shopid = intent.getStringExtra("shopid");//商家id
            shijiantext = intent.getStringExtra("shijiantext");
            marketID = intent.getStringExtra("marketID");//店铺id
            intent.getStringExtra("city");//城市code

            // Both extras are cast unchecked. register() reads suling.get(i) for every dishList
            // index, so the quantity list must be at least as long as the goods list.
            dishList = (ArrayList<ShopGwcbean>) intent.getSerializableExtra("mList"); //获取购物车的list集合
            suling = (ArrayList<String>) intent.getSerializableExtra("suling");

            //初始化组件
            initlayout();

            //获取用户经纬度
            getMyJwd();
            //网络请求
            register();
        }
    }

    //找控件id
    public void initlayout() {
        // Binds the views and wires listeners. Reshare calls it again after a share, which
        // re-binds every view and adds the watchers and listeners once more.
        iv_back = (ImageView) findViewById(R.id.iv_title_left);
        tv_title = (TextView) findViewById(R.id.tv_title_layout);
        tv_title.setText("提交订单");
        relayout_address = (RelativeLayout) findViewById(R.id.relayout_address);//切换地址
        address_name = (TextView) findViewById(R.id.address_all_order_name);//收货人  （或者商家名字）
        address_phone = (TextView) findViewById(R.id.address_all_order_phone);//收货人电话号码（或者商家电话号码）
        address = (TextView) findViewById(R.id.address_all_order);//物理地址（或者联系地址）
        item_all_order_shopname = (TextView) findViewById(R.id.item_all_order_shopname);//商家姓名
        item_order_add_all_layout = (LinearLayout) findViewById(R.id.item_order_add_all_layout);
        item_order_add_all_layout1 = (LinearLayout) findViewById(R.id.item_order_add_all_layout1);
        shop_cart_order_pricez = (TextView) findViewById(R.id.shop_cart_order_pricez);

        beizhu = (EditText) findViewById(R.id.beizhu);//订单备注


        //屏蔽键盘回车换行
        beizhu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        //添加EditText键盘监听事件
        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // 去掉输入中的空格，并把光标放回输入位置
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    beizhu.setText(str1);
                    beizhu.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        order_add_submit = (TextView) findViewById(R.id.order_add_submit);
        layout_add_address = (LinearLayout) findViewById(R.id.layout_add_address);

        ll_jishi = (LinearLayout) findViewById(R.id.ll_jishi);
        ll_3hours = (LinearLayout) findViewById(R.id.ll_3hours);
        ll_dingshi = (LinearLayout) findViewById(R.id.ll_dingshi);

        iv_wei_jishi = (ImageView) findViewById(R.id.iv_wei_jishi);
        iv_xuan_jishi = (ImageView) findViewById(R.id.iv_xuan_jishi);
        iv_wei_3hours = (ImageView) findViewById(R.id.iv_wei_3hours);
        iv_xuan_3hours = (ImageView) findViewById(R.id.iv_xuan_3hours);
        iv_wei_dingshi = (ImageView) findViewById(R.id.iv_wei_dingshi);
        iv_xuan_dingshi = (ImageView) findViewById(R.id.iv_xuan_dingshi);

        tv_price_jishi = (TextView) findViewById(R.id.tv_price_jishi);
        tv_price_3hours = (TextView) findViewById(R.id.tv_price_3hours);
        tv_price_dingshi = (TextView) findViewById(R.id.tv_price_dingshi);

        rela_sjtitle = (RelativeLayout) findViewById(R.id.rela_sjtitle);
        relabz = (RelativeLayout) findViewById(R.id.relabz);
        relatj = (RelativeLayout) findViewById(R.id.relatj);

        //自取部分
        ziqulin = (LinearLayout) findViewById(R.id.ziqulin);
        ziquname = (TextView) findViewById(R.id.ziquname);
        ziqudizi = (TextView) findViewById(R.id.ziqudizi);
        ziqutime = (RelativeLayout) findViewById(R.id.ziqutime);
        zqtimetext = (TextView) findViewById(R.id.zqtimetext);
        ziqudianhua = (EditText) findViewById(R.id.ziqudianhua);

        //注册点击监听
        zqtimetext.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        relayout_address.setOnClickListener(this);
        order_add_submit.setOnClickListener(this);
        ll_jishi.setOnClickListener(this);
        ll_3hours.setOnClickListener(this);
        ll_dingshi.setOnClickListener(this);
    }

    /**
     * 在子线程获取用户经纬度
     */
    private void getMyJwd() {
        // The lookup runs on a new thread, and its callback writes mapdt, mobile_xx and mobile_yy.
        // Nothing waits for it, so addOrder may run before these are set.
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                MapUtil.getAddress(AddOrderActivity.this, new MapUtil.Result() {
                    @Override
                    public void onSuccess(HashMap<String, Object> map_dt) {
                        mapdt = map_dt;
                        // Concatenation with "" turns a missing map entry into the string "null"
                        // rather than throwing.
                        mobile_xx = map_dt.get("mCurrentLantitude") + "";//纬度
                        mobile_yy = map_dt.get("mCurrentLongitude") + "";//经度
                    }
                });
            }
        };
        new Thread(myRunnable).start();
    }

    /**
     * When start or i is null, this scans for an anchor: the first item with is_active 1, 6 or 7,
     * specifications_off "2" and seckillMark "0". If an item with is_active "1" and other
     * specifications comes first, the list is returned unchanged. After the anchor, the first item
     * whose seckillMark is not "0" trades places with it. Example: [A anchor, B, C seckill "1"]
     * becomes [C, B, A], and suling is swapped the same way. At most one swap happens, and the
     * list is changed in place.
     */
    private ArrayList<ShopGwcbean> sortGoods(ArrayList<ShopGwcbean> goodsList, Integer start, Integer i) {
        // With both indexes given, only the swap below runs, and it returns at once, so recursion
        // is one level deep.
        if (i == null || start == null) {
        } else {
            // 交换元素
            ShopGwcbean shopGwcbean = goodsList.get(i);
            goodsList.set(i, goodsList.get(start));
            goodsList.set(start, shopGwcbean);
            String su = suling.get(i);
            suling.set(i, suling.get(start));
            suling.set(start, su);
            return goodsList;
        }
        int start1 = -1;

        for (int m = 0; m < goodsList.size(); m++) {

            boolean b1 = "0".equals(goodsList.get(m).seckillMark);

            boolean b = (("1".equals(goodsList.get(m).getIs_active()) || "6".equals(goodsList.get(m).getIs_active()) || "7".equals(goodsList.get(m).getIs_active())) && "2".equals(goodsList.get(m).getSpecifications_off())) && b1 && start1 == -1;
            if (b) {
                start1 = m;
            } else {

                boolean b2 = "1".equals(goodsList.get(m).getIs_active()) && !"2".equals(goodsList.get(m).getSpecifications_off());
                if (b2 && start1 == -1) {
                    return goodsList;
                }
            }
            // b1 is false here, so m can never equal start1, because an anchor needs seckillMark
            // "0".
            if (!b1 && start1 != -1 && m > start1) {
                return sortGoods(goodsList, start1, m);
            }
        }

        return goodsList;
    }

    //将数据提交到服务器，
    private void register() {
        // Sorting happens before the JSON is built, so the goods order and each marketnum come
        // from the same swapped indexes. Every call rebuilds the whole request from the current
        // fields, so it acts as a re-price.
        dishList = sortGoods(dishList, null, null);
        String url;

        JSONObject marketorder_json = new JSONObject();
        JSONObject order = new JSONObject();
        JSONArray goods = new JSONArray();

        for (int i = 0; i < dishList.size(); i++) {
            JSONObject g = new JSONObject();

            try {
                g.put("typeide", dishList.get(i).typeide);
                g.put("sort", dishList.get(i).sort);
                g.put("title", dishList.get(i).title);
                Log.e(TAG, "register:  商品顺序" + dishList.get(i).title + "");
                // Quantity taken by index from the parallel list.
                g.put("marketnum", suling.get(i));
                g.put("specifications_id", dishList.get(i).kwid);
                g.put("specifications_name", dishList.get(i).kwname);
                // kwid holds comma-separated id,name pairs; assemble turns them into the
                // specificationsInfos array.
                g.put("specificationsInfos", assemble(dishList.get(i).kwid));
                Log.e(TAG, "register:  规格" + dishList.get(i).kwname);
                g.put("id", dishList.get(i).goodsId);
                g.put("categoryId", dishList.get(i).categoryId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            goods.put(g);
        }
        try {
            order.put("goods", goods);
            order.put("shops_id", shopid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            marketorder_json.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // zps is "1" only for self-pickup (pdzqcs 0).
        String zps = "";
        if (pdzqcs == 0) {
            zps = "1";
        } else {
            zps = "0";
        }

        try {
            // This query-string form is only used for the two log lines below. The request itself
            // sends the same values as POST params built next.
            String urldl = "https://api.example/member-important/v2/important/MarketClearing/marketclearing?&mobile=" + SpUtil.get("user_mobile", "") + "&token=***" + XingZhengURl.xzurl() + "&marketorder_json=" + URLEncoder.encode(marketorder_json.toString(), "utf-8") + "&address_id=" + morenid + "&order_id=" + ddid + "&activity_id=" + activity_id + "&cunpon_id=" + discount_id + "&coupon_detail_id=" + d_id + "&share=" + share + "&version=" + SpUtil.get("banben", "") + "&zps=" + zps + "&shippingMethod=" + shippingMethod;
            Log.e("aaa", "-----提交订单 1拼接---" + urldl);
            Log.e("eee", "-----提交订单 1拼接---&share=" + share);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = "https://api.example/member-important/v2/important/MarketClearing/marketclearing?version=" + SpUtil.get("banben", "");
        // Base params come from XingZhengURl.posturl(); the order-specific fields are added on
        // top.
        Map<String, String> params = XingZhengURl.posturl();
        params.put("address_id", morenid);
        params.put("order_id", ddid);
        params.put("activity_id", activity_id);
        params.put("cunpon_id", discount_id);
        params.put("coupon_detail_id", d_id);
        params.put("zps", zps);
        params.put("shippingMethod", shippingMethod);
        params.put("share", share + "");
        try {
            // The JSON is URL-encoded before it goes into the params map.
            params.put("marketorder_json", URLEncoder.encode(marketorder_json.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("aaa", "-----提交订单 1---" + url);
        OkHttpUtils.getInstance().doPost(url, params, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                ToastUtil.showShort("网络出错,请检查网络");
            }

            @Override
            public void onResponse(String result) {
                Log.e("aaa", "====>>===" + result);
                // The response is handled on the UI thread because it starts activities, shows
                // toasts and may finish the screen.
                runOnUiThread(() -> {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        String codeS = jsonObject.getString("code");
                        // On success the resultCode string is parsed into jstjddbean and message 1
                        // goes to handler for drawing. Both error codes open the login screen with
                        // request 1315, whose result re-checks the token through mHandlerdl. Any
                        // other code shows the server message and closes the screen.
                        if (HttpBase.HTTP_CODE_SUCCESS.equals(codeS)) {
                            jstjddbean = JsonUtil.parseJsonToBean(jsonObject.getString("resultCode"), JstjddBean.class);
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else if (HttpBase.HTTP_CODE_ERROR.equals(codeS)) {
                            // 跳转登陆页面
                            Intent intent = new Intent(AddOrderActivity.this, LoginAndRegisterActivity.class);//登录注册页面
                            startActivityForResult(intent, 1315);
                        } else if (HttpBase.HTTP_CODE_OTHERERROR.equals(codeS)) {

                            Intent intent = new Intent(AddOrderActivity.this, LoginAndRegisterActivity.class);//登录注册页面
                            startActivityForResult(intent, 1315);
                        } else {
                            ToastUtil.showShort(jsonObject.getString("message"));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // One Intent is built up by whichever branch needs it.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.order_add_submit:
                if (CheckUtil.isNetworkConnected(AddOrderActivity.this)) {
                    // In scheduled mode, when the timeOrNot preference is false, submitting opens
                    // the time picker (request 1314) instead of submitting. The picker result then
                    // re-prices, and the user taps submit again.
                    if ("2".equals(shippingMethod) && !SpUtil.get("timeOrNot", true)) {
                        // Passes the hour and minute of the time one hour from now. For example,
                        // at 14:20 the extras are "15" and "20".
                        java.util.Date date = new Date(System.currentTimeMillis() + 1 * 60 * 60 * 1000);//获取时间 ，一个小时后的时间
                        int hours = date.getHours();//获取一个小时后的 时
                        int minutes = date.getMinutes();//获取一个小时后的 分
                        intent.setClass(AddOrderActivity.this, TankuangActivity.class);
                        intent.putExtra("shi", hours + "");
                        intent.putExtra("ddzqname", "尽快送达");
                        intent.putExtra("fen", minutes + "");
                        startActivityForResult(intent, 1314);
                    } else {
                        //判断用户是否超时，调转登录页面
                        if (pd == 6) {  //pd等于6，代表未登录

                            Intent intent2 = new Intent(AddOrderActivity.this, LoginAndRegisterActivity.class);//登录注册页面
                            startActivityForResult(intent2, 1315);
                        } else {
                            // The button is disabled to block double submission. addOrder
                            // re-enables it on every early return, on a failure response and on a
                            // network error.
                            order_add_submit.setClickable(false);
                            addOrder();
                        }
                    }
                } else {
                    ToastUtil.showShort("网络连接失败，请检查网络...");//Toast提示
                }
                break;
            case R.id.relayout_address:
                if (CheckUtil.isNetworkConnected(AddOrderActivity.this)) {
                    intent.setClass(AddOrderActivity.this, AddressActivity.class);//地址页面
                    intent.putExtra("come", "order");
                    intent.putExtra("dzpd", "1");
                    intent.putExtra("marketId", marketID);//店铺id;
                    // The picked address comes back with resultCode 10000, which onActivityResult
                    // handles.
                    startActivityForResult(intent, 10000);
                } else {
                    ToastUtil.showShort("网络连接失败，请检查网络...");//Toast提示
                }
                break;
            // Pickup-time picker, the same as the scheduled one but labelled for pickup. Its
            // result also arrives as request 1314.
            case R.id.zqtimetext:
                java.util.Date date = new Date(System.currentTimeMillis() + 1 * 60 * 60 * 1000);//获取时间 ，一个小时后的时间
                int hours = date.getHours();//获取一个小时后的 时
                int minutes = date.getMinutes();//获取一个小时后的 分
                intent.setClass(AddOrderActivity.this, TankuangActivity.class);
                intent.putExtra("shi", hours + "");
                intent.putExtra("fen", minutes + "");
                intent.putExtra("ddzqname", "尽快自取");
                startActivityForResult(intent, 1314);

                break;
            case R.id.iv_title_left:
                finish();
                break;
            // Each mode row shows its own selected icon, hides the other two, and re-runs clearing
            // so the shown price matches the new mode.
            case R.id.ll_jishi:
                shippingMethod = "1";
                iv_wei_jishi.setVisibility(View.GONE);
                iv_xuan_jishi.setVisibility(View.VISIBLE);
                iv_wei_3hours.setVisibility(View.VISIBLE);
                iv_xuan_3hours.setVisibility(View.GONE);
                iv_wei_dingshi.setVisibility(View.VISIBLE);
                iv_xuan_dingshi.setVisibility(View.GONE);
                register();
                break;
            case R.id.ll_3hours:
                shippingMethod = "3";
                iv_wei_3hours.setVisibility(View.GONE);
                iv_xuan_3hours.setVisibility(View.VISIBLE);
                iv_wei_jishi.setVisibility(View.VISIBLE);
                iv_xuan_jishi.setVisibility(View.GONE);
                iv_wei_dingshi.setVisibility(View.VISIBLE);
                iv_xuan_dingshi.setVisibility(View.GONE);
                register();
                break;
            // Scheduled mode does not re-price here. It opens the time picker, and register() runs
            // only when the picker returns a chosen time.
            case R.id.ll_dingshi:
                shippingMethod = "2";
                iv_wei_dingshi.setVisibility(View.GONE);
                iv_xuan_dingshi.setVisibility(View.VISIBLE);
                iv_wei_jishi.setVisibility(View.VISIBLE);
                iv_xuan_jishi.setVisibility(View.GONE);
                iv_wei_3hours.setVisibility(View.VISIBLE);
                iv_xuan_3hours.setVisibility(View.GONE);

                java.util.Date date1 = new Date(System.currentTimeMillis() + 1 * 60 * 60 * 1000);//获取时间 ，一个小时后的时间
                int hours1 = date1.getHours();//获取一个小时后的 时
                int minutes1 = date1.getMinutes();//获取一个小时后的 分
                intent.setClass(AddOrderActivity.this, TankuangActivity.class);
                intent.putExtra("shi", hours1 + "");
                intent.putExtra("ddzqname", "尽快送达");
                intent.putExtra("fen", minutes1 + "");
                startActivityForResult(intent, 1314);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("eee", "-----ReQQShare:-----code:" + requestCode + "-----share:" + share + "-----" + resultCode + "-----" + data);

        // QQ share results are forwarded only for request 10103 and only when hasShare is 1. The
        // new listener is also stored in mShareListener.
        if (mTencent == null || hasShare != 1 || requestCode != 10103) {

        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, mShareListener = new ShareQQListener());
        }

        // After the login screen returns, mHandlerdl either re-runs clearing or closes this
        // screen.
        if (requestCode == 1315) {
            MyUtils.checkToken(SpUtil.get("token", ""), SpUtil.get("user_mobile", ""), this, mHandlerdl);
        }

        if (requestCode == 1314 && data != null) {
            //获取当前时间年月日时分
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);


            // cll "1" means the as-soon-as-possible choice. Otherwise cll1 "1" means cll carries
            // the chosen time text.
            String stringExtra = data.getStringExtra("cll");
            String stringExtra1 = data.getStringExtra("cll1");

            if ("1".equals(stringExtra)) {
                songdatime = "";
                zqtimetext.setText("尽快自取");
            } else {
                if ("1".equals(stringExtra1)) {
                    zqtimetext.setText(stringExtra);
                    // Month and day are zero-padded by hand. Month 3 and day 7 give year + "-03-07
                    // " + the time text.
                    if (month < 10) {
                        if (day < 10) {
                            songdatime = year + "-0" + month + "-0" + day + " " + stringExtra;
                        } else {
                            songdatime = year + "-0" + month + "-" + day + " " + stringExtra;
                        }
                    } else {
                        if (day < 10) {
                            songdatime = year + "-" + month + "-0" + day + " " + stringExtra;
                        } else {
                            songdatime = year + "-" + month + "-" + day + " " + stringExtra;
                        }
                    }
                    // Only a concrete time triggers a re-price; the as-soon-as-possible branches
                    // just clear songdatime.
                    register();
                } else {
                    songdatime = "";
                    zqtimetext.setText("尽快自取");
                }
                Log.e("aaa", "**********时间**********" + songdatime);
            }

        }


        Log.e("eee", "-----ReQQShare:-----code:" + requestCode + "-----share:" + share);

        // The chosen address id replaces morenid, isAddress is set, and clearing is re-run for
        // that address.
        if (resultCode == 10000) {//设置默认地址
            isAddress = true;
            morenid = data.getStringExtra("mMyAddressInfo");
            register();//请求网络
        } else if (resultCode == 20000) {//优惠卷选择返回
            // A fresh loading dialog is shown, and handler dismisses it when the re-priced result
            // arrives.
            progressDrawableAlertDialog = new AnimDrawableAlertDialog(AddOrderActivity.this);
            progressDrawableAlertDialog.show();
            progressDrawableAlertDialog.text("加载中...");
            // Without a_id the result is a coupon (yhjfhid plus d_id) and the activity is cleared.
            // With a_id it is an activity and both coupon ids are cleared.
            if (data.getStringExtra("a_id") == null) {
                discount_id = data.getStringExtra("yhjfhid");
                d_id = data.getStringExtra("d_id");
                activity_id = "";
            } else {
                activity_id = data.getStringExtra("a_id");
                discount_id = "";
                d_id = "";
            }

            Log.e("aaa", "-----activity_id----" + activity_id + "-----discount_id----" + discount_id + "----d_id------" + d_id);
            register();//请求网络
        }
    }

    //提交订单
    private void addOrder() {
        // Each failed check re-enables the submit button, which onClick disabled before calling
        // here.
        if (!isAddress) {
            ToastUtil.showShort("请选择地址");
            order_add_submit.setClickable(true);
            return;
        }
        if (pdzqcs == 0) {
            // Pickup orders need a phone of exactly 11 characters; only the length is checked.
            if (TextUtils.isEmpty(ziqudianhua.getText().toString())) {
                ToastUtil.showShort("手机号码不能为空");
                order_add_submit.setClickable(true);
                return;
            } else if (ziqudianhua.getText().toString().length() != 11) {
                ToastUtil.showShort("手机号码长度不正确");
                order_add_submit.setClickable(true);
                return;
            }
        }

        String zps = "";
        String ziquMobile = "";
        // The ziqimodel value is the typed pickup phone for pickup orders, otherwise the stored
        // user mobile.
        if (pdzqcs == 0) {
            ziquMobile = ziqudianhua.getText().toString();
            zps = "1";
        } else {
            ziquMobile = SpUtil.get("user_mobile", "");
            zps = "0";
        }
        String url2 = null;
        try {
            // Uses jstjddbean.orderId from the last clearing. songdatime and the note are
            // URL-encoded, while the coordinates are appended as they are.
            url2 = "https://api.example/member-important/important/MarketOrder/dashi?&token=" + SpUtil.get("token", "") + "&mobile=" + SpUtil.get("user_mobile", "") + "&mobile_xx=" + mobile_xx + "&mobile_yy=" + mobile_yy + "&songtime=" + URLEncoder.encode(songdatime, "utf-8") + "&orderId=" + jstjddbean.orderId + "&note=" + URLEncoder.encode(beizhu.getText().toString(), "utf-8") + "&shippingMethod=" + shippingMethod + XingZhengURl.xzurl() + "&zps=" + zps + "&ziqimodel=" + ziquMobile+"&groupid=3";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("aaa", "提交订单 2------");
        JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(Request.Method.GET, url2, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On success the parsed result goes to the payment screen, with the order id
                    // under the "mList" key and the shoudan flags from handler. This screen then
                    // finishes.
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                        chaoshiallzhifu = JsonUtil.parseJsonToBean(response.getString("resultCode"), ChaoshiOrderALLBeanPL.class);
                        Intent intentnow = new Intent();
                        intentnow.putExtra("price", chaoshiallzhifu.order_zj);//支付金额
                        intentnow.putExtra("title", jstjddbean.market_name);
                        intentnow.putExtra("mList", chaoshiallzhifu.orderId);
                        intentnow.putExtra("shippingMethod", shippingMethod);
                        intentnow.putExtra("daifu", "0");
                        intentnow.putExtra("pd", "0");
                        intentnow.putExtra("type", "1");
                        intentnow.putExtra("shoudan_biaoshi", shoudan_biaoshi);
                        intentnow.putExtra("shoudan_goods", shoudan_goods);
                        intentnow.putExtra("shopid", shopid);//商家id
                        Log.e("aaa", "onResponse: " + shoudan_biaoshi);
                        intentnow.setClass(AddOrderActivity.this, ChaoshiOrderPayActivity.class);//下单跳转
                        startActivity(intentnow);
                        order_add_submit.setClickable(true);
                        AddOrderActivity.this.finish();
                    } else {
                        ToastUtil.showShort(response.getString("message"));
                        order_add_submit.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort("网络连接失败！");
                order_add_submit.setClickable(true);
            }
        });
        //设置请求参数
        jsonObjectRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        //加入到请求队列
        BZApplication.getRequestQueue().add(jsonObjectRequest2);
    }

    /**
     * Creates the WeChat API handle and registers the app id. The registration result is only
     * logged.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // 将应用的appId注册到微信
        Log.e("eee", "将应用的appId注册到微信时返回的结果" + api.registerApp("YOUR_WX_APP_ID"));
    }


    /**
     * Sets share to 1 so the next clearing sends it, and clears WxShare so onResume does not
     * repeat this. It re-binds the views and re-prices. It is called from onResume and from a
     * completed QQ share.
     */
    public void Reshare() {

        share = 1;
        ToastUtil.showShort("分享成功");
        Log.e("eee", "Reshare: success" + share + "WxShare: " + SpUtil.get("WxShare", "") + "我被调了");
        SpUtil.put("WxShare", "");

        initlayout();

        register();
    }

    /**
     * Only onComplete changes state; the error and cancel cases just show a toast.
     */
    private class ShareQQListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.e("eee", "onComplete: 1" + response);
            Reshare();
        }

        @Override
        public void onError(UiError error) {
            Log.e("eee", "onError: 2" + error);
            ToastUtil.showShort("分享失败");
        }

        @Override
        public void onCancel() {
            Log.e("eee", "onCancel: 3");
            ToastUtil.showShort("分享取消");
        }

        @Override
        public void onWarning(int code) {
            Log.e("eee", "onWarning: 4");
        }

    }


    /**
     * Handles only message 1, which register() sends after storing jstjddbean. Every successful
     * clearing sets isAddress, so the address check in addOrder passes after any response.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isAddress = true;
                // When both name and mobile are empty, placeholder prompts are shown. Otherwise
                // the returned address fills both the delivery and pickup sections, and its id
                // becomes morenid for later clearings.
                if ("".equals(jstjddbean.address.name) && "".equals(jstjddbean.address.mobile)) {
                    address_name.setText("填写收货人信息");
                    //收货人电话号码（商家电话）
                    address_phone.setText("");
                    address.setText("选择收货地址");
                } else {
                    address_name.setText(jstjddbean.address.name);//收货人姓名
                    address_phone.setText(jstjddbean.address.mobile);//收货人电话电话
                    address.setText(jstjddbean.address.address);//收货人地址
                    morenid = jstjddbean.address.id;

                    ziquname.setText("商家：" + jstjddbean.address.name);
                    ziqudizi.setText("地址：" + jstjddbean.address.address);
                    ziqudianhua.setText(jstjddbean.address.mobile);

                }

                item_all_order_shopname.setText(jstjddbean.market_name);
                // Stored so the next clearing call sends this order id back.
                ddid = jstjddbean.orderId;

                //商品列表，由于不能修改和删除，故，显示出来就可以了、
                item_order_add_all_layout.removeAllViews();


                for (int i = 0; i < jstjddbean.goods.size(); i++) {
                    try {
                        // Rows with send "1" and judge "0" are not drawn at all.
                        if(!("1".equals(jstjddbean.goods.get(i).send) && "0".equals(jstjddbean.goods.get(i).judge))) {
                            ItemOrderAllDetialBinding binding = ItemOrderAllDetialBinding.inflate(LayoutInflater.from(AddOrderActivity.this),item_order_add_all_layout ,false);
                            binding.itemProductName.setText(jstjddbean.goods.get(i).title);
                            if (!"".equals(jstjddbean.goods.get(i).specifications_name)) {
                                binding.kouweiname.setVisibility(View.VISIBLE);
                                binding.kouweiname.setText(jstjddbean.goods.get(i).specifications_name);
                            } else {
                                binding.kouweiname.setVisibility(View.GONE);
                            }

                            binding.itemProductNum.setText("x " + jstjddbean.goods.get(i).quantity);

                            BitmapHelp.displayOnImageView(AddOrderActivity.this, binding.itemProductImg, jstjddbean.goods.get(i).pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher);

                            // send is checked before goodsType, so a gift row (send "1") never
                            // sets the shoudan flags, even with goodsType 6 or 7. Once set, those
                            // flags are not reset here, only in onCreate.
                            if ("3".equals(jstjddbean.goods.get(i).send)) {
                                binding.itemProductPrice.setText("￥" + jstjddbean.goods.get(i).price);//循环出来的价格
                                binding.msimag.setVisibility(View.VISIBLE);
                            } else if ("1".equals(jstjddbean.goods.get(i).send)) {
                                binding.msimag.setVisibility(View.GONE);
                                binding.itemProductPrice.setText("赠品");//循环出来的价格
                                binding.itemProductPrice.setTextColor(Color.parseColor("#f02c29"));
                            } else if ("2".equals(jstjddbean.goods.get(i).goodsType)) {
                                binding.discountIcon.setVisibility(View.VISIBLE);
                                binding.msimag.setVisibility(View.GONE);
                                binding.itemProductPrice.setText("￥" + jstjddbean.goods.get(i).price);//循环出来的价格
                            } else if ("6".equals(jstjddbean.goods.get(i).goodsType) || "7".equals(jstjddbean.goods.get(i).goodsType)) {
                                binding.shoudan.setVisibility(View.VISIBLE);
                                shoudan_biaoshi = "1";
                                shoudan_goods = jstjddbean.goods.get(i).goods_id + "";
                                Log.e("aaa", "handleMessage: " + shoudan_biaoshi);
                                binding.msimag.setVisibility(View.GONE);
                                binding.itemProductPrice.setText("￥" + jstjddbean.goods.get(i).price);//循环出来的价格
                            } else {
                                binding.msimag.setVisibility(View.GONE);
                                binding.itemProductPrice.setText("￥" + jstjddbean.goods.get(i).price);//循环出来的价格
                            }

                            item_order_add_all_layout.addView(binding.getRoot());
                        }
                    } catch (Exception e) {
                        // A failure on one row is logged and that row is skipped; the loop
                        // continues.
                        Log.e("TAG", "handleMessage: ",e );
                    }

                }

                item_order_add_all_layout1.removeAllViews();

                for (int i = 0; i < jstjddbean.order.size(); i++) {
                    // Rows named 打折优惠 are left out of the summary list.
                    if ("打折优惠".equals(jstjddbean.order.get(i).name)) {
                        continue;
                    }


                    try {
                        ItemSupermarketBinding itemsupermarketbinding = ItemSupermarketBinding.inflate(LayoutInflater.from(AddOrderActivity.this),item_order_add_all_layout1 ,false);
                        // An empty pic hides the icon. Otherwise the image is loaded through
                        // BitmapHelp and again through Glide with RoundedCorners(25).
                        if ("".equals(jstjddbean.order.get(i).pic)) {
                            itemsupermarketbinding.itemProductImgc.setVisibility(View.GONE);
                        } else {
                            itemsupermarketbinding.itemProductImgc.setVisibility(View.VISIBLE);
                            BitmapHelp.displayOnImageView(AddOrderActivity.this, itemsupermarketbinding.itemProductImgc, jstjddbean.order.get(i).pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                            //加载圆角图片
                            Glide.with(AddOrderActivity.this).load(jstjddbean.order.get(i).pic).apply(RequestOptions.bitmapTransform(new RoundedCorners(25))).placeholder(com.common.base.R.drawable.ic_launcher).into(itemsupermarketbinding.itemProductImgc);
                        }

                        itemsupermarketbinding.textyhq.setText(jstjddbean.order.get(i).name);
                        itemsupermarketbinding.textzhangshu.setText(jstjddbean.order.get(i).price);
                        // The server colour value gets a "#" prefix. If Color.parseColor cannot
                        // read it, it throws, the catch below swallows it, and that row is not
                        // added.
                        String ys = "#" + jstjddbean.order.get(i).yanse;
                        itemsupermarketbinding.textzhangshu.setTextColor(Color.parseColor(ys));

                        Log.e("aaa", "------判断优惠券是否有点击事件----" + jstjddbean.order.get(i).dianji);
                        // Only rows with dianji "1" get the arrow and a click handler. A
                        // logged-out user (pd 6) is sent to login; otherwise the coupon list opens
                        // with request 20000.
                        if ("1".equals(jstjddbean.order.get(i).dianji)) {
                            itemsupermarketbinding.imagjt.setVisibility(View.VISIBLE);

                            itemsupermarketbinding.relativeYhqsy.setOnClickListener(view -> {
                                Log.e("aaa", "------判断优惠券是否有点击事件 pd----" + pd);
                                if (pd == 6) {
                                    Intent intent = new Intent(AddOrderActivity.this, LoginAndRegisterActivity.class);//登录注册页面
                                    startActivityForResult(intent, 1315);

                                } else {
                                    Intent intent2 = new Intent();
                                    intent2.setClass(AddOrderActivity.this, CouponcsglBoxActivity.class);//优惠卷列表
                                    intent2.putExtra("order_id", jstjddbean.orderId);
                                    intent2.putExtra("shop_id", shopid);
                                    startActivityForResult(intent2, 20000);
                                }
                            });
                        } else {
                            itemsupermarketbinding.imagjt.setVisibility(View.GONE);
                        }

                        item_order_add_all_layout1.addView(itemsupermarketbinding.getRoot());
                    } catch (Exception ignored) {

                    }

                }


                shop_cart_order_pricez.setText(jstjddbean.shifu);


                // Dismisses whichever dialog was assigned last, either the one from onCreate or
                // the one from the coupon result.
                progressDrawableAlertDialog.dismiss();
                // pdzqcs 1 shows the delivery address block, and 0 shows the pickup block.
                if (1 == pdzqcs) {
                    layout_add_address.setVisibility(View.VISIBLE);
                    ziqulin.setVisibility(View.GONE);
                } else {
                    layout_add_address.setVisibility(View.GONE);
                    ziqulin.setVisibility(View.VISIBLE);
                }

                rela_sjtitle.setVisibility(View.VISIBLE);
                item_order_add_all_layout.setVisibility(View.VISIBLE);
                item_order_add_all_layout1.setVisibility(View.VISIBLE);
                relabz.setVisibility(View.VISIBLE);
                relatj.setVisibility(View.VISIBLE);
                Log.e("eee", "从接口获取看是否需要分享--share:" + jstjddbean.share + "--sharing:" + jstjddbean.sharing);
                // Share images are copied only when the server reports sharing "1" and no QQ share
                // is pending (hasShare 0).
                if ("1".equals(jstjddbean.sharing) && hasShare == 0) {
                    imageweixin = jstjddbean.imageweixin;
                    imageqq = jstjddbean.imageqq;
                }
            }
        }
    };

    /**
     * A null or empty kwid gives an empty array. Otherwise each id,name pair becomes one object,
     * so "12,L,15,XL" gives [{12,L},{15,XL}].
     */
    private JSONArray assemble(String input) throws JSONException {
        if (input == null || input.isEmpty()) {
            return new JSONArray();
        }

        List<SpecificationsInfos> list = parseInputString(input);
        JSONArray jsonArray = new JSONArray();

        for (SpecificationsInfos infos : list) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("specifications_id", infos.specifications_id);
            jsonObject.put("specifications_name", infos.specifications_name);
            jsonArray.put(jsonObject);
        }
        Log.i(TAG, "assemble: " + jsonArray);
        return jsonArray;
    }

    /**
     * Reads the parts two at a time. An odd trailing part has no name and is dropped, so "1,a,2"
     * gives one entry. String.split also drops trailing empty strings.
     */
    private static List<SpecificationsInfos> parseInputString(String input) {
        List<SpecificationsInfos> list = new ArrayList<>();
        String[] parts = input.split(",");

        for (int i = 0; i < parts.length; i += 2) {
            if (i + 1 < parts.length) {
                list.add(new SpecificationsInfos(parts[i], parts[i + 1]));
            }
        }

        return list;
    }
    /**
     * Plain id/name holder. assemble reads its private fields directly, which the enclosing class
     * is allowed to do.
     */
    public static class SpecificationsInfos {
        private String specifications_id;
        private String specifications_name;

        public SpecificationsInfos(String specifications_id, String specifications_name) {
            this.specifications_id = specifications_id;
            this.specifications_name = specifications_name;
        }
    }

    /**
     * Used only after returning from the login screen. If logged in, the order is re-cleared; if
     * not, this screen closes.
     */
    private final Handler mHandlerdl = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            boolean boo = (boolean) msg.obj;
            if (boo) {
                //用户已登录
                register();
            } else {
                AddOrderActivity.this.finish();
            }
        }
    };


}
