/*
 * Hosts the app's home screen as a fragment around a WebView whose page depends on a stored city
 * and on a server-supplied page type, and bridges that page to native screens. On first online
 * creation isNewPage asks the server which page to show; the reply arrives as message 16 on
 * mHandler, which picks pageHomeWeb and calls Html5 to configure and load the WebView. When that
 * first page finishes loading, diergetMyJwd reads the device location and, through message 12,
 * dierHomeDiqu asks the server which city that location belongs to; a different city posts message
 * 2, which may prompt the user to switch. All network callbacks run off the main thread and report
 * back only through mHandler, which runs on the main looper and owns every view change. SpUtil
 * keys such as "定位中", "diquid", "kfxx" and "kfyy" are the shared state that every URL builder and
 * callback reads and writes.
 */
package com.zenvivo.bzcommunity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.common.base.http.HttpBase;
import com.common.base.util.SpUtilbase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.ChaoshisousuoActivity;
import com.zenvivo.bzcommunity.activity.ClassiFicationActivity;
import com.zenvivo.bzcommunity.activity.CouponListLayoutActivity;
import com.zenvivo.bzcommunity.activity.DizhiHtmlActivity;
import com.zenvivo.bzcommunity.activity.LoginAndRegisterActivity;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.activity.ZGWebViewActivity;
import com.zenvivo.bzcommunity.bean.Guanggaobean;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.helper.FileChooserHelper;
import com.zenvivo.bzcommunity.receiver.OrderStatusReceiver;
import com.zenvivo.bzcommunity.text.ScreenUtils;
import com.zenvivo.bzcommunity.util.AppInitializer;
import com.zenvivo.bzcommunity.util.Bitmapbaochu;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.ConstantUtil;
import com.zenvivo.bzcommunity.util.DeviceIdUtil;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.MapUtil;
import com.zenvivo.bzcommunity.util.MessageEventMySelf;
import com.zenvivo.bzcommunity.util.MyUrlUtils;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.NormalPostRequest;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.ShouYeObserWebview;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.zenvivo.bzcommunity.view.WebViewPullToRefreshView;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * Implements OnOffsetChangedListener so the app bar's collapse offset can be tracked and combined
 * with the WebView's scroll position to decide when pull-to-refresh is allowed.
 */
