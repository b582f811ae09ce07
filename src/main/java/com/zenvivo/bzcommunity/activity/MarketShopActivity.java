/*
 * Shows one shop as two tabs, goods and merchant, with a shared cart bar at the bottom. onCreate
 * first asks the server for its time and stores the offset. Only after a successful reply does it
 * build the two pages, so the goods page can read the offset for its timed offers when it is
 * created. A single ShopNewCart is handed to the goods fragment and to the cart list adapter.
 * Every cart change posted through EventBus ends in refresh, which redraws the goods list, the
 * cart popup and the bottom bar. Checkout turns the cart into two parallel lists for
 * AddOrderActivity.
 */
package com.zenvivo.bzcommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.toolbox.JsonObjectRequest;
import com.common.base.http.HttpBase;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.ShopActivityMyViewPagerAdapter;
import com.zenvivo.bzcommunity.adapter.ShopAdapter.GwcAdapter;
import com.zenvivo.bzcommunity.bean.ShopGwcbean;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopAddJianPtsp;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopJaJianbean;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopSpsuosuEven;
import com.zenvivo.bzcommunity.fragment.ShopFragment.TwoFragment;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.openshop.MarketShopFragment;
import com.zenvivo.bzcommunity.util.MessageEventQK;
import com.zenvivo.bzcommunity.util.ShopNewCart;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 原生店铺：商品(MarketShopFragment)、商家(TwoFragment)两页，底部购物车，结算进入AddOrderActivity。
 * Extras: "market_id" (the shop), "switch_m" ("0" = open, the default).
 */
