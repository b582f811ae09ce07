/*
 * Builds the "my" profile page and decides, from a server check of the stored token, whether it
 * acts logged in or logged out. The root view is inflated once and cached. On every resume the
 * token is checked through MyUtils.checkToken, which reports back on mHandler; a valid token
 * reloads the profile with MySelfSJ, and an invalid one logs out and blanks the header. Network
 * callbacks run off the main thread and post Messages to handler, which updates views or shows
 * dialogs according to msg.what. The shared field tiaozhuan carries the token result to onClick,
 * and a logout result (resultCode 9000) from a launched screen triggers OverLog.
 */
package com.zenvivo.bzcommunity.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.common.base.http.HttpBase;
import com.common.base.util.BitmapHelp;
import com.common.base.util.CircleImageView;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.AccountInfoActivity;
import com.zenvivo.bzcommunity.activity.AddressActivity;
import com.zenvivo.bzcommunity.activity.LoginAndRegisterActivity;
import com.zenvivo.bzcommunity.activity.MyCoupon;
import com.zenvivo.bzcommunity.activity.MyMessageActivity;
import com.zenvivo.bzcommunity.activity.MyRatingActivity;
import com.zenvivo.bzcommunity.activity.OrideWebviewActivity;
import com.zenvivo.bzcommunity.activity.ZGWebViewActivity;
import com.zenvivo.bzcommunity.bean.CheckMobileBean;
import com.zenvivo.bzcommunity.bean.Guanggaobean;
import com.zenvivo.bzcommunity.bean.MySelfBean;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.ConstantUtil;
import com.zenvivo.bzcommunity.util.DeviceIdUtil;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.LogUtil;
import com.zenvivo.bzcommunity.util.MyUtils;
import com.zenvivo.bzcommunity.util.NormalPostRequest;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XPermissionUtils;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.zenvivo.bzcommunity.vueactivity.SettingWebActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;

public class FragmentMySelf extends Fragment implements View.OnClickListener {

    /**
     * Only permission asked for by Permissions(); passed to XPermissionUtils with request code 1.
     */
    static final String[] PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final static String TAG = "FragmentMySelf";

    private Context applicationContext;

    private RelativeLayout linear_mybargain;
    private RelativeLayout resident_id;//商家入驻
    private RelativeLayout site_joonong;//站点加盟
    private RelativeLayout youhui_id;
    private RelativeLayout dz_id;
    private RelativeLayout fankui_id;
    private RelativeLayout complaintsHotline;//投诉热线
    private LinearLayout lindfk;
    private LinearLayout lindpj;
    private LinearLayout lindsh;
    private LinearLayout linywc;
    private ImageView linwdxx;
    private ImageView shezhi_id;
    private TextView my_order_all;
    private ImageView imgviewdb;
    private CircleImageView iv_head_id;
    private TextView tv_mobile_id;
    private TextView tv_title_layout;
    private TextView tvount;
    private TextView tvount1;
    private TextView tvount2;
    private TextView tvount3;
    /**
     * Filled by the MySelfSJ response just before message 0 is sent, and read only by handler case
     * 0.
     */
    private MySelfBean bean;
    private CheckMobileBean yanzhengbean;
    /**
     * Cached root view, so the layout is inflated and its listeners bound once per fragment
     * instance, even when onCreateView runs again.
     */
    private View view;//Fragment加载的View
    /**
     * Holds the last web address built in onClick; each click that needs one overwrites it.
     */
    private String url;
    float width;
    private Guanggaobean ggbean;
    /**
     * Set to 0 after a valid token check and to 6 after an invalid one; onClick treats 6 as logged
     * out. It starts at 0, so clicks made before the first check returns go to the logged-in
     * screens.
     */
    private int tiaozhuan = 0;
    /**
     * Set by getCityMobile before its request and read by handler case 5: "0" picks
     * translate_mobile, any other value picks mobile_service.
     */
    private String telephoneJudgment;//判断点击的是投诉还是服务热线