public class SupermarketHome extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    private TextView search_top_left;
    private EditText sousuo;
    private WebViewPullToRefreshView refreshView;
    private ImageView sujutubiao;
    private RelativeLayout zwsj, jiazaizhongre;
    private ShouYeObserWebview homewebview;
    private Button search_sousuo;
    /**
     * Set to 1 by every city-lookup failure callback just before message 13 is sent; case 13 only
     * changes the views when this is 1, and no shown code sets it back to 0.
     */
    public int qhdidw = 0;
    private ImageView jzzimg;
    private View view;
    private View viewt;
    /**
     * Static, so it always refers to the bar of the most recently inflated instance; onResume adds
     * and onPause removes this fragment as its offset listener.
     */
    public static AppBarLayout layout_top_search;
    /**
     * Holds the page type from the server's reply in message 16: "0", "3" and any other value each
     * select a different home page.
     */
    public String is_new = "0";
    /**
     * True only while the web content is scrolled to the top and the app bar is fully expanded;
     * vertical drags copy it into setCanPullDown.
     */
    public boolean hd = true;
    /**
     * Set to 1 only on the first online creation; onPageFinished reads it once, starts
     * diergetMyJwd and clears it, so later page loads do not repeat the location check.
     */
    public int pdhcwebview = 0;
    /**
     * Stays "0" until the manual city picker returns (request 1314), which sets it to "1"; case 2
     * then applies the one-day wait before prompting again.
     */
    public String flag = "0";
    public String bb = "";
    /**
     * Starts at 1 rather than 0, so hd stays false until the app bar first reports an offset of 0.
     */
    private int verticalOffset = 1;
    /**
     * Remains null until message 16 or an isNewPage failure assigns it; onResume, the launcher
     * callback and getmessage all append query parameters to it.
     */
    private String pageHomeWeb;
    private HashMap<String, Object> mapdt = new HashMap<>();
    /**
     * Latitude, longitude, district and city from the last location lookup; the two coordinates
     * start as "0.0" and the names as empty until MapUtil answers.
     */
    private String xx = "0.0", yy = "0.0", mDistrict = "", mCity = "";
    /**
     * When false, the next requestData success writes the server's city name into "定位中" and turns
     * this back to true; only getmessage sets it to false.
     */
    private boolean keepLocatedDistrict = true;
    private static final String[] PERMISSION = {android.Manifest.permission.ACCESS_FINE_LOCATION};//这些是权限:定位权限  真设备获取经纬度与城市 地点
    private Guanggaobean ggbean; //广告数据
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, the minimum gap shouldShowDialog requires after the city
     * prompt was dismissed with "忽略".
     */
    private static final long COOL_DOWN_PERIOD = 2 * 60 * 60 * 1000; // 2小时
    private String TAG = "SupermarketHome";


    /**
     * Factory used by the host to create the fragment; it takes no arguments, so all start-up
     * state comes from SpUtil.
     */
    public static SupermarketHome newInstance() {
        return new SupermarketHome();
    }


    /**
     * Shared launcher for the shop, login and mini-program fallback screens; only an OK result
     * while "determine" is still empty reloads the home page, and writing "noFirst" makes that
     * reload happen once per install.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if ("".equals(SpUtil.get("determine", ""))){
                SpUtil.put("determine","noFirst");
                // Whole seconds make each reload URL differ from the previous one, and together
                // with LOAD_NO_CACHE the page is fetched fresh.
                long timestamp = System.currentTimeMillis() / 1000; // 获取当前时间戳（秒）
                homewebview.loadUrl(pageHomeWeb + "?timestamp=" + timestamp  +   "&cityName=" + SpUtil.get("定位中", "")  + "&token=" + SpUtil.get("token", "")  + "&mobile=" + SpUtil.get("user_mobile", "") + "&xx=" + SpUtil.get("xx", "0.0") + "&yy=" + SpUtil.get("yy", "0.0")   + "&imgCache=1"  + "&cityName=" + SpUtil.get("定位中", "") + XingZhengURl.xzurl());
            }
        }
    });
    /**
     * Runs on the main looper so callbacks from OkHttp and location threads can hand results to
     * the views; what = 0, 1 and 2 report city lookups, 12 and 13 the second lookup's start and
     * failure, 14 the coupon flow and 16 the page-type reply.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First-time or manually chosen city: shows the stored name, keeps the loading
                // overlay up, and asks isNewPage which page to load.
                case 0: //数据加载成功,不是切换
                    try {
                        search_top_left.setText(SpUtil.get("定位中", ""));
                        Log.e("aaa", "拿到标题++" + SpUtil.get("定位中", ""));
                        zwsj.setVisibility(View.VISIBLE);
                        sujutubiao.setVisibility(View.GONE);
                        jiazaizhongre.setVisibility(View.VISIBLE);
                        isNewPage();
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: " + e);
                    }
                    break;

                // The located city equals the stored one, so only the title is refreshed and the
                // page type is requested again.
                case 1: //数据加载成功,相同城市
                    try {
                        search_top_left.setText(SpUtil.get("定位中", ""));//设置地址
                        isNewPage();
                    } catch (Exception e) {
                    }
                    break;
                // The located city differs from the stored one; msg.obj is the server's city JSON
                // and must contain "id" and "name" or the whole case is skipped by the catch.
                case 2: //数据加载成功,不同城市
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        String diquid = jsonObject.getString("id");
                        String city_name = jsonObject.getString("name");
                        long currentTime = System.currentTimeMillis();
                        long savedTime;
                        long diqutime;

                        // The default "0" parses to 0, so the elapsed time equals the current
                        // epoch milliseconds and easily passes the one-day check when no time was
                        // ever saved.
                        String diquShortTime = SpUtil.get("diqutime", "0");
                        try {
                            savedTime = Long.parseLong(diquShortTime);
                            // Example: saved at 10:00 yesterday and now 09:00 gives 23 h =
                            // 82,800,000 ms, below 86,400,000, so a flag of "1" suppresses the
                            // prompt.
                            diqutime = currentTime - savedTime;
                        } catch (NumberFormatException e) {
                            // 如果转换失败，使用默认值
                            diqutime = 24 * 60 * 60 * 1000; // 默认一天
                        }
                        search_top_left.setText(SpUtil.get("定位中", ""));

                        // The prompt is only offered when fine location is granted; without it the
                        // title is updated and nothing else happens.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // A manually chosen city ("1") is only challenged once a full day has
                            // passed; an automatic one ("0") is challenged every time, still
                            // subject to the two-hour cooldown inside showQieDiZhi.
                            if (diqutime >= (24 * 60 * 60 * 1000) && "1".equals(flag) ){
                                showQieDiZhi(jsonObject, city_name, diquid);
                            }else if ("0".equals(flag)){
                                showQieDiZhi(jsonObject, city_name, diquid);

                            }
                        }
                    } catch (Exception e) {
                    }

                    break;
                // Sent by diergetMyJwd once the location is known and a "diquid" exists.
                case 12: //数据加载成功,切换地址时内部的
                    dierHomeDiqu();
                    break;
                // Shows the retry icon and hides the loading overlay only after a failed city
                // lookup, and puts the located district back in the title.
                case 13: //切换地址时内部加载失败
                    try {
                        if (1 == qhdidw) {
                            zwsj.setVisibility(View.VISIBLE);
                            sujutubiao.setVisibility(View.VISIBLE);
                            jiazaizhongre.setVisibility(View.GONE);
                            // Ends the activity's Glide request manager, which also stops the
                            // loading animation started in onCreateView.
                            Glide.with(getActivity()).onDestroy();
                            search_top_left.setText(mDistrict);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Opens the coupon list and then also shows the claim dialog built by lingqucoupon
                // on top of this fragment.
                case 14: //数据加载成功,弹出兑换券
                    Intent intent = new Intent(getActivity(), CouponListLayoutActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort("请记得先选择城市再领取优惠券");
                    lingqucoupon();
                    break;
                // Chooses pageHomeWeb from is_new and loads it with the stored city; "0" and other
                // values differ only in which home page is used.
                case 16:
                    try {
                        String qieHuan = SpUtil.get("定位中", "");
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        is_new = jsonObject.getString("is_new");
                        Log.e(TAG, "onResponse: 是否是新首页：" + is_new);
                        if ("0".equals(is_new)) {
                            pageHomeWeb = "https://jmember.mallapp.example/member-important/memberimportant/PageIndexController/App?";

                        } else if ("3".equals(is_new)) {
                            // For "3" with a city already stored, the handler returns before
                            // loading anything, and super.handleMessage is skipped too.
                            if (!"".equals(qieHuan)) {
                                return;
                            }
                            // With no stored city the located district fills the addressName
                            // parameter, e.g. a district "X" gives addressName=X&appShow=0.
                            qieHuan = mDistrict; // 定位城市赋值给当前定位城市
                            pageHomeWeb = "https://vuser.mallapp.example/DgfMiniProgram/HomePage/Agent_join?addressName=" + qieHuan + "&appShow=0";

                        } else {
                            pageHomeWeb = "https://vuser.mallapp.example/DgfMiniProgram/HomePage/WeChatHomePage/?";

                        }
                        Html5(pageHomeWeb, qieHuan);
                    } catch (JSONException e) {
                        // A reply without "is_new" is rethrown unchecked on the main thread
                        // instead of being logged like the other cases.
                        throw new RuntimeException(e);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Needs a view that is attached to a window, because the keyboard is hidden by that window's
     * token.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the date i days from today as yyyy-MM-dd; Calendar's lenient set rolls past the
     * month end, so Jan 30 with i = 3 gives Feb 2, and the format-parse-format round trip leaves
     * the text unchanged.
     */
    public static String getOldDate(int i) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + i);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    // 更新时间专用
    public static void updateTime() {
        // Sends one GET and only logs the outcome; the thread exists just to enqueue the call, and
        // OkHttp then answers on its own worker thread.
        Log.e("eee", "updateTime:开始");
        new Thread(() -> {
            try {
                String url = MyUrlUtils.getFullURL("https://jmember.mallapp.example/member-important/memberimportant/RedpacketCouponController/updateTime?") + XingZhengURl.xzurl();
                System.out.println("=====>>" + url);
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("eee", "updateTime-onFailure1: " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String body = response.body().string();
                            JSONObject result = new JSONObject(body);
                            // Success is decided by the "code" field compared with
                            // HttpBase.HTTP_CODE_SUCCESS, not by the HTTP status, matching every
                            // other request here.
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(result.getString("code"))) {
                                Log.e("eee", "updateTime-CODE_SUCCESS: " + result.getString("message"));
                            } else {
                                Log.e("eee", "updateTime-onFailure2: " + result.getString("message"));
                            }
                        } catch (JSONException e) {
                            Log.e("eee", "updateTime-onFailure3: " + e);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("eee", "updateTime-onFailure4: " + e);
            }
        }).start();
    }

    // 提示切换城市
    private void showQieDiZhi(JSONObject resultCode, String name, String id) {
        // Suppresses the prompt for two hours after it was last ignored, whatever the day rule in
        // case 2 decided.
        if (!shouldShowDialog()) {
            return;
        }
        // "确认" copies the new city's service and contact fields into both SpUtilbase and SpUtil,
        // stores its name and id, then reloads; "忽略" stamps both "diqutime" and "lastDialogTime",
        // which start the day wait and the two-hour cooldown.
        new AlertDialog(getActivity()).builder()
                .setTitle("切换城市")
                .setMsg("是否切换到当前城市？")
                .setPositiveButton("确认", view -> {
                    try {
                        SpUtilbase.put(getActivity(), "center_service", resultCode.getString("center_service"));
                        SpUtilbase.put(getActivity(), "service", resultCode.getString("service"));
                        SpUtilbase.put(getActivity(), "serviceimg", resultCode.getString("image_service"));
                        SpUtil.put("service", resultCode.getString("service"));
                        SpUtil.put("serviceimg", resultCode.getString("image_service"));
                        SpUtil.put(ConstantUtil.TSDH, resultCode.getString("translate_mobile"));
                        SpUtil.put("mobile_service", resultCode.getString("mobile_service"));
                        SpUtil.put("kfxx", resultCode.getString("xx"));
                        SpUtil.put("kfyy", resultCode.getString("yy"));
                        SpUtil.put("promotions", resultCode.getString("promotions"));
                        SpUtil.put("定位中", name);
                        SpUtil.put("diquid", id);
                        search_top_left.setText(name);
                    } catch (Exception e) {
                        Log.e(TAG, "showQieDiZhi: "+e );
                    }
                    // In its own try so the page is still reloaded when one of the JSON keys above
                    // is missing and the earlier block stopped part way.
                    try {
                        isNewPage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("忽略", view -> {
                    SpUtil.put("diqutime", String.valueOf(System.currentTimeMillis()));
                    search_top_left.setText(SpUtil.get("定位中", ""));
                    // 记录用户忽略弹窗的时间
                    SpUtil.put("lastDialogTime", String.valueOf(System.currentTimeMillis()));
                })
                .setCancelable(false)
                .show();

    }

    /**
     * The inflated view is cached in the field and built only once; later calls return the same
     * view, so listeners, EventBus registration and the first load happen a single time per
     * fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.supermarkethomecrel, container, false);
            // Registered here and unregistered in onDestroy, so events reach getmessage for the
            // whole life of the fragment, not just while the view is attached.
            EventBus.getDefault().register(this);
            initView(view);
            zwsj.setVisibility(View.VISIBLE);
            sujutubiao.setVisibility(View.GONE);
            jiazaizhongre.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.mipmap.jiazaizhong).into(jzzimg);

            // Offline at start: the retry icon is shown instead of the loading overlay, and
            // tapping it runs the same isNewPage path later.
            if (!CheckUtil.isNetworkConnected(getActivity())) {
                jiazaizhongre.setVisibility(View.GONE);
                Glide.with(getActivity()).onDestroy();
                zwsj.setVisibility(View.VISIBLE);
                sujutubiao.setVisibility(View.VISIBLE);
                jiazaizhongre.setVisibility(View.GONE);
                search_top_left.setText(mDistrict);
            } else {
                // Marks the first load so onPageFinished runs the location check exactly once.
                pdhcwebview = 1;
                search_top_left.setText(SpUtil.get("定位中", ""));
                isNewPage();
            }
        }
        // A reused view may still belong to the previous container; detaching it first prevents
        // the "already has a parent" error when the framework attaches it again.
        ViewGroup parents = (ViewGroup) view.getParent();
        if (parents != null) {
            parents.removeView(view);
        }
        return view;
    }

    /**
     * Wires the view references and gestures; every other method assumes these fields are set, so
     * it must run before any handler message can arrive.
     */
    private void initView(View view) {
        sujutubiao = view.findViewById(R.id.sujutubiao);
        jiazaizhongre = view.findViewById(R.id.jiazaizhongre);
        jzzimg = view.findViewById(R.id.jzzimg);
        search_sousuo = view.findViewById(R.id.search_sousuo);
        refreshView = view.findViewById(R.id.refresh_view);
        homewebview = view.findViewById(R.id.homewebview);

        // 仅在网页滚动到顶部且顶部栏完全展开时允许下拉刷新
        homewebview.setOnScrollChangedCallback((l, t) -> {
            hd = t == 0 && (verticalOffset == 0);
        });

        // Decides per gesture whether the pull-to-refresh view may act; returning false always
        // lets the WebView receive the touch as well.
        homewebview.setOnTouchListener(new View.OnTouchListener() {
            private float startx, starty;
            private float offsetx, offsety;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each new touch starts with pull-down off, so a stale true from a
                        // previous gesture cannot trigger a refresh.
                        homewebview.setCanPullDown(false);
                        startx = event.getX();
                        starty = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetx = Math.abs(event.getX() - startx);
                        offsety = Math.abs(event.getY() - starty);
                        // Example: moving 30 px sideways and 10 px down counts as horizontal and
                        // keeps pull-down off; 5 px sideways and 40 px down falls back to hd.
                        if (offsetx >= offsety) {
                            homewebview.setCanPullDown(false);
                        } else {
                            homewebview.setCanPullDown(hd);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        //刷新--------------------下拉刷新---------------
        refreshView.setOnRefreshListener(() -> {
            if (isNetworkDisconnected()) {
                displayErrorPage();
                return;
            }
            homewebview.loadUrl(homewebview.getUrl());
            OrderStatusReceiver.orderStatus(getActivity());
        });
        // Stays hidden until Html5 makes it visible, so the loading and error layers are what the
        // user sees before a page exists.
        refreshView.setVisibility(View.GONE);

        layout_top_search = view.findViewById(R.id.layout_top_search);
        zwsj = view.findViewById(R.id.zwsj);
        search_top_left = view.findViewById(R.id.search_top_left);
        search_top_left.setOnClickListener(this);
        sousuo = view.findViewById(R.id.sousuo);

        sujutubiao.setOnClickListener(this);
        sousuo.setOnClickListener(this);
        // Without focus the field never opens the keyboard, and a tap reaches onClick, which opens
        // the search page instead.
        sousuo.setFocusable(false);//关键代码，加上就可以啦
        search_sousuo.setOnClickListener(this);
    }

    /**
     * Same state as the offline branch of onCreateView: retry icon visible, loading overlay gone,
     * so a tap on the icon restarts isNewPage.
     */
    private void displayErrorPage() {
        jiazaizhongre.setVisibility(View.GONE);
        zwsj.setVisibility(View.VISIBLE);
        sujutubiao.setVisibility(View.VISIBLE);
        jiazaizhongre.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_top_left: //定位地址
                Intent intent = new Intent();
                intent.putExtra("diziming", search_top_left.getText().toString());
                intent.setClass(getActivity(), DizhiHtmlActivity.class);
                // The request code 1314 makes onActivityResult treat the reply as a manual city
                // choice.
                startActivityForResult(intent, 1314);
                break;

            case R.id.sujutubiao:
            { //父窗口 刷新
                // Offline taps only show the toast and leave the error icon in place.
                if (isNetworkDisconnected()) return;
                zwsj.setVisibility(View.VISIBLE);
                sujutubiao.setVisibility(View.GONE);
                jiazaizhongre.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.jiazaizhong).into(jzzimg);
                isNewPage();
            }
            break;

            case R.id.sousuo:
            case R.id.search_sousuo: //搜索栏
            {
                if (isNetworkDisconnected()) return;
                // isLoging already opened the login screen when it returns true, so the search
                // page is skipped.
                if (isLoging()) return;

                String url = "https://vuser.mallapp.example/DgfMiniProgram/HomePage/WeChatSearchPage?" + XingZhengURl.xzurl() + "&xx=" + SpUtil.get("kfxx", "") + "&yy=" + SpUtil.get("kfyy", "") + "&title=" + "搜索";
                Intent intentx = new Intent();
                intentx.putExtra("url", url);
                intentx.putExtra("titele", "搜索");
                intentx.setClass(getActivity(), ZGWebViewActivity.class);
                startActivity(intentx);
            }
            break;
        }
    }

    /**
     * Returns true, after showing a toast, when there is no connection; callers stop on true.
     */
    private boolean isNetworkDisconnected() {
        if (!CheckUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showShort("网络连接失败，请检查网络...");
            return true;
        }
        return false;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void onResume() {
        super.onResume();
        layout_top_search.addOnOffsetChangedListener(this);
        sousuo.setText("");
        if ("0".equals(SpUtil.get("loadUrl", ""))) {
            // Needs both a stored city and an existing WebView; otherwise the request stays
            // pending for a later resume.
            if (!SpUtil.get("定位中", "").isEmpty() && homewebview != null) {
                long timestamp = System.currentTimeMillis() / 1000; // 获取当前时间戳（秒）
                String baseUrl = pageHomeWeb + "?timestamp=" + timestamp;

                // 拼接其他参数
                String url = baseUrl +
                        "&cityName=" + SpUtil.get("定位中", "") +
                        "&token=" + SpUtil.get("token", "") +
                        "&mobile=" + SpUtil.get("user_mobile", "") +
                        "&xx=" + SpUtil.get("xx", "0.0") +
                        "&yy=" + SpUtil.get("yy", "0.0") +
                        "&imgCache=1" +
                        "&cityName=" + SpUtil.get("定位中", "") +
                        XingZhengURl.xzurl();

                homewebview.loadUrl(url);
                SpUtil.put("loadUrl", "");
            }
        }
    }

    @Override
    public void onPause() {
        // Pairs with the listener added in onResume so the static bar does not call a paused
        // fragment.
        super.onPause();
        layout_top_search.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1322) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // A "shenqings" value of "0" means the permission dialog may still be shown; any
                // other value only shows the reminder toast.
                if ("0".equals(SpUtil.get("shenqings", "0"))) {
                    Permissions();
                } else {
                    ToastUtil.showShort("亲，请给与我们定位权限并打开定位哦~");
                }
            }
        }
        if (requestCode == 1314) { //手动定位
            // Set even when nothing was picked, so case 2 applies the one-day wait from now on.
            flag = "1";
            String address = data.getExtras().getString("address");
            // An address of "0" means no city was chosen and nothing else changes.
            if (!"0".equals(address)) {
                xx = data.getExtras().getString("xx");
                yy = data.getExtras().getString("yy");
                SpUtil.put("定位中", address);
                if (address != null) {
                    // Storing the previous district and the new choice under "dizhi_1" and
                    // "dizhi_2" controls the back key in Html5: when they differ, history is
                    // cleared instead of going back.
                    SpUtil.put("dizhi_1", mDistrict);
                    SpUtil.put("dizhi_2", address);
                }
                SpUtil.put("diquid", data.getExtras().getString("city"));
                mDistrict = address;
                search_top_left.setText(mDistrict);
                // Restarts the one-day wait that case 2 uses before prompting about the located
                // city.
                SpUtil.put("diqutime", String.valueOf(System.currentTimeMillis()));
                requestData();
            }
        }
        if (requestCode == 1999) {
            getMyJwdt();
        }
        if (requestCode == 9999) {
            requestData();
        }
    }

    /**
     * Loads the details of the city stored under "diquid", writes its service and contact fields,
     * then sends message 0 and syncs the clock with register; a failure sends message 13 with
     * qhdidw set.
     */
    private void requestData() {
        String urls = "https://jcenter.mallapp.example/center-general-business/centergeneral/GetCityInfoController/getCityInfo?&version=" + SpUtil.get("banben", "") + "&city=" + SpUtil.get("diquid", "") + "&groupid=3";
        Log.e("aaa", "---cityId url -----" + urls);
        OkHttpUtils.getInstance().doGet(urls, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.i("======地址切换数据加载失败====", "加载失败");
                qhdidw = 1;
                Message message = new Message();
                message.what = 13;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String resultCode = jsonObject.getString("resultCode");
                    JSONObject strings1 = new JSONObject(resultCode);

                    // keepLocatedDistrict is consumed once here; getmessage's "false" applies only
                    // to the next successful reply.
                    if (keepLocatedDistrict) {
                        SpUtil.put("定位中", mDistrict);
                    } else {
                        SpUtil.put("定位中", strings1.getString("name"));
                        keepLocatedDistrict = true;
                    }
                    // Every key read below must exist in the reply, or the catch drops the
                    // remaining writes and no message is sent.
                    SpUtil.put("diquid", strings1.getString("id"));
                    SpUtil.put("定位中", strings1.getString("name"));
                    SpUtilbase.put(getActivity(), "center_service", strings1.getString("center_service"));
                    SpUtilbase.put(getActivity(), "service", strings1.getString("service"));
                    SpUtilbase.put(getActivity(), "serviceimg", strings1.getString("image_service"));
                    SpUtil.put("service", strings1.getString("service"));
                    SpUtil.put("serviceimg", strings1.getString("image_service"));
                    SpUtil.put(ConstantUtil.TSDH, strings1.getString("translate_mobile"));
                    SpUtil.put("mobile_service", strings1.getString("mobile_service"));
                    SpUtil.put("kfxx", strings1.getString("xx"));
                    SpUtil.put("kfyy", strings1.getString("yy"));
                    SpUtil.put("promotions", strings1.getString("promotions"));

                    // 创建消息并处理
                    Message message = new Message();
                    message.what = 0;
                    message.obj = strings1.toString();
                    mHandler.sendMessage(message);

                    // 注册操作
                    register();
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Must run on the main thread, since it configures and loads the WebView; it reapplies
     * settings and clients on each call, and an empty qh shows the city selection page instead of
     * url.
     */
    public void Html5(String url, String qh) {
        refreshView.setVisibility(View.VISIBLE);
        WebSettings webSettings = homewebview.getSettings();
        webSettings.setUseWideViewPort(true); //关键点
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//打开js支持，支持打开新窗口
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true); // 设置可以使用localStorage
        // 不优先缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setBlockNetworkImage(false);
        // Allows some non-HTTPS resources inside an HTTPS page, following WebView's compatibility
        // rules.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        homewebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        homewebview.requestFocus();
        homewebview.setVisibility(View.VISIBLE);
        // Consuming long presses prevents the WebView's text selection and context menus.
        homewebview.setOnLongClickListener(v -> true);
        // The page calls the native methods as window.Android.postMessage, downloadByBrowser and
        // zhuanTiSearch.
        homewebview.addJavascriptInterface(new JavascriptImgInterface(), "Android");
        homewebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
                String urls = request.getUrl().toString();
                if (urls.startsWith("tel:")) {
                    String phoneUrl = urls;
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(v.getContext());
                    // For "tel:123" the dialog shows "123"; confirming only opens the dialer with
                    // the number filled in and never calls directly.
                    builder.setTitle("提示").setMessage(extractAfterColon(phoneUrl))
                            .setPositiveButton("确定", (d, which) -> {
                                try {
                                    Intent intent1 = new Intent();
                                    intent1.setAction("android.intent.action.DIAL");
                                    intent1.setData(Uri.parse(phoneUrl));
                                    getActivity().startActivity(intent1);
                                } catch (Exception e) {

                                }
                            }).setNegativeButton("取消", (d, which) -> d.dismiss());
                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else if (MyUrlUtils.isOwnPage(urls)) {
                    v.loadUrl(urls);
                } else {
                    MyUrlUtils.openOutside(v.getContext(), urls);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                zwsj.setVisibility(View.GONE);
                System.out.println("结束加载了");
                if (pdhcwebview == 1) {
                    diergetMyJwd();
                    pdhcwebview = 0;
                }
                super.onPageFinished(view, url);
            }
        });

        homewebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 % the refresh spinner stops and the loading layer hides; an empty "qfyz"
                // then logs the user out on the server and clears the local token.
                if (newProgress == 100) {
                    try {
                        refreshView.refreshFinish(0);
                        zwsj.setVisibility(View.GONE);
                        Glide.with(getActivity()).onDestroy();
                        if ("".equals(SpUtil.get("qfyz", ""))) {
                            OverLog();
                            SpUtil.put("token", "");
                        }
                    } catch (Exception e) {

                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                new FileChooserHelper(getActivity(), filePathCallback).onShowFileChooser(getContext());
                return true;
            }
        });
        Log.e(TAG, "Html5: " + qh);
        long timestamp = System.currentTimeMillis() / 1000; // 获取当前时间戳（秒）
        // The query parameters are appended as "&…", so url is expected to end with "?" or already
        // carry parameters.
        if (!"".equals(qh)) {
            homewebview.loadUrl(url + "&timestamp=" + timestamp + "&cityName=" + qh + "&token=" + SpUtil.get("token", "") + "&mobile=" + SpUtil.get("user_mobile", "") + "&xx=" + SpUtil.get("xx", "0.0") + "&yy=" + SpUtil.get("yy", "0.0") + "&imgCache=1" + XingZhengURl.xzurl());
        }else {
            homewebview.loadUrl("https://vuser.mallapp.example/UserProject/selectCity/dizhi?");
        }
        Log.e("eee", "-------------首页H5 url---------" + url);

        // Downloads started by the page are handed to the system browser instead of being saved by
        // the app.
        homewebview.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> downloadBrowser(url1));
        // Back goes back within the page only while "dizhi_1" equals "dizhi_2"; after a city
        // change the history is cleared and false lets the back key reach the activity.
        homewebview.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && homewebview.canGoBack()) {
                    if (SpUtil.get("dizhi_1", "").equals(SpUtil.get("dizhi_2", ""))) {
                        homewebview.goBack();
                        return true;
                    } else {
                        homewebview.clearHistory();
                    }
                }
            }
            return false;
        });
    }


    /**
     * The WebView calls these methods on a background thread, so each one that touches views or
     * starts activities first moves to the UI thread.
     */
    public class JavascriptImgInterface {
        @JavascriptInterface
        public void postMessage(String id, String type, String typeide, String categoryId, String good_id, String url) {
            Log.e("aaa", String.format("调用了 type %s id %s %s", type, id, url));
            boolean noLoginAllow = "6".equals(type) || "7".equals(type);
            if (!noLoginAllow && isLoging()) return;
            getActivity().runOnUiThread(() -> {
                switch (type) {
                    case "1": //原 超市
                    case "3": //原 美食
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("typeide", typeide);
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("good_id", good_id);
                        intent.putExtra("url", url);
                        launcher.launch(intent);
                        break;
                    case "4": //原 跳转在线商城
                        // Non-HTTP links are ignored instead of being opened in ZGWebViewActivity.
                        if (url == null || !url.startsWith("http")) return;
                        Intent intentmall = new Intent();
                        intentmall.setClass(getActivity(), ZGWebViewActivity.class);
                        // Session parameters are appended only to own pages that do not contain
                        // "weixin"; other URLs are passed on unchanged.
                        intentmall.putExtra("url", url.contains("weixin") || !MyUrlUtils.isOwnPage(url) ? url : url + "&token=" + SpUtil.get("token", "") + "&mobile=" + SpUtil.get("user_mobile", "") + "&xx=" + SpUtil.get("xx", "") + "&yy=" + SpUtil.get("yy", "") + "&version=" + SpUtil.get("banben", "") + XingZhengURl.xzurl());
                        startActivity(intentmall);
                        break;
                    case "5": //原 校园 顺跑腿
                        // MyUtils.checkToken reports through this handler with a Boolean in
                        // msg.obj: true launches the mini program, false opens login with the
                        // shared launcher.
                        Handler mHandlers = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                if ((boolean) msg.obj) {
                                    String appId = "YOUR_WECHAT_APP_ID"; // 填移动应用(App)的 AppId
                                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                    req.path = "pages/runleg/send/index";  // 拉起小程序页面的可带参路径,不填默认拉起小程序首页
                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
                                    api.sendReq(req);
                                } else {
                                    Intent intent1 = new Intent(getActivity(), LoginAndRegisterActivity.class);
                                    launcher.launch(intent1);
                                }

                            }
                        };
                        MyUtils.checkToken(SpUtil.get("token", ""), SpUtil.get("user_mobile", ""), getActivity(), mHandlers);
                        break;
                    case "6": //原 定位切换
                        Intent intentdw = new Intent();
                        intentdw.putExtra("diziming", search_top_left.getText().toString());
                        intentdw.setClass(getActivity(), DizhiHtmlActivity.class);
                        // Same request code as the title click, so onActivityResult handles it as
                        // a manual city choice.
                        startActivityForResult(intentdw, 1314);
                        break;
                    case "7":
                        // Starts the location permission flow that ends in getMyJwdt once
                        // permission and GPS are both on.
                        Permissionst(getActivity());
                        Log.e("aaa", "绝了");
                        break;
                    case "8": //领取优惠券
                        Intent intentlq = new Intent();
                        // Unlike case 14, this passes the coupon's redpacket_id from the page.
                        intentlq.putExtra("redpacket_id", id);
                        intentlq.setClass(getActivity(), CouponListLayoutActivity.class);
                        startActivity(intentlq);
                        break;

                }
            });
        }


        @JavascriptInterface
        public void downloadByBrowser(String apkUrl) {
            Log.e("aaa", "-------首页 浏览器下载apk downloadByBrowser------" + apkUrl);
            downloadBrowser(apkUrl);
        }

        @JavascriptInterface
        public void zhuanTiSearch(String mArrayData) {
            getActivity().runOnUiThread(() -> {
                if (!"".equals(mArrayData)) {
                    Intent ss = new Intent();
                    ss.putExtra("text", mArrayData);
                    ss.putExtra("type", "3");
                    ss.putExtra("from", "zhuanti");
                    ss.setClass(getActivity(), ChaoshisousuoActivity.class);
                    startActivityForResult(ss, 0);
                } else {
                    ToastUtil.showShort("请输入关键词");
                }
            });
        }
    }

    /**
     * 使用系统浏览器打开链接进行下载
     */
    private void downloadBrowser(String url) {
        //使用系统浏览器下载
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only browsable targets can receive the intent, which keeps the URL in a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 获取经纬度
     */
    private void getMyJwdt() {
        // Starts the location lookup on a new thread; its callback stores the coordinates and
        // names and then calls HomeDiqu, while requestData runs at once with the "diquid" already
        // stored.
        Log.e("aaa", "雀氏蟀");
        Log.e("aaa", "=========getMyJwd获取经纬度======");
        new Thread(() -> MapUtil.getAddress(getActivity(), mapdt -> {
            SupermarketHome.this.mapdt = mapdt;
            // MapUtil supplies "mCurrentLantitude" and "mCurrentLongitude"; a missing key becomes
            // the text "null" through String.valueOf.
            xx = String.valueOf(mapdt.get("mCurrentLantitude"));
            yy = String.valueOf(mapdt.get("mCurrentLongitude"));
            mDistrict = String.valueOf(mapdt.get("mDistrict"));
            mCity = String.valueOf(mapdt.get("mcity"));
            Log.e("aaa", "------xx-------" + xx + "-----yy-----" + yy + "-----mCity-------" + mCity + "-----mDistrict------" + mDistrict);
            HomeDiqu();
        })).start();
        requestData();
    }

    /**
     * Asks the server which city contains the located district; the reply goes to message 0 for a
     * first or missing city, 16 with is_new "3" when no city matches, 2 for a different city and 1
     * for the same one.
     */
    public void HomeDiqu() {
        if (!CheckUtil.isNetworkConnected(getActivity())) {
            displayErrorPage();
        } else {
            // Initialises app-wide services before the request, using the application context so
            // it does not depend on this fragment.
            AppInitializer.INSTANCE.initialize(BZApplication.getContext());
            try {
                // District and city are URL-encoded as UTF-8 because they can contain non-ASCII
                // text; the coordinates are sent as they are.
                String urls = "https://jcenter.mallapp.example/center-general-business/centergeneral/SendCityController/getCity?&city_name=" + URLEncoder.encode(mDistrict, "utf-8") + "&parent_city_name=" + URLEncoder.encode(mCity, "utf-8") + "&type=1&latitude=" + xx + "&longitude=" + yy + "&version=" + SpUtil.get("banben", "") + XingZhengURl.xzurl();
                Log.e("aaa", "---city url 1-----" + urls);
                // A dedicated client with 30-second limits on connect, write and read, separate
                // from the shared OkHttpUtils client.
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();//防止超时，设置连接超时时间和读取超时时间
                Request request = new Request.Builder().url(urls).build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("======地址切换数据加载失败====", "加载失败");
                        qhdidw = 1;
                        Message message = new Message();
                        message.what = 13;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            Log.e("aaa", "------地址切换数据------");
                            String body = response.body().string();
                            JSONObject jsonObject = new JSONObject(body);
                            Log.e("aaa", "------地址切换数据------" + body);
                            // "is_first_startdz" defaults to true and is cleared before parsing,
                            // so the first lookup always takes the server's city without asking,
                            // even if parsing then fails.
                            if (SpUtil.get("is_first_startdz", true)) {
                                // 首次定位,直接采用接口返回的城市
                                SpUtil.put("is_first_startdz", false);
                                try {
                                    if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                                        JSONObject strings1 = new JSONObject(jsonObject.getString("resultCode"));
                                        SpUtil.put("定位中", strings1.getString("city_name"));
                                        SpUtil.put("diquid", strings1.getString("city"));
                                        SpUtil.put("kfxx", strings1.getString("xx"));
                                        SpUtil.put("kfyy", strings1.getString("yy"));
                                        Message message = new Message();
                                        message.what = 0;
                                        message.obj = strings1.toString();
                                        mHandler.sendMessage(message);
                                        register();
                                    } else {
                                        JSONObject strings1 = new JSONObject();
                                        strings1.put("is_new", "3");
                                        Message message = new Message();
                                        message.what = 16;
                                        message.obj = strings1.toString();
                                        mHandler.sendMessage(message);
                                    }
                                } catch (Exception ignored) {
                                }
                            } else {
                                // An empty or "0" stored city is treated like a first start: the
                                // server's city is stored directly and the method returns before
                                // any comparison.
                                if ("".equals(SpUtil.get("定位中", "")) || "0".equals(SpUtil.get("定位中", ""))) {
                                    try {
                                        if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                                            JSONObject strings1 = new JSONObject(jsonObject.getString("resultCode"));
                                            SpUtil.put("定位中", strings1.getString("city_name"));
                                            SpUtil.put("diquid", strings1.getString("city"));
                                            SpUtil.put("kfxx", strings1.getString("xx"));
                                            SpUtil.put("kfyy", strings1.getString("yy"));
                                            Message message = new Message();
                                            message.what = 0;
                                            message.obj = strings1.toString();
                                            mHandler.sendMessage(message);
                                            register();
                                        } else {
                                            JSONObject strings1 = new JSONObject();
                                            strings1.put("is_new", "3");
                                            Message message = new Message();
                                            message.what = 16;
                                            message.obj = strings1.toString();
                                            mHandler.sendMessage(message);
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    return;
                                }
                                JSONObject strings = new JSONObject(jsonObject.getString("resultCode"));
                                System.out.println("====>>" + strings.getString("name") + "===>>" + SpUtil.get("定位中", ""));
                                Log.e("aaa", "------地址切换数据 2------" + strings.getString("name"));
                                // Only the names are compared; a different name asks the user
                                // through case 2, an equal one refreshes the contact fields and
                                // sends case 1.
                                if (!strings.getString("name").equals(SpUtil.get("定位中", ""))) {
                                    System.out.println("==不同城市=");
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = strings.toString();
                                    mHandler.sendMessage(message);
                                } else {
                                    System.out.println("==同城市=");
                                    try {
                                        jsonObj(strings);
                                    } catch (Exception ignored) {
                                    }
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = strings.toString();
                                    mHandler.sendMessage(message);
                                    register();
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onResponse: Exception" + e.getMessage());
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the "city_name" and "city" keys of getCity replies, unlike requestData, which reads
     * "name" and "id" from getCityInfo replies; a missing key throws to the caller.
     */
    private void jsonObj(JSONObject jsonObject) throws JSONException {
        SpUtil.put(ConstantUtil.TSDH, jsonObject.getString("translate_mobile"));
        SpUtil.put("mobile_service", jsonObject.getString("mobile_service"));
        SpUtil.put("kfxx", jsonObject.getString("xx"));
        SpUtil.put("kfyy", jsonObject.getString("yy"));
        SpUtil.put("定位中", jsonObject.getString("city_name"));
        SpUtil.put("diquid", jsonObject.getString("city"));
    }

    /**
     * Runs after the first page has finished loading; it stores the located district under
     * "dizhi_1" and only continues to dierHomeDiqu through message 12 when a "diquid" is already
     * stored.
     */
    private void diergetMyJwd() {
        new Thread(() -> MapUtil.getAddress(getActivity(), mapdt -> {
            SupermarketHome.this.mapdt = mapdt;
            xx = String.valueOf(mapdt.get("mCurrentLantitude"));
            yy = String.valueOf(mapdt.get("mCurrentLongitude"));
            mDistrict = String.valueOf(mapdt.get("mDistrict"));
            mCity = String.valueOf(mapdt.get("mcity"));
            SpUtil.put("dizhi_1", mDistrict);
            Log.e("aaa", "----mDistrict------" + mDistrict + "----mCity-----------" + mCity);
            if (!("".equals(SpUtil.get("diquid", "")))) {
                Message message = new Message();
                message.what = 12;
                mHandler.sendMessage(message);
            }
        })).start();
    }

    /**
     * Second city lookup after the page exists; it sends xx, yy and groupid instead of latitude
     * and longitude, and on the same city fetches the ad and clock instead of reloading the page.
     */
    public void dierHomeDiqu() {
        if (!CheckUtil.isNetworkConnected(getActivity())) {
            // Offline gives the same retry state as in onCreateView; getActivity is checked
            // because this can run after the fragment has been detached.
            jiazaizhongre.setVisibility(View.GONE);
            if (getActivity() != null) {
                Glide.with(getActivity()).onDestroy();
            }
            zwsj.setVisibility(View.VISIBLE);
            sujutubiao.setVisibility(View.VISIBLE);
            jiazaizhongre.setVisibility(View.GONE);
            search_top_left.setText(mDistrict);
        } else {
            try {
                String urls = "https://jcenter.mallapp.example/center-general-business/centergeneral/SendCityController/getCity?&city_name=" + URLEncoder.encode(mDistrict, "utf-8") + "&parent_city_name=" + URLEncoder.encode(mCity, "utf-8") + "&type=1&xx=" + xx + "&yy=" + yy + "&version=" + SpUtil.get("banben", "") + "&groupid=3";
                Log.e("aaa", "-----city url 2----" + urls);
                OkHttpUtils.getInstance().doGet(urls, new OkHttpUtils.OkCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.i("======地址切换数据加载失败====", "加载失败");
                        qhdidw = 1;
                        Message message = new Message();
                        message.what = 13;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String body) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                                String resultCode = jsonObject.getString("resultCode");
                                JSONObject locatedCity = new JSONObject(resultCode);
                                // A different name goes through case 2 and its prompt rules; the
                                // same name only refreshes the stored contact data.
                                if (!locatedCity.getString("name").equals(SpUtil.get("定位中", ""))) {
                                    System.out.println("==不同城市=");
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = locatedCity.toString();
                                    mHandler.sendMessage(message);
                                } else {
                                    System.out.println("==同城市=");
                                    try {
                                        jsonObj(locatedCity);
                                    } catch (Exception e) {
                                        Log.e(TAG, "onResponse: " + e);
                                    }
                                    register();
                                    guanggao();
                                }
                            } else {
                                // The same synthetic is_new "3" path as HomeDiqu, so an unknown
                                // location shows the agent-join page.
                                JSONObject strings1 = new JSONObject();
                                strings1.put("is_new", "3");
                                Message message = new Message();
                                message.what = 16;
                                message.obj = strings1.toString();
                                mHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onResponse: " + e);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the local clock's offset from the server under the key "0": local minus server
     * seconds, so local 1000 and server 990 stores "10".
     */
    private void register() {
        String url = "https://jcenter.mallapp.example/center-important-business/important-service/MemeberLoginController/getTime?";
        JsonObjectRequest jor = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, response -> {
            try {
                if (HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))) {
                    SpUtil.put("0", String.valueOf((System.currentTimeMillis() / 1000) - Long.parseLong(response.getString("resultCode"))));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {

        });
        BZApplication.getRequestQueue().add(jor);
    }

    /**
     * Fetches the type 2 advertisement; its picture is downloaded only if not already saved, and
     * the local file name is stored under "UrlPath".
     */
    private void guanggao() {
        new Thread(() -> {
            try {
                HashMap<String, String> headerMap = new HashMap<>();
                String address = "https://jmember.mallapp.example/member-important/memberimportant/AdvertisingController/advertising?" + XingZhengURl.xzurl() + "&type=2";
                Log.e("aaa", "--闪屏页面-----" + address);
                NormalPostRequest normalPostRequest = new NormalPostRequest(address, jsonObject -> {
                    try {
                        if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                            ggbean = JsonUtil.parseJsonToBean(jsonObject.getString("resultCode"), Guanggaobean.class);
                            // The file check and download run on the UI thread through the
                            // activity, so the callback does nothing visible if the response
                            // arrives after detachment.
                            getActivity().runOnUiThread(() -> {
                                try {
                                    boolean isExist = Bitmapbaochu.pdwjFilesp(getActivity(), MyUrlUtilsImage.getFullURL(ggbean.pic));
                                    if (!isExist) {
                                        Bitmapbaochu.getInternetPicture(MyUrlUtilsImage.getFullURL(ggbean.pic), getActivity());
                                    }
                                    SpUtil.put("UrlPath", Bitmapbaochu.getFileName(MyUrlUtilsImage.getFullURL(ggbean.pic)));
                                } catch (Exception e) {
                                }
                            });
                        }
                    } catch (JSONException e) {

                    }

                }, error -> {

                }, headerMap);
                BZApplication.getRequestQueue().add(normalPostRequest);
            } catch (Exception e) {
            }
        }).start();
    }


    //首页的退出登录操作
    public void OverLog() {
        // The token is read before the thread starts, so the logout request uses the value current
        // at the call.
        String token = SpUtil.get("token", "");
        new Thread(() -> {
            try {
                String addresss = "https://jmember.mallapp.example/member-general/membergeneral/LoginOutController/LoginOut?&token=" + token + "&mobile=" + SpUtil.get("user_mobile", "") + "&version=" + SpUtil.get("banben", "") + XingZhengURl.xzurl();
                Log.e("aaa", "------首页的退出登录-------");
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(addresss).build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String bb = response.body().string();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(bb);
                            // Only a successful reply clears "token", "uid" and "qfyz"; a failed
                            // one leaves them as they were.
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                                SpUtil.put("token", "");
                                SpUtil.put("uid", "");
                                SpUtil.put("qfyz", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Matches the registration made when the view was first inflated in onCreateView.
        EventBus.getDefault().unregister(this);
        if (homewebview != null) {
            // Detaching the WebView from its parent before destroy() keeps the destroyed view out
            // of the hierarchy.
            ViewParent parent = homewebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(homewebview);
            }
            homewebview.stopLoading();
            // Disabling JavaScript stops the page from calling the Android bridge while the
            // WebView is torn down.
            homewebview.getSettings().setJavaScriptEnabled(false);
            homewebview.clearHistory();
            homewebview.clearView();
            homewebview.removeAllViews();
            homewebview.destroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmessage(MessageEventMySelf event) {
        bb = event.getMobile();
        Log.e("aaa", "进入了这里有" + bb);
        if ("111".equals(bb)) {
            keepLocatedDistrict = false;
            requestData();
            homewebview.loadUrl(pageHomeWeb + "?token=" + SpUtil.get("token", "") + "&mobile=" + SpUtil.get("user_mobile", "") + "&xx=" + SpUtil.get("xx", "") + "&yy=" + SpUtil.get("yy", "") + "&cityName=" + SpUtil.get("定位中", "") + XingZhengURl.xzurl());
        }
    }

    private void Permissions() {
        // On grant, after a one-second delay on the main handler, stores DeviceIdUtil's device id
        // under "item"; a denial does nothing here.
        XPermissionUtils.requestPermissions(getContext(), 1, PERMISSION, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                BZApplication.getMainHandler().postDelayed(() -> {
                    try {
                        int sdkInt = Build.VERSION.SDK_INT;
                        Log.e("aaa", "version android banben ---------" + sdkInt);
                        String imei = DeviceIdUtil.getDeviceId(BZApplication.getContext());
                        if (sdkInt > Build.VERSION_CODES.P) {
                            SpUtil.put("item", imei);
                            Log.e("aaa", "------StartActivity imei  2---------" + imei);
                        } else {
                            SpUtil.put("item", imei);
                            Log.e("aaa", "------StartActivity imei  2---------" + imei);

                        }
                    } catch (Exception e) {
                        Log.e("aaa", "-----StartActivity imei error----" + e.getMessage());
                    }
                }, 1000);
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }


    /**
     * Returns whether fine location is granted and remembers a grant in "shenqingt" = "1", which
     * makes later denials go to the settings dialog instead of the request dialog.
     */
    public Boolean quanxianshenqingt() {
        PackageManager pm = this.getActivity().getApplication().getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", this.getActivity().getPackageName()));
        if (permission) {
            SpUtil.put("shenqingt", "1");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Three outcomes: no permission and never granted shows the in-app request dialog (request
     * 321), no permission but granted before opens the settings tip, permission with GPS on reads
     * the location.
     */
    private void Permissionst(Context context) {
        Log.e("aaa", "服了");
        boolean pingtaiquanxian = quanxianshenqingt();
        if (!pingtaiquanxian) { //平台向用户要定位权限
            if ("0".equals(SpUtil.get("shenqingt", "0"))) {
                AlertDialog builder = new AlertDialog(context).builder().setTitle(context.getString(R.string.request_permission_dialog_title))
                        .setMsg(context.getString(R.string.location_tips, (context.getString(R.string.app_name))))
                        .setPositiveButton(context.getString(R.string.request_permission_dialog_accept), view -> requestPermissions(PERMISSION, 321))
                        .setNegativeButton(context.getString(R.string.request_permission_dialog_reject), view -> {
                        });
                builder.show();
            } else {
                showTipsDialog2();
            }
        } else {
            LocationManager locationManager = (LocationManager) BZApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so network-only location counts as off.
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (gps) {
                //授权与gps已打开
                getMyJwdt();
            } else {
                ToastUtil.showShort("请记得打开手机定位哦~");
            }
        }
    }

    /**
     * Opens this app's settings page with request 1999; onActivityResult then reads the location
     * whatever the user changed.
     */
    protected void showTipsDialog2() {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle("提示信息")
                .setMessage("请开启定位服务")
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> {

                }).setPositiveButton("确定", (dialog, which) -> {

                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.parse("package:" + getContext().getPackageName());
                    intent.setData(uri);
                    startActivityForResult(intent, 1999);

                }).show();
    }

    //领取优惠券
    private void lingqucoupon() {
        // Builds the coupon dialog with the amount from "couponshue" and a range from today to
        // three days later, e.g. 2 to 5 of a month; claiming runs one request and closes the
        // dialog without waiting.
        viewt = LayoutInflater.from(getActivity()).inflate(R.layout.lingqucoupon, null, false);
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext()).setView(viewt).create();
        RelativeLayout lingqucoupontwo = viewt.findViewById(R.id.lingqucoupontwo); //领取优惠券
        RelativeLayout guanbi = viewt.findViewById(R.id.guanbi); //关闭
        TextView couponriqi = viewt.findViewById(R.id.couponriqi); //领取优惠券 时间
        TextView shue = viewt.findViewById(R.id.shue); //优惠券 金额
        guanbi.setOnClickListener(view -> alertDialog.dismiss());
        shue.setText(SpUtil.get("couponshue", "") + "元");
        couponriqi.setText(getOldDate(0) + "至" + getOldDate(3));
        lingqucoupontwo.setOnClickListener(v -> {
            String address = "https://jmember.mallapp.example/member-important/memberimportant/RedpacketCouponController/collectAllCoupons?" + XingZhengURl.xzurl();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(address).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        Log.e("开始", "kaishi");
                        String inp = response.body().string();
                        JSONObject jsonObject = new JSONObject(inp);
                        // On success the category screen opens with an empty "flid" and
                        // "lingqucoupon" is set to "1"; the callback runs on an OkHttp thread.
                        if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ClassiFicationActivity.class);
                            intent.putExtra("flid", "");
                            intent.putExtra("type", "1");
                            intent.putExtra("name", "分类");
                            startActivity(intent);
                            ToastUtil.showShort("领取成功~");
                            SpUtil.put("lingqucoupon", "1");
                        } else {
                            Log.e("shibaile", "shibaile");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.dismiss();
        });
        alertDialog.show();
        // Applied after show(), widening the dialog to the screen width with a transparent
        // background so only the inflated layout is visible.
        alertDialog.getWindow().setLayout(ScreenUtils.getWidth(getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Called each time the dialog is shown, independent of whether the user claims anything.
        updateTime();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.e("aaa", "onRequestPermissionsResult: 789");
            } else {
                Log.e("aaa", "onRequestPermissionsResult: 789");
                LocationManager locationManager = (LocationManager) BZApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gps) {
                    //授权与gps已打开
                    getMyJwdt();
                } else {
                    ToastUtil.showShort("请记得打开手机定位哦~");
                }
            }
        }
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * True means there is no token: the login screen has already been opened and the caller must
     * stop; false means a token is stored.
     */
    private boolean isLoging() {
        if ("".equals(SpUtil.get("token", ""))) {
            Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
            launcher.launch(intent);
            return true;
        }
        return false;
    }


    /**
     * 判断当前要访问的页面
     */
    public void isNewPage() {
        // Without a stored city the selection page is loaded at once; the page-type reply then
        // arrives as message 16, and a failure only sets the default home URL without loading it.
        String url = "https://jmember.mallapp.example/member-important/memberimportant/wechat/is_new_page?" + XingZhengURl.xzurl();
        Log.e(TAG, "isNewPage: " + url);
        if ("".equals(SpUtil.get("定位中", ""))){
            Html5(url,"");
        }
        OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String body) throws JSONException, URISyntaxException {
                JSONObject jsonObject = new JSONObject(body);
                // A non-success code sends nothing, so the currently loaded page stays as it is.
                if (HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject.getString("code"))) {
                    JSONObject strings1 = new JSONObject(jsonObject.getString("resultCode"));

                    Message message = new Message();
                    message.what = 16;
                    message.obj = strings1.toString();
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Exception e) {
                OkHttpUtils.OkCallback.super.onFailure(e);
                pageHomeWeb = "https://vuser.mallapp.example/DgfMiniProgram/HomePage/WeChatHomePage/?";
            }
        });
    }

    // 检查是否需要弹窗
    private boolean shouldShowDialog() {
        // Example: ignored at 12:00 and checked at 13:30 gives 5,400,000 ms, below 7,200,000, so
        // no prompt; the default "0" always allows it.
        String lastDialogTimeStr = SpUtil.get("lastDialogTime", "0");
        long lastDialogTime = Long.parseLong(lastDialogTimeStr);
        Log.i(TAG, "shouldShowDialog: " + lastDialogTime);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastDialogTime >= COOL_DOWN_PERIOD;
    }


    /**
     * For the host activity's back handling: true means the WebView consumed back by going to its
     * previous page.
     */
    public boolean onBackPress() {
        if (homewebview.canGoBack()) {
            homewebview.goBack();
            return true;
        } else {
            return false;
        }
    }

    // 处理冒号后的数据,方便提取电话
    private String extractAfterColon(String url) {
        // Only the first colon splits, so "tel:123" gives "123"; text without a colon is returned
        // unchanged.
        int index = url.indexOf(":");
        if (index != -1) {
            return url.substring(index + 1).trim();
        } else {
            return url;
        }
    }
}