public class MarketShopActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tags the search screen's result in onActivityResult; the search screen must also answer with
     * result code 100 for the result to be used.
     */
    private static final int REQUEST_SEARCH = 100;

    /**
     * The same instance goes to MarketShopFragment.newInstance and GwcAdapter; clear() empties it
     * in place, and refresh then tells both to redraw.
     */
    private final ShopNewCart shopCart = new ShopNewCart();
    /**
     * city is read once from the stored area id "diquid" and only forwarded to checkout.
     */
    private String market_id, switch_m, city;

    private TextView car_badge, tv_amount, chftext, car_nonselect, btn_jiesuan;
    private ImageView iv_shop_car;
    private LinearLayout amount_container, car_container;
    private View blackview;
    private GwcAdapter gwcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopactivity);
        // Registered here and unregistered in onDestroy, so the getmessage handlers run only while
        // this activity exists.
        EventBus.getDefault().register(this);

        market_id = getIntent().getStringExtra("market_id");
        switch_m = getIntent().getStringExtra("switch_m");
        // A missing "switch_m" extra falls back to "0", the open state.
        if (switch_m == null) {
            switch_m = "0";
        }
        city = SpUtil.get("diquid", "");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_shop_search).setOnClickListener(this);

        //商品列表的限时活动按服务器时间计算（键"0"），与首页一样先取服务器时间，再显示两页
        String url = "https://jcenter.mallapp.example/center-important-business/important-service/MemeberLoginController/getTime?";
        BZApplication.getRequestQueue().add(new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, response -> {
            try {
                if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                    // Stores local seconds minus server seconds as a string, e.g. local 1000100
                    // and server 1000000 store "100" under key "0".
                    SpUtil.put("0", String.valueOf((System.currentTimeMillis() / 1000) - Long.parseLong(response.getString("resultCode"))));
                    // The tabs are built only in this success branch; on an error code or a failed
                    // request, only a toast appears and neither page is shown.
                    showPages();
                } else {
                    ToastUtil.showShort(response.getString("message"));
                }
            } catch (JSONException e) {
                ToastUtil.showShort("网络连接失败");
            }
        }, error -> ToastUtil.showShort("网络连接失败")));

        //购物车
        car_badge = findViewById(R.id.car_badge);
        tv_amount = findViewById(R.id.tv_amount);
        chftext = findViewById(R.id.chftext);
        car_nonselect = findViewById(R.id.car_nonselect);
        btn_jiesuan = findViewById(R.id.btn_jiesuan);
        iv_shop_car = findViewById(R.id.iv_shop_car);
        amount_container = findViewById(R.id.amount_container);
        car_container = findViewById(R.id.car_container);
        blackview = findViewById(R.id.blackview);
        RecyclerView car_recyclerview = findViewById(R.id.car_recyclerview);
        car_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        gwcAdapter = new GwcAdapter(this, shopCart);
        car_recyclerview.setAdapter(gwcAdapter);

        iv_shop_car.setOnClickListener(this);
        btn_jiesuan.setOnClickListener(this);
        blackview.setOnClickListener(this);
        findViewById(R.id.qingkong).setOnClickListener(this);
        // Draws the bottom bar for the cart's current content before any event arrives.
        updateCar();
    }

    private void showPages() {
        // Fragment order must match the titles list below: position 0 is goods, position 1 is
        // merchant.
        List<Fragment> fragments = Arrays.asList(MarketShopFragment.newInstance(market_id, shopCart, switch_m), TwoFragment.newInstance(market_id));
        ShopActivityMyViewPagerAdapter adapter = new ShopActivityMyViewPagerAdapter(this, fragments, Arrays.asList("商品", "商家"));
        ViewPager2 viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_FindFragment_title);
        // attach() must follow setAdapter; each tab takes its label from the adapter's title at
        // the same position.
        new TabLayoutMediator(tabLayout, viewpager, (tab, position) -> tab.setText(adapter.getTitle(position))).attach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shop_search:
                Intent search = new Intent(this, ChaoshishopsousuoActivity.class);
                search.putExtra("id", market_id);
                startActivityForResult(search, REQUEST_SEARCH);
                break;
            case R.id.iv_shop_car:
                // Tapping the cart icon closes an open popup, and opens it only when the cart
                // holds at least one item, so an empty cart never opens it.
                if (car_container.getVisibility() == View.VISIBLE) {
                    showCarPop(false);
                } else if (shopCart.getShoppingAccount() > 0) {
                    showCarPop(true);
                }
                break;
            case R.id.blackview:
                showCarPop(false);
                break;
            case R.id.qingkong://清空购物车
                // After clearing, refresh resets the goods list counts and the popup list, and
                // updateCar hides the popup because the count is now 0.
                shopCart.clear();
                refresh();
                break;
            case R.id.btn_jiesuan:
                jiesuan();
                break;
        }
    }

    //结算：购物车各行与数量按相同顺序交给提交订单页
    private void jiesuan() {
        // Checkout needs at least one item; otherwise only a toast is shown.
        if (shopCart.getShoppingAccount() <= 0) {
            ToastUtil.showShort("请先选购商品");
            return;
        }
        ArrayList<ShopGwcbean> mList = new ArrayList<>();
        ArrayList<String> suling = new ArrayList<>();
        // Keys and counts are added in the same pass, so index i of mList matches index i of
        // suling, e.g. entries A→2 and B→1 give [A, B] and ["2", "1"].
        for (Map.Entry<ShopGwcbean, Integer> entry : shopCart.getgwcbeanMap().entrySet()) {
            mList.add(entry.getKey());
            suling.add(entry.getValue() + "");
        }
        Intent intent = new Intent(this, AddOrderActivity.class);
        // The shop id is sent under both "shopid" and "marketID".
        intent.putExtra("shopid", market_id);
        intent.putExtra("marketID", market_id);
        intent.putExtra("city", city);
        intent.putExtra("mList", mList);
        intent.putExtra("suling", suling);
        startActivity(intent);
    }

    private void showCarPop(boolean show) {
        // The popup and the dim overlay are always shown and hidden together; a tap on the overlay
        // closes both.
        car_container.setVisibility(show ? View.VISIBLE : View.GONE);
        blackview.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void refresh() {
        // Redraws the goods list, then the popup list, then the bottom bar, all from the same
        // cart.
        MarketShopFragment.notifyData();
        gwcAdapter.setData(shopCart);
        updateCar();
    }

    private void updateCar() {
        int count = shopCart.getShoppingAccount();
        if (count > 0) {
            car_badge.setVisibility(View.VISIBLE);
            car_badge.setText(count + "");
            iv_shop_car.setImageResource(R.mipmap.shop_car);
            amount_container.setVisibility(View.VISIBLE);
            car_nonselect.setVisibility(View.GONE);
            // Locale.CHINA fixes a dot as the decimal sign with two places, e.g. 12.5 shows as
            // "￥12.50"; the packaging fee below prints the raw double, e.g. "含餐盒费￥2.0".
            tv_amount.setText("￥" + String.format(Locale.CHINA, "%.2f", shopCart.getShoppingTotalPrice()));
            double chf = shopCart.getShoppingTotalPricechf();
            chftext.setVisibility(chf > 0 ? View.VISIBLE : View.GONE);
            chftext.setText("含餐盒费￥" + chf);
        } else {
            car_badge.setVisibility(View.GONE);
            iv_shop_car.setImageResource(R.mipmap.shop_car_empty);
            amount_container.setVisibility(View.GONE);
            car_nonselect.setVisibility(View.VISIBLE);
            // When the count reaches 0, even by a minus tap inside the popup, the popup closes.
            showCarPop(false);
        }
    }

    //商品加减（列表、规格弹窗、购物车）
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void getmessage(ShopJaJianbean event) {
        refresh();
    }

    //购物车弹窗里的加减
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void getmessage(ShopAddJianPtsp event) {
        refresh();
    }

    //支付成功后清空购物车
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void getmessage(MessageEventQK event) {
        // Only the value "1" clears the cart; any other value leaves it unchanged.
        if ("1".equals(event.getQk())) {
            shopCart.clear();
            refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //搜索结果：商品所在的左侧分类在商品页回到前台时选中
        if (requestCode == REQUEST_SEARCH && resultCode == 100 && data != null) {
            EventBus.getDefault().post(new ShopSpsuosuEven(data.getStringExtra("spid"), data.getStringExtra("lftid")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