    /**
     * 创建实例
     */
    public static FragmentMySelf newInstance() {
        return new FragmentMySelf();
    }

    /**
     * Divides the width in pixels by the density and adds 0.5f, which rounds correctly if the
     * caller truncates. Example: 1080 px at density 3.0 gives 360 + 0.5 = 360.5. A density of zero
     * or less is replaced by 1 so the division cannot fail or flip sign.
     */
    public static float getScreenWidthDp(Context c) {        //将px值转换为dp值，保证尺寸大小不变
        // 得到当前屏幕的像素密度
        float scale = c.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1f;
        }
        // 得到当前屏幕的宽度，以像素为单位
        int screenWidth = c.getResources().getDisplayMetrics().widthPixels;
        // 根据像素密度将像素转换为 dp
        return screenWidth / scale + 0.5f;
    }

    /**
     * 1.当用户前台切换到后台，会执行onPause()，
     * 2.当用户后台切换到前台，会执行onResume
     */
    @Override
    public void onResume() {

        // With no network the token check is skipped, so the header keeps whatever onCreateView
        // showed, such as the cached avatar and name.
        if (!CheckUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showShort("网络连接失败，请检查网络...");
        } else {
            //验证这个token的合法性
            MyUtils.checkToken(SpUtil.get("token", ""),SpUtil.get("user_mobile", ""), getActivity(), mHandler);
        }

        // 投诉、服务电话未缓存时重新获取
        if ("".equals(SpUtil.get(ConstantUtil.TSDH, ""))
                || "".equals(SpUtil.get("mobile_service", ""))) {
            // Runs on every resume until both numbers are cached. On first display onCreateView
            // asks too, so two requests may write the same keys.
            getTSDH();
        }
        // The token check and the number fetch are asynchronous, so calling super after starting
        // them does not change their result.
        super.onResume();
    }

    /**
     * 创建并缓存页面View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Screen width in dp, computed through getScreenWidthDp with the application context.
        width = FragmentMySelf.getScreenWidthDp(getActivity().getApplicationContext());

        // 投诉、服务电话未缓存时重新获取
        if ("".equals(SpUtil.get(ConstantUtil.TSDH, ""))
                || "".equals(SpUtil.get("mobile_service", ""))) {
            getTSDH();
        }

        // Only the first call inflates and loads data; later calls return the same view with its
        // current contents.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_my, container, false);
            initlayout(view);
            // Offline, the header falls back to the avatar path and nickname that MySelfSJ cached
            // in SpUtil on an earlier successful load.
            if (!CheckUtil.isNetworkConnected(getActivity())) {
                iv_head_id.setBorderWidth(10);
                iv_head_id.setBorderColor(Color.parseColor("#30ffffff"));
                BitmapHelp.displayOnImageView(getActivity(), iv_head_id,
                        SpUtil.get("pic", ""), R.mipmap.yonghu_touxiang, R.mipmap.yonghu_touxiang);
                tv_mobile_id.setText(SpUtil.get("user_name", ""));
            } else {
                // Online, the profile loads at once. onResume's token check calls MySelfSJ again
                // when the token is valid, so the first display can load twice.
                MySelfSJ();
            }
        }
        //缓存的rootView需要判断是否已经被加过ViewGroup，若有就需要将其移除，不然会发生这个view已经有parent的错误
        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view can still be attached to the container it was given before. Adding it
        // again without detaching it first would throw because it already has a parent.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Binds every view field and registers this fragment as the click listener. It must run before
     * any handler message or qingkongui touches these fields.
     */
    private void initlayout(View view) {
        imgviewdb = view.findViewById(R.id.imgviewdb);
        iv_head_id = view.findViewById(R.id.iv_head_id);
        tv_mobile_id = view.findViewById(R.id.tv_mobile_id);
        tv_title_layout = view.findViewById(R.id.tv_title_layout);
        site_joonong = view.findViewById(R.id.site_joonong);//站点加盟申请
        shezhi_id = view.findViewById(R.id.shezhi_id);
        youhui_id = view.findViewById(R.id.youhui_id);
        lindfk = view.findViewById(R.id.lindfk);
        lindpj = view.findViewById(R.id.lindpj);
        lindsh = view.findViewById(R.id.lindsh);
        linywc = view.findViewById(R.id.linywc);
        tvount = view.findViewById(R.id.tvount);
        tvount1 = view.findViewById(R.id.tvount1);
        tvount2 = view.findViewById(R.id.tvount2);
        tvount3 = view.findViewById(R.id.tvount3);
        dz_id = view.findViewById(R.id.dz_id);
        linwdxx = view.findViewById(R.id.linwdxx);
        fankui_id = view.findViewById(R.id.fankui_id);
        resident_id = view.findViewById(R.id.resident_id);
        my_order_all = view.findViewById(R.id.my_order_all);
        linear_mybargain = view.findViewById(R.id.linear_mybargain);
        //投诉热线
        complaintsHotline = view.findViewById(R.id.complaints_hotline);

        linear_mybargain.setOnClickListener(this);
        my_order_all.setOnClickListener(this);
        imgviewdb.setOnClickListener(this);
        iv_head_id.setOnClickListener(this);
        shezhi_id.setOnClickListener(this);
        youhui_id.setOnClickListener(this);
        lindfk.setOnClickListener(this);
        lindpj.setOnClickListener(this);
        lindsh.setOnClickListener(this);
        linywc.setOnClickListener(this);
        dz_id.setOnClickListener(this);
        linwdxx.setOnClickListener(this);
        fankui_id.setOnClickListener(this);
        resident_id.setOnClickListener(this);
        tv_mobile_id.setOnClickListener(this);
        site_joonong.setOnClickListener(this);
        complaintsHotline.setOnClickListener(this);

        tv_title_layout.setText("我的");
    }

    /**
     * 当Activity中的onActivityResult方法被调用时触发
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Covers results from the settings screen (request 9000) and from the login and account
        // screens (request 1). Only resultCode 9000 leads to logout.
        if (requestCode == 9000 || requestCode == 1) {
            if (resultCode == 9000) {
                //退出登录
                OverLog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //退出登录
    public void OverLog() {
        // The token is read before it is cleared so the logout request can still send it.
        String token = SpUtil.get("token", "");
        // The local token is blanked at once, whatever the server answers, so the app acts logged
        // out even if the request fails.
        SpUtil.put("token", "");
        // The thread only builds the URL and enqueues the call. OkHttp's enqueue runs the request
        // on its own threads, so this thread ends right away.
        new Thread(() -> {
            try {
                String url = "https://member.example/member-general/membergeneral/LoginOutController/LoginOut?"
                        + "&token=" + token
                        + "&mobile=" + SpUtil.get("user_mobile", "")
                        + "&version=" + SpUtil.get("banben", "")
                        + XingZhengURl.xzurl();
                Log.e("aaa", "----退出登录 1------");
                okhttp3.OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                Call call = client.newCall(request);
                // A failed request is ignored; the local token is already empty.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        String result = response.body().string();
                        try {
                            org.json.JSONObject jsonob = new org.json.JSONObject(result);
                            String code = jsonob.getString("code");
                            // Only on a success code are uid and qfyz also cleared and
                            // accountSwitchingStatus set to true. On any other code only the token
                            // was cleared.
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                                SpUtil.put("token", "");
                                SpUtil.put("uid", "");
                                SpUtil.put("qfyz", "");
                                SpUtil.put("accountSwitchingStatus", true);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // 获取投诉、服务电话并缓存到本地
    public void getTSDH() {
        // Same pattern as OverLog: a short thread enqueues an OkHttp call, and the callback writes
        // to SpUtil off the main thread.
        new Thread(() -> {
            try {
                String url = "https://member.example/member-general/membergeneral/LoginOutController/getTSDH?"
                        + XingZhengURl.xzurl();
                Log.e("aaa", "----离线投诉 1------" + url);
                okhttp3.OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                Call call = client.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        String result = response.body().string();
                        try {
                            org.json.JSONObject jsonob = new org.json.JSONObject(result);
                            String code = jsonob.getString("code");
                            if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                                // The resultCode field holds a JSON string that is parsed a second
                                // time. The complaint number is stored before mobile_service is
                                // read, so if mobile_service is missing only TSDH is saved, and
                                // the next resume fetches both again.
                                org.json.JSONObject arrObj = new org.json.JSONObject(jsonob.getString("resultCode"));
                                //投诉
                                SpUtil.put(ConstantUtil.TSDH, arrObj.getString("translate_mobile"));
                                //服务
                                SpUtil.put("mobile_service", arrObj.getString("mobile_service"));
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    @Override
    public void onClick(View view) {
        // Every entry needs the network. Offline, a click shows a toast and nothing opens.
        if (!CheckUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showShort("网络连接失败，请检查网络...");
        } else {
            // A single Intent is shared by the branches below; some replace it with a fresh one
            // before use.
            Intent intent = new Intent();
            switch (view.getId()) {
                //我的订单
                case R.id.my_order_all://全部订单
                    // When logged out (tiaozhuan == 6) the login screen opens with request code 1,
                    // and onActivityResult handles what it returns. The same guard appears in most
                    // branches below.
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        // The order web view receives type "0" here. The four status entries below
                        // pass "1" to "4", matching the four badge counts set in handler case 0.
                        intent.putExtra("type", "0");
                        intent.setClass(getActivity(), OrideWebviewActivity.class);
                        startActivityForResult(intent, 9526);
                    }
                    break;
                case R.id.iv_head_id://个人头像
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        try {
                            Intent intent_login = new Intent(getActivity(), AccountInfoActivity.class);
                            startActivityForResult(intent_login,1);
                        } catch (Exception e) {

                        }
                    }
                    break;
                case R.id.tv_mobile_id://昵称
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        try {
                            Intent intent_login = new Intent(getActivity(), AccountInfoActivity.class);
                            startActivityForResult(intent_login,1);
                        } catch (Exception e) {

                        }
                    }
                    break;
                case R.id.lindfk:
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        intent.putExtra("type", "1");
                        intent.setClass(getActivity(), OrideWebviewActivity.class);
                        startActivityForResult(intent, 9526);
                    }
                    break;
                case R.id.lindpj:
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        intent.putExtra("type", "2");
                        intent.setClass(getActivity(), OrideWebviewActivity.class);
                        startActivityForResult(intent, 9526);
                    }
                    break;
                case R.id.lindsh:
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        intent.putExtra("type", "3");
                        intent.setClass(getActivity(), OrideWebviewActivity.class);
                        startActivityForResult(intent, 9526);
                    }
                    break;
                case R.id.linywc:
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        intent.putExtra("type", "4");
                        intent.setClass(getActivity(), OrideWebviewActivity.class);
                        startActivityForResult(intent, 9526);
                    }
                    break;
                // Site joining and merchant registration open web pages without the login guard.
                case R.id.site_joonong://加盟申请
                    intent.putExtra("url",url="https://webuser.example/DgfMiniProgram/JoinUs/?&title=站点加盟申请&cityName="+SpUtil.get("定位中", "")+XingZhengURl.xzurl());
                    intent.setClass(getActivity(), ZGWebViewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.linwdxx:
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        intent.setClass(getActivity(), MyMessageActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Settings opens without the login guard. Request 9000 lets a 9000 result from it
                // trigger OverLog.
                case R.id.shezhi_id://设置
                    intent=new Intent();
                    intent.setClass(getActivity(), SettingWebActivity.class);
                    startActivityForResult(intent,9000);
                    break;
                case R.id.dz_id://我的收货地址
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        intent = new Intent();
                        intent.setClass(getActivity(), AddressActivity.class);
                        intent.putExtra("dzpd", "0");
                        startActivity(intent);
                    }
                    break;
                case R.id.youhui_id://我的优惠券
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        intent = new Intent();
                        intent.setClass(getActivity(), MyCoupon.class);
                        startActivity(intent);
                    }
                    break;
                // Passes "1", the service hotline, which is always shown when the request
                // succeeds.
                case R.id.fankui_id:
                    getCityMobile("1");
                    break;
                case R.id.linear_mybargain:
                    if (tiaozhuan == 6) {
                        startActivityForResult(new Intent(getActivity(), LoginAndRegisterActivity.class), 1);
                    } else {
                        intent = new Intent();
                        intent.setClass(getActivity(), MyRatingActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.resident_id://商家入驻
                    intent =new Intent();
                    // The merchant URL carries diquid, item (the device id Permissions stores),
                    // and the location name; it is logged before being passed to the web view.
                    LogUtil.i(TAG,url="https://webuser.example/DgfMiniProgram/MerchantRegistration/?&title=商家入驻&groupid=3&groupId=3&city="+
                            SpUtil.get("diquid", "")+"&pathSource=app&sourceType=androidUserDgf&openid="+SpUtil.get("item", "")+
                            "&cityName="+SpUtil.get("定位中", ""));
                    intent.putExtra("url",url);
                    intent.setClass(getActivity(), ZGWebViewActivity.class);
                    startActivity(intent);
                    break;
                // Passes "0", the complaint hotline, which getCityMobile shows only within service
                // hours.
                case R.id.complaints_hotline://投诉热线
                    getCityMobile("0");
                    break;
            }
        }
    }


    /**
     * 获取个人中心信息
     */
    public void MySelfSJ() {
        // The token is sent as a POST form parameter and not in the query string.
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtil.get("token", ""));
        Log.e("aaa", "https://member.example/member-important/memberimportant/MyInterface/MyInterface?"
                + XingZhengURl.xzurl());
        NormalPostRequest normalPostRequest = new NormalPostRequest
                ("https://member.example/member-important/memberimportant/MyInterface/MyInterface?" + XingZhengURl.xzurl(),
                        response -> {
                            try {
                                String code = response.getString("code");
                                if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                                    String object = response.getString("resultCode");
                                    // The bean drives the header update, while the raw JSON is
                                    // parsed again so pic and nickname can be cached for offline
                                    // display.
                                    bean = JsonUtil.parseJsonToBean(object, MySelfBean.class);
                                    Log.e("eee", "bean: "+bean );
                                    org.json.JSONObject jsonob = new org.json.JSONObject(response.getString("resultCode"));
                                    SpUtil.put("pic", jsonob.getString("pic"));
                                    SpUtil.put("user_name", jsonob.getString("nickname"));
                                    // The views are not touched here; message 0 asks handler to
                                    // fill the header from bean.
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                } else {
                                    // A non-success code blanks the header just like a logout, but
                                    // tiaozhuan is left unchanged.
                                    qingkongui();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }, error -> {
                }, params);
        // 30 s timeout with one retry. With multiplier 1.0, Volley grows the timeout by 100%, so
        // the retry may wait up to 60 s.
        normalPostRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        BZApplication.getRequestQueue().add(normalPostRequest);
    }

    /**
     * Bound to the main looper, so background callbacks can update views safely through it. The
     * what codes are 0 for the profile, 1 to 3 for toasts, 4 for the check status, 5 for the dial
     * dialog and 6 for the service-hours notice.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // bean.pic is a path appended to the image host. The default avatar covers
                    // both loading and failure.
                    iv_head_id.setBorderWidth(10);
                    iv_head_id.setBorderColor(Color.parseColor("#30ffffff"));
                    BitmapHelp.displayOnImageView(getActivity(), iv_head_id,
                            "https://images.example" + bean.pic, R.mipmap.yonghu_touxiang, R.mipmap.yonghu_touxiang);
                    tv_mobile_id.setText(bean.nickname);
                    // Each badge is hidden when its count is "0" and otherwise shows it. Example:
                    // status2 "3" shows "3" on tvount1; status1 to status4 map to tvount to
                    // tvount3 in order.
                    if (bean.status1.equals("0")) {
                        tvount.setVisibility(View.GONE);
                    } else {
                        tvount.setVisibility(View.VISIBLE);
                        tvount.setText(bean.status1);
                    }
                    if (bean.status2.equals("0")) {
                        tvount1.setVisibility(View.GONE);
                    } else {
                        tvount1.setVisibility(View.VISIBLE);
                        tvount1.setText(bean.status2);
                    }
                    if (bean.status3.equals("0")) {
                        tvount2.setVisibility(View.GONE);
                    } else {
                        tvount2.setVisibility(View.VISIBLE);
                        tvount2.setText(bean.status3);
                    }
                    if (bean.status4.equals("0")) {
                        tvount3.setVisibility(View.GONE);
                    } else {
                        tvount3.setVisibility(View.VISIBLE);
                        tvount3.setText(bean.status4);
                    }
                    break;
                case 1:
                    ToastUtil.showShort("连接服务器失败");
                    break;
                case 2:
                    ToastUtil.showShort((String) msg.obj);
                    break;
                case 3:
                    ToastUtil.showShort("解析失败");
                    break;
                case 4:
                    if (yanzhengbean.status.equals("0")) {
                        ToastUtil.showShort("请前往示例平台商家注册审核");
                    } else if (yanzhengbean.status.equals("1")) {
                        ToastUtil.showShort(yanzhengbean.msg);
                    }
                    break;
                case 5:
                    {
                        // msg.obj is the fastjson object sent by getCityMobile; it is rendered to
                        // text and parsed again.
                        JSONObject mobileObj = JSONObject.parseObject(msg.obj.toString());
                        String  mobile = "";
                        if(telephoneJudgment.equals("0")) {
                            //投诉热线
                            mobile = mobileObj.getString("translate_mobile");
                        } else {
                            //服务热线
                            mobile = mobileObj.getString("mobile_service");
                        }
                        // A copy in an effectively final local, because the lambda below cannot
                        // capture mobile, which is reassigned.
                        String finalMobile = mobile;
                        new zhangphil.iosdialog.widget.AlertDialog(getContext()).builder()
                                .setTitle("提示").setMsg(mobile)
                                .setPositiveButton("拨打", v -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_DIAL);
                                    // ACTION_DIAL only opens the dialer with the number filled in
                                    // and places no call, so no call permission is needed.
                                    intent.setData(Uri.parse("tel:" + finalMobile));
                                    startActivity(intent);
                                })
                                .setNegativeButton("取消", v -> {
                                })
                                .show();
                        break;
                    }
                case 6:
                    {
                        // Shows the out-of-hours text that getCityMobile passes when the complaint
                        // line is closed.
                        new zhangphil.iosdialog.widget.AlertDialog(getContext()).builder()
                                .setTitle("提示").setMsg(msg.obj.toString())
                                .setPositiveButton("确定", v -> {
                                })
                                .show();
                        break;
                    }

            }
        }};

    /**
     * 处理Token过期
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        //重写handleMessage方法,根据msg中what的值判断是否执行后续操作
        public void handleMessage(Message msg) {
            // msg.obj must be a Boolean from checkToken; anything else fails the cast.
            boolean isTokenOk = (boolean) msg.obj;
            if (isTokenOk){
                tiaozhuan = 0;
                MySelfSJ();
            } else {
                // An invalid token marks the page logged out, tells the server to log out, and
                // resets the header.
                tiaozhuan = 6;
                OverLog();
                qingkongui();
            }
        }
    };
    /**
     * Restores the logged-out header: default avatar, the login/register label, and all four
     * badges hidden. It needs initlayout to have run.
     */
    private void qingkongui() {
        iv_head_id.setBorderWidth(10);
        iv_head_id.setBorderColor(Color.parseColor("#30ffffff"));
        iv_head_id.setImageResource(R.mipmap.yonghu_touxiang);
        tv_mobile_id.setText("登录/注册");
        tvount.setVisibility(View.GONE);
        tvount1.setVisibility(View.GONE);
        tvount2.setVisibility(View.GONE);
        tvount3.setVisibility(View.GONE);
    }

    /**
     * 提示
     */
    protected void showTipsDialog1() {
        // The dialog cannot be dismissed by back or outside taps. Confirm calls Permissions, whose
        // denial path shows this dialog again, so the loop ends only on a grant or on cancel.
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle("提示信息")
                .setMessage("当前应用必要权限"
                        + "\n\n1.定位权限\n"
                        + "   我们需要获取您的定位信息,知道您所在的城市,具体的位置,以便为您及时更新附近商家,提供更好的提供服务。"
                        + "\n\n2.存储权限\n"
                        + "   使用过程中,会产生图片,文件等..当前应用运行必要文件,需要存储在手机中。"
                        + "\n\n您需要允许以上两个权限,我们才能给您带来更好的服务。如若需要，请单击【确定】后点击允许使用以上两个权限。")
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> {
                })
                .setPositiveButton("确定", (dialog, which) -> Permissions()).show();

    }

    /**
     * 申请存储权限
     */
    private void Permissions() {
        // Request code 1 identifies this request to XPermissionUtils.
        XPermissionUtils.requestPermissions(getContext(), 1, PERMISSION, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // After a grant, the device id is read one second later on the main handler and
                // stored as "item", which the merchant URL sends.
                BZApplication.getMainHandler().postDelayed(() -> {
                    try {
                        String item = DeviceIdUtil.getDeviceId(BZApplication.getContext());
                        SpUtil.put("item", item);
                        Log.e("aaa", "------StartActivity imei  2---------" + item);
                    } catch (Exception e) {
                        Log.e("aaa","-----StartActivity imei error----"+e.getMessage());
                    }
                }, 1000);
            }

            @Override
            public void onPermissionDenied() {
                showTipsDialog1();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only delegates; the cached view and handlers are not released here.
        super.onDestroy();
    }

    /**
     * value "1" asks for the service hotline and "0" for the complaint hotline. It is stored in
     * telephoneJudgment before the request so handler case 5 picks the matching field.
     */
    private void getCityMobile(String value) {
        String url =  "https://center.example/center-general-business/general-business/MiniAppContactNumberController/ContactNumber?" + XingZhengURl.xzurl();
        telephoneJudgment = value;
        OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String result) {
                JSONObject jsonob = JSONObject.parseObject(result);
                String code = jsonob.getString("code");
                if (HttpBase.HTTP_CODE_SUCCESS.equals(code)) {
                    JSONObject obj = JSONObject.parseObject(jsonob.getString("resultCode"));
                    // The service line goes straight to the dial dialog. The complaint line is
                    // offered only when within_service_hours is "1"; otherwise message 6 shows
                    // within_service_hours_text. A non-success code shows nothing at all.
                    if("1".equals(value)) {
                        // 服务热线直接显示
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else {
                        // 投诉热线在服务时间内显示
                        if("1".equals(obj.getString("within_service_hours"))) {
                            Message msg = new Message();
                            msg.what = 5;
                            msg.obj = obj;
                            handler.sendMessage(msg);
                        }else {
                            Message msg = new Message();
                            msg.what = 6;
                            msg.obj = obj.getString("within_service_hours_text");
                            handler.sendMessage(msg);
                        }
                    }

                }
            }
            @Override
            public void onFailure(Exception e) {
                // Runs the interface's default failure handling first, then shows the exception
                // message as a toast.
                OkHttpUtils.OkCallback.super.onFailure(e);
                ToastUtil.showShort(e.getMessage());
            }
        });
    }
}
