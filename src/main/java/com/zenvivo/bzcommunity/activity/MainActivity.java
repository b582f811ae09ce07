/*
 * Hosts the app's main screen, where a bottom navigation bar switches among four tab fragments.
 * The fragments sit in a fixed array and are each created lazily, added once under a tag, and
 * afterwards only shown or hidden. On creation it saves the version name and a device id to
 * SpUtil, requests version info, and requests a new-user coupon when a non-empty uid is stored. It
 * also turns a push payload from the launching intent into a navigation step. Network callbacks
 * reach the UI through a main-looper Handler keyed by message codes, and a not-exported broadcast
 * or a child activity's result code sends the bar back to the home tab.
 */
package com.zenvivo.bzcommunity.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.JsonObjectRequest;
import com.common.base.http.HttpBase;
import com.norvonor.SimpleViewBindingActivity;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.databinding.ActivityMainBinding;
import com.zenvivo.bzcommunity.fragment.FragmentMySelf;
import com.zenvivo.bzcommunity.fragment.OrderDetails;
import com.zenvivo.bzcommunity.fragment.SupermarketHome;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.helper.PushHelper;
import com.zenvivo.bzcommunity.receiver.OrderStatusReceiver;
import com.zenvivo.bzcommunity.text.ScreenUtils;
import com.zenvivo.bzcommunity.util.DeviceIdUtil;
import com.zenvivo.bzcommunity.util.GetVersion;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.MessageEventMySelf;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.UpdateManger;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.commonsdk.utils.UMUtils;

import de.greenrobot.event.EventBus;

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
 * The static context field points at the most recently created instance, and the coupon dialog is
 * built from it.
 */
public class MainActivity extends SimpleViewBindingActivity<ActivityMainBinding> {
    private static final String TAG = "MainActivity";
    /**
     * Countdown value for message code 1: it is decremented once a second and reset to 4 when it
     * reaches zero.
     */
    private int count = 4;
    private RelativeLayout guanggkongjian, dianjitiaoguo;
    private ImageView guanggaoimg;
    public static MainActivity context = null;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint, because the current time minus 0 is far over 2000 ms.
     */
    private long firstTime = 0;
    /**
     * Version name read from the package manager, also saved under key banben and sent with the
     * version request.
     */
    private String banben;
    /**
     * Push payload parsed from the launching intent's extra and read later by the Handler for
     * message 10001.
     */
    private JSONObject pushOpenActivity;
    /**
     * Server version from the last successful version response, parsed from a string into an int.
     */
    public int bb;
    private UpdateManger mUpdateManger;

    /**
     * Request code passed with the notification permission request in onCreate.
     */
    private static final int REQUEST_CODE_NOTIFICATIONS = 110;

    private BottomNavigationView bottomNavigationView;
    /**
     * Tab slots: 0 home, 1 orders, 2 my page, 3 the second OrderDetails tab. The slot index does
     * not follow the menu order, so the horn item uses slot 3 and the my item uses slot 2.
     */
    private Fragment[] fragments = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first so the bar listener and the home fragment exist before any message or
        // broadcast can select a tab.
        initBottomNavigationBar();

        // 注册广播接收者，仅限应用内
        registerReceiver(mReceiver, new IntentFilter("NAVIGATION_CHANGE_ACTION"),
                null, null, Context.RECEIVER_NOT_EXPORTED);
        context = this;
        // Must run before requestDatabbh, which builds its URL from the banben key written here.
        getAPPVersion();
        // The default true means only the first start flips the flag and skips shangping; every
        // later start calls it.
        if (SpUtil.get("is_first_start", true)) {
            SpUtil.put("is_first_start", false);
        } else {
            //不是第一次进入执行代码
            shangping();
        }
        /**
         * 追加app上传信息
         */
        String deviceID = DeviceIdUtil.getDeviceId(BZApplication.getContext());
        // Device id is stored under key item.
        SpUtil.put("item", deviceID);
        /**
         * 进入判断版本更新
         */
        requestDatabbh();

        // Only a stored non-empty uid triggers the coupon request; the empty default sends
        // nothing.
        if (SpUtil.get("uid", "") != null) {
            if ("".equals(SpUtil.get("uid", ""))) {

            } else {
                shoucoupon();
            }
        }
        //含有的key为：tag,extra
        int tag = getIntent().getIntExtra("tag", 0);
        String extra = getIntent().getStringExtra("extra");
        // Tag 1 marks a launch from a push. Its extra must be a JSON object string; a blank extra
        // does nothing and bad JSON is only logged.
        if (tag == 1) {
            Log.e("eee", "onCreate: extra" + extra);
            if (extra == null || "".equals(extra)) {

            } else {
                try {
                    pushOpenActivity = new JSONObject(extra);
                    // Navigation is handed to the Handler as message 10001, so it runs on the main
                    // looper after onCreate has returned.
                    Message message = new Message();
                    message.what = 10001;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    Log.e("eee", "onCreate: catch" + e);
                    e.printStackTrace();
                }
            }
        }

        // Asks only when the permission is not granted; the outcome arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // 请求授予通知权限（系统会展示权限弹框）
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_CODE_NOTIFICATIONS
            );
        }

        if (UMUtils.isMainProgress(this)) {
            //子线程初始化后台推送
            new Thread(() -> PushHelper.init(getApplicationContext())).start();
        } else {
            //当前线程初始化后台推送
            PushHelper.init(getApplicationContext());
        }
    }

    /**
     * Wires tab selection first, then restores the fragments or creates home. Each slot gets at
     * most one fragment, added to home_frame under a fixed tag; selecting a tab shows it and hides
     * every other added slot.
     */
    private void initBottomNavigationBar() {
        bottomNavigationView = getViewBinding().homeNavigation;
        // A null tint list keeps the icons' own colors instead of a selection tint.
        bottomNavigationView.setItemIconTintList(null);

        bottomNavigationView.setOnItemSelectedListener(item -> {
            Fragment selectedFragment = null;
            int itemId = item.getItemId();

            if (itemId == R.id.navigation_home) {
                if (fragments[0] == null) {
                    fragments[0] = SupermarketHome.newInstance();
                    addFragment(fragments[0], "main_home");
                }
                selectedFragment = fragments[0];

            } else if (itemId == R.id.navigation_order) {
                // With no stored token, login opens instead and false is returned, so the bar
                // keeps its previous selection.
                if ("".equals(SpUtil.get("token", ""))) {
                    startActivity(new Intent(this, LoginAndRegisterActivity.class));
                    return false;
                }
                if (fragments[1] == null) {
                    fragments[1] = OrderDetails.newInstance("0");
                    addFragment(fragments[1], "order_tag");
                }
                selectedFragment = fragments[1];

            } else if (itemId == R.id.navigation_horn) {
                if ("".equals(SpUtil.get("token", ""))) {
                    startActivity(new Intent(this, LoginAndRegisterActivity.class));
                    return false;
                }
                // The horn tab reuses OrderDetails with argument "1" under its own tag and slot.
                if (fragments[3] == null) {
                    fragments[3] = OrderDetails.newInstance("1");
                    addFragment(fragments[3], "article_tag");
                }
                selectedFragment = fragments[3];

            } else if (itemId == R.id.navigation_my) {
                if (fragments[2] == null) {
                    fragments[2] = FragmentMySelf.newInstance();
                    addFragment(fragments[2], "my_tag");
                }
                selectedFragment = fragments[2];
            }

            // An unknown item id leaves selectedFragment null and the selection is refused.
            if (selectedFragment != null) {
                // Show and hide are separate transactions committed with state loss allowed, so
                // switching tabs after state is saved is not rejected.
                showFragment(selectedFragment);
                hideFragmentsExcept(selectedFragment);
                return true;
            }
            return false;
        });

        // A recreated activity takes back the tabs that its fragment manager restored.
        fragments[0] = getSupportFragmentManager().findFragmentByTag("main_home");
        fragments[1] = getSupportFragmentManager().findFragmentByTag("order_tag");
        fragments[2] = getSupportFragmentManager().findFragmentByTag("my_tag");
        fragments[3] = getSupportFragmentManager().findFragmentByTag("article_tag");
        // 初始化默认显示首页Fragment
        if (fragments[0] == null) {
            // On a fresh start home is added here; a newly added fragment is not hidden, so it
            // appears without a show call.
            fragments[0] = SupermarketHome.newInstance();
            addFragment(fragments[0], "main_home");
        }
    }

    /**
     * The tag given here is what findFragmentByTag looks up when the activity is recreated.
     */
    private void addFragment(Fragment f, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_frame, f, tag)
                .commitAllowingStateLoss();
    }

    private void showFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction().show(f).commitAllowingStateLoss();
    }

    /**
     * Hides every non-null, added slot other than toShow in one transaction; slots not yet added
     * are skipped.
     */
    private void hideFragmentsExcept(Fragment toShow) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            if (f != null && f != toShow && f.isAdded()) {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Setting the selected item runs the listener above, which shows home and hides the other
     * tabs.
     */
    public void showSupermarketHomeFragment() {
        // 切换底部导航到首页
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }

    private void shangping() {

    }

    /**
     * Requests a new-user coupon through OkHttp's enqueue, whose callbacks run off the main
     * thread. A response code equal to HttpBase.HTTP_CODE_SUCCESS posts message 2; other codes are
     * only logged and onFailure does nothing.
     */
    private void shoucoupon() {
        String urlurl = "https://jmember.shopapp.example/member-important/memberimportant/RedpacketCouponController/getNewuserCoupon?"
                + XingZhengURl.xzurl();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlurl)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Log.e("开始", "kaishi");
                    //访问成功，获取json
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                        Message message = new Message();
                        message.what = 2;
                        // Posted instead of showing the dialog here, because views must be touched
                        // on the main thread.
                        mHandler.sendMessage(message);
                    } else {
                        Log.e("shibaile", "shibaile");
                    }
                } catch (Exception e) {
                    //打印异常信息
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bound to the main looper so every branch may touch views. Code 1 counts down, 2 shows the
     * coupon dialog, and 10001 opens the screen named by the push payload.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Starting from 4, the message reschedules itself four times one second apart; the
                // fifth arrival hides guanggkongjian and resets count to 4.
                if (count > 0) {
                    count--;
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    guanggkongjian.setVisibility(View.GONE);
                    count = 4;
                }
            } else if (msg.what == 2) {
                Log.e("优惠券", "youhui");
                // Cancel only dismisses. Confirm opens ClassiFicationActivity with an empty flid,
                // type 1 and name 分类, then dismisses.
                final View youhuiquan = LayoutInflater.from(MainActivity.this).inflate(R.layout.coupon, null, false);
                final AlertDialog dialog = new AlertDialog.Builder(MainActivity.context)
                        .setView(youhuiquan).create();
                RelativeLayout quxiao = youhuiquan.findViewById(R.id.quxiao);
                RelativeLayout queding = youhuiquan.findViewById(R.id.queding);
                quxiao.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                queding.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, ClassiFicationActivity.class);
                    intent.putExtra("flid", "");
                    intent.putExtra("type", "1");
                    intent.putExtra("name", "分类");
                    startActivity(intent);
                    dialog.dismiss();
                });
                // The window takes the full width from ScreenUtils.getWidth, with a transparent
                // background; x is set to half that width and y to 400.
                dialog.getWindow().setLayout(ScreenUtils.getWidth(MainActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.x = ScreenUtils.getWidth(MainActivity.this) / 2;
                layoutParams.y = 400;
                window.setAttributes(layoutParams);
                dialog.show();
            }else if (msg.what==10001){
                Log.e("eee", "handleMessage: 10001");
                try {
                    // The type value picks the target: 1 only logs, 2 opens MyMessageActivity with
                    // city, 3 stores the city and opens a shop, and 4 opens a shop at a goods
                    // entry. A missing key throws JSONException, which ends the branch and is only
                    // printed.
                    if ("1".equals(pushOpenActivity.getString("type"))) {
                        Log.e("eee", "从推送进首页");
                    }else if ("2".equals(pushOpenActivity.getString("type"))){
                        String city = pushOpenActivity.getString("city");
                        Intent intent = new Intent(MainActivity.this, MyMessageActivity.class);
                        intent.putExtra("city",city);
                        startActivity(intent);
                        Log.e("eee", "从推送进消息中心");
                    }else if ("3".equals(pushOpenActivity.getString("type"))){
                        String city = pushOpenActivity.getString("city");
                        String cityName = pushOpenActivity.getString("cityName");
                        // City id and name are saved under keys diquid and 定位中 before the event is
                        // posted and ShopActivity starts.
                        SpUtil.put("diquid", city);
                        SpUtil.put("定位中",cityName);
                        MessageEventMySelf messageEvent = new MessageEventMySelf("111", "222");
                        Log.e("aaa", "进入之前店铺发送" + messageEvent.getMobile());
                        EventBus.getDefault().post(messageEvent);
                        Intent intent = new Intent(MainActivity.this, ShopActivity.class);
                        intent.putExtra("id", pushOpenActivity.getString("marketId"));
                        intent.putExtra("city", city);
                        startActivity(intent);
                        Log.e("eee", "从推送进商家页面");
                    }else if ("4".equals(pushOpenActivity.getString("type"))){
                        Intent intent = new Intent(MainActivity.this, ShopActivity.class);
                        intent.putExtra("id", pushOpenActivity.getString("marketId"));
                        intent.putExtra("spid", pushOpenActivity.getString("goodsId"));
                        intent.putExtra("lftid",pushOpenActivity.getString("classify"));
                        intent.putExtra("lftid2",pushOpenActivity.getString("classifyTwo"));
                        intent.putExtra("city", pushOpenActivity.getString("city"));
                        startActivity(intent);
                        Log.e("eee", "从推送进商品页面");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //    初始化全局广播
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive: 广播进来了");
            // Any other action is ignored; this one switches the bar to home through the selection
            // listener.
            if ("NAVIGATION_CHANGE_ACTION".equals(intent.getAction())) {
                showSupermarketHomeFragment();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, handing this activity to OrderStatusReceiver.orderStatus.
        OrderStatusReceiver.orderStatus(MainActivity.this);
        // 重新注册全局广播
        registerReceiver(mReceiver, new IntentFilter("NAVIGATION_CHANGE_ACTION"),
                null, null, Context.RECEIVER_NOT_EXPORTED);
        //记录日志
        Log.d("OrderDetails", "Broadcast receiver registered");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 87 reruns the version check when the started activity returns.
        if (requestCode == 87) {
            Log.e("aaa", "======onActivityResult 2========");
            requestDatabbh();
        }
        // Checked apart from the request code, so any child finishing with this result code sends
        // the bar to home.
        if (resultCode == 95279999) {
            // 设置选中首页按钮
            showSupermarketHomeFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, including the notification request, goes to a freshly built
        // UpdateManger.
        mUpdateManger = new UpdateManger(this, this);
        mUpdateManger.onActRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    //    版本更新信息
    private void requestDatabbh() {
        String url = "https://jcenter.shopapp.example/center-general-business/general-business/VersionController/getVersion?"
                + "&type=1&appType=1&version="
                + SpUtil.get("banben", "") + XingZhengURl.xzurl();
        Log.e("aaa", "--------获取版本号-----" + url);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.GET, url, null, response -> {
            try {
                if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                    JSONObject resultCode = new JSONObject(response.getString("resultCode"));
                    bb = Integer.parseInt(resultCode.getString("banben"));
                    SpUtil.put("downloadUrl", resultCode.getString("downloadUrl"));
                    String forced_push = resultCode.getString("forced_push");
                    Versionupdate(bb, forced_push);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // If logging the error itself throws, a network error toast is shown instead.
            try {
                LogUtil.e("VolleyError", error.getMessage());
            } catch (Exception e2) {
                ToastUtil.showShort("网络出错,请检查网络");
            }
        });
        BZApplication.getRequestQueue().add(mJsonObjectRequest);
    }

    //    版本更新
    private void Versionupdate(int serverVersion, String forced_push) {
        if (serverVersion > (GetVersion.getAppVersionName(MainActivity.this))) {
            if (forced_push != null && "1".equals(forced_push)) {
                if (GetVersion.getAppVersionName(MainActivity.this) == 305) {

                } else {
                    mUpdateManger = new UpdateManger(MainActivity.this, this);
                    mUpdateManger.checkUpdateInfo();
                }
            }
        }
    }

    //    返回键：先交给Fragment处理，再按两次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 先处理Fragment内部的返回事件
            if (handleFragmentBackPress()) {
                return true;
            }

            // 处理应用退出逻辑
            long secondTime = System.currentTimeMillis();
            // Example: a hint at 9000 ms then a press at 10000 ms is 1000 ms apart and finishes; a
            // press at 12500 ms is 3500 ms apart, so it shows the hint again and resets firstTime.
            if ((secondTime - firstTime) > 2000) {
                ToastUtil.showShort("再点击一次退出！");
                firstTime = secondTime;
                return true;
            } else {
                // After finish, control still falls through to super.onKeyDown.
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes through the manager's fragments in order, and the first visible OrderDetails or
     * SupermarketHome decides. Its answer is returned even when false, so later fragments are not
     * asked, and hidden tabs are skipped because they are not visible.
     */
    private boolean handleFragmentBackPress() {
        // 遍历当前可见的Fragment，交给第一个能处理返回键的Fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof OrderDetails) {
                    OrderDetails orderFragment = (OrderDetails) fragment;
                    // 返回true则表示已处理
                    return orderFragment.onBackPress();
                }

                if (fragment instanceof SupermarketHome) {
                    SupermarketHome homeFragment = (SupermarketHome) fragment;
                    return homeFragment.onBackPress();
                }

            }
        }
        return false;
    }


    //    获取本机版本信息
    private void getAPPVersion() {
        // A NameNotFoundException leaves banben null and the stored key unchanged.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            banben = info.versionName;
            SpUtil.put("banben", banben);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver so it does not outlive the activity.
        super.onDestroy();
        // 注销广播接收者
        unregisterReceiver(mReceiver);
        //记录日志
        Log.d("OrderDetails", "Broadcast receiver unregistered");
    }
}
