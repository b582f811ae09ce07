/*
 * Lets the user search a supermarket's goods by keyword and hand the chosen item back to the
 * screen that opened it. Every non-empty edit of the search box, every sort tab tap and every
 * price range pick calls Csssonspe. Csssonspe reads the shared fields text, czzt, jgxb and id,
 * builds a query string and posts it to the application's request queue. On a success code the
 * returned list replaces the ListView adapter, and tapping a row returns that item's id and
 * typeide with result code 100 before closing. The sort tabs only recolor labels and set czzt,
 * while the price tab also opens a popup whose choice sets jgxb.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.CommonRecyclerViewAdapter;
import com.zenvivo.bzcommunity.adapter.CommonRecyclerViewHolder;
import com.zenvivo.bzcommunity.adapter.SscsspAdapter;
import com.zenvivo.bzcommunity.bean.ChaoshisousuoshangpingBean;
import com.zenvivo.bzcommunity.fragment.supermarket.ScrollGridLayoutManager;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.NormalPostRequest;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * The chosen item comes back through setResult, so only a caller that started this activity for a
 * result receives it; start() below uses plain startActivity.
 */
public class ChaoshishopsousuoActivity  extends Activity implements View.OnClickListener {

    private LinearLayout linear,linear_zj,linear_xl,linearsx,lineartou;
    private TextView textviewkg,textviewzj,textviewxl,textviewsx,zhonghepaiyu,pwptext;
    private ImageView imagsx,imagsxh,popmh,imag_fh;

    private PopupWindow mHeadPopupcll;
    private View mPopupHeadView;
    private RecyclerView shangpingrecyy;
    /**
     * Backing list for the price popup's grid; it is cleared and refilled each time the popup
     * opens, so entries never pile up.
     */
    private final List<String> data=new ArrayList<>();

    //0综合   1距离  2销量  3价格筛选
    private int czzt=0,jgxb;
    private SscsspAdapter detailspadpter;
    private List<ChaoshisousuoshangpingBean> csspbean;
    private ImageView search_iv_delete;
    private EditText search_et_input;
    /**
     * text mirrors the search box after every edit and is the keyword for every search, including
     * those started from the sort tabs; id is read from the launching intent and sent as
     * market_id.
     */
    private String text="",id;
    private ListView main_lv_search_results;


    /**
     * Puts spid under the "id" extra, which onCreate reads back into the id field.
     */
    public static void start(Context context, String spid) {
        Intent starter = new Intent(context, ChaoshishopsousuoActivity.class);
        starter.putExtra("id", spid);
        context.startActivity(starter);
    }

    //获取跳转该页面的时候传过来参数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, because window features cannot be requested once
        // content has been set.
        setContentView(R.layout.activity_mainshoppl);
        try {
            // getStringExtra returns null when the extra is missing, so id may be null here.
            id = getIntent().getStringExtra("id");
        }catch (Exception e){
        }
        initViews();
    }

    //实例化控件
    private void initViews(){
        search_iv_delete=(ImageView)findViewById(R.id.search_iv_delete);
        zhonghepaiyu=(TextView)findViewById(R.id.zhonghepaiyu);
        linear=(LinearLayout)findViewById(R.id.linear);
        linear_zj=(LinearLayout)findViewById(R.id.linear_zj);
        linear_xl=(LinearLayout)findViewById(R.id.linear_xl);//销量
        linearsx=(LinearLayout)findViewById(R.id.linearsx);
        textviewkg=(TextView)findViewById(R.id.textviewkg);
        textviewzj=(TextView)findViewById(R.id.textviewzj);
        textviewxl=(TextView)findViewById(R.id.textviewxl);//销量
        textviewsx=(TextView)findViewById(R.id.textviewsx);
        imagsx=(ImageView) findViewById(R.id.imagsx);
        imagsxh=(ImageView)findViewById(R.id.imagsxh);
        popmh=(ImageView)findViewById(R.id.popmh);
        lineartou=(LinearLayout)findViewById(R.id.lineartou);
        imag_fh=(ImageView) findViewById(R.id.imag_fh);
        search_et_input=(EditText) findViewById(R.id.search_et_input);
        main_lv_search_results=(ListView) findViewById(R.id.main_lv_search_results);

        //设置滚动监听
        main_lv_search_results.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pauses Glide image requests during a fling and resumes them when the list comes
                // to rest, so rows flung past quickly do not start loads; a touch drag leaves
                // loading as it is.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        try {
                            if (ChaoshishopsousuoActivity.this != null) {
                                Glide.with(ChaoshishopsousuoActivity.this).pauseRequests();  //完全滑动不让加载 停止加载
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SCROLL_STATE_IDLE:  //停止滑动开始加载
                        try {
                            if (ChaoshishopsousuoActivity.this != null) {
                                Glide.with(ChaoshishopsousuoActivity.this).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // All of these taps go to onClick, which branches on the view id.
        imag_fh.setOnClickListener(this);
        linear.setOnClickListener(this);//综合
        linear_zj.setOnClickListener(this);
        linear_xl.setOnClickListener(this);//销量
        linearsx.setOnClickListener(this);

        search_et_input.setOnClickListener(this);
        search_iv_delete.setOnClickListener(this);


        //设置焦点  弹出软键盘

        search_et_input.setFocusable(true);
        search_et_input.setFocusableInTouchMode(true);
        search_et_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) search_et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(search_et_input, 0);
        // A second showSoftInput request is made 100 ms later on a Timer thread, in case the
        // immediate request above came before the field could take the keyboard.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) search_et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search_et_input, 0);
            }
        }, 100);

        //输入
        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke that leaves non-empty text sends a new search, so typing five
                // characters sends five requests; clearing the box sends nothing and leaves the
                // last results on screen.
                text=search_et_input.getText().toString();
                if(!text.equals("")){
                    search_iv_delete.setVisibility(View.VISIBLE);
                    //开启网络搜索
                    Csssonspe();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each sort tab paints its own label red (#ff0000) and the others dark (#252525), sets
        // czzt, then searches; imagsx and imagsxh swap so that only the price tab shows imagsxh.
        switch (v.getId()){
            case R.id.imag_fh:
                finish();
                break;

            case R.id.linear://综合
                zhonghepaiyu.setTextColor(Color.parseColor("#ff0000"));
                textviewzj.setTextColor(Color.parseColor("#252525"));
                textviewxl.setTextColor(Color.parseColor("#252525"));
                textviewsx.setTextColor(Color.parseColor("#252525"));
                imagsx.setVisibility(View.VISIBLE);
                imagsxh.setVisibility(View.GONE);
                // With czzt 0 none of Csssonspe's branches match, so zhuangtai and all price
                // values stay empty.
                czzt=0;
                if(!text.equals("")){//不为空
                    search_iv_delete.setVisibility(View.VISIBLE);
                    //开启网络搜索
                    Csssonspe();
                }else {
                    ToastUtil.showShort("请输入商品名称");
                }
                break;
            case R.id.linear_zj:
                zhonghepaiyu.setTextColor(Color.parseColor("#252525"));
                textviewzj.setTextColor(Color.parseColor("#ff0000"));
                textviewxl.setTextColor(Color.parseColor("#252525"));
                textviewsx.setTextColor(Color.parseColor("#252525"));
                imagsx.setVisibility(View.VISIBLE);
                imagsxh.setVisibility(View.GONE);
                // czzt 1 makes Csssonspe send zhuangtai juli.
                czzt=1;
                if(!text.equals("")){//不为空
                    search_iv_delete.setVisibility(View.VISIBLE);
                    //开启网络搜索
                    Csssonspe();
                }else {
                    ToastUtil.showShort("请输入商品名称");
                }
                break;
            case R.id.linear_xl://销量
                zhonghepaiyu.setTextColor(Color.parseColor("#252525"));
                textviewzj.setTextColor(Color.parseColor("#252525"));
                textviewxl.setTextColor(Color.parseColor("#ff0000"));
                textviewsx.setTextColor(Color.parseColor("#252525"));
                imagsx.setVisibility(View.VISIBLE);
                imagsxh.setVisibility(View.GONE);
                czzt=2;//销量
                search_iv_delete.setVisibility(View.VISIBLE);
                //开启网络搜索
                Csssonspe();
                break;
            case R.id.linearsx://筛选
                zhonghepaiyu.setTextColor(Color.parseColor("#252525"));
                textviewzj.setTextColor(Color.parseColor("#252525"));
                textviewxl.setTextColor(Color.parseColor("#252525"));
                textviewsx.setTextColor(Color.parseColor("#ff0000"));
                imagsx.setVisibility(View.GONE);
                imagsxh.setVisibility(View.VISIBLE);
                // Choosing this tab does not search by itself; the search starts only when a price
                // range is picked in the popup, and jgxb keeps the previous pick until then.
                czzt=3;
                popupHeadWindowcllyi();
                break;
            case R.id.search_iv_delete://清空
                // setText("") fires onTextChanged, which copies the empty text into the text field
                // but sends no request.
                search_et_input.setText("");
                search_iv_delete.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    //价格
    private void popupHeadWindowcllyi() {
        // A new view, adapter and popup are built on every tap, so nothing from an earlier opening
        // is reused.
        mPopupHeadView = View.inflate(this, R.layout.sxlayout, null);
        //RecyclerView
        shangpingrecyy =mPopupHeadView.findViewById(R.id.shangpingrecyy);
        pwptext =mPopupHeadView.findViewById(R.id.pwptext);
        pwptext.setText("价格");
        // Positions 0 to 4 of this array are the jgxb values that Csssonspe turns into price
        // bounds, so the labels and that mapping must stay in the same order.
        String[] dataArry = {" 5以下", "5-10", "10-20", "20-50", "50以上"};
        data.clear();
        data.addAll(Arrays.asList(dataArry));
        //加入布局管理器
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(this, 4);
        // 设置滚动为false
        gridLayoutManager.setScrollEnabled(false);
        //加入布局管理器
        shangpingrecyy.setLayoutManager(gridLayoutManager);//item的排列方式

        // Binds each label to R.id.textview inside item_sxlaout rows.
        CommonRecyclerViewAdapter<String> mCommonRecyclerViewAdapter = new CommonRecyclerViewAdapter<String>(this, data) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, String t, int position) {
                //设置item显示的值
                holder.setText(R.id.textview, t);
            }

            @Override
            public int getLayoutViewId(int viewType) {
                //加载item布局
                return R.layout.item_sxlaout;
            }
        };
        //将adapter加入
        shangpingrecyy.setAdapter(mCommonRecyclerViewAdapter);

        //设置点击监听事件
        mCommonRecyclerViewAdapter.setOnRecyclerViewItemClickListener((v, position) -> {
            // Stores the tapped index before searching so Csssonspe reads the new value; tapping
            // "10-20", for example, gives jgxb 2.
            jgxb=position;
            search_iv_delete.setVisibility(View.VISIBLE);
            //开启网络搜索
            Csssonspe();
            // Dismissing fires the dismiss listener set below, which hides popmh again.
            mHeadPopupcll.dismiss();
        });

        // The popup is focusable, has a background drawable and allows outside touches, so the
        // back key and taps outside it dismiss it; popmh is shown while it is open.
        mHeadPopupcll = new PopupWindow(mPopupHeadView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mHeadPopupcll.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mHeadPopupcll.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mHeadPopupcll.setAnimationStyle(zhangphil.iosdialog.R.style.popwin_animyh_style);
        mHeadPopupcll.setOnDismissListener(() -> popmh.setVisibility(View.GONE));
        mHeadPopupcll.setBackgroundDrawable(new BitmapDrawable());//按返回键也消失
        mHeadPopupcll.setOutsideTouchable(true);
        // Drops down directly under textviewkg with no offset.
        mHeadPopupcll.showAsDropDown(textviewkg, 0, 0);//筛选
        popmh.setVisibility(View.VISIBLE);
    }

    //搜索超市商品
    public void Csssonspe() {
        // params stays empty; every search value travels in the query string instead.
        Map<String, String> params = new HashMap<String, String>();
        String zhuangtai ="";
        String price="";
        String price1="";
        String price2="";
        // czzt 1 and 2 choose a sort key with no prices, and czzt 3 turns jgxb into bounds: index
        // 0 sends jiage1 with price 5, indexes 1 to 3 send jiage3 with price1 and price2 as the
        // range ends, and index 4 sends jiage2 with price 50. For example czzt 3 with jgxb 3
        // yields zhuangtai=jiage3&price=&price1=20&price2=50.
        if(czzt==1){
            zhuangtai ="juli";
            price="";
            price1="";
            price2="";
        }else if(czzt==2){
            zhuangtai ="xiaoliang";
            price="";
            price1="";
            price2="";
        }else if(czzt==3){
            if(jgxb==0){
                zhuangtai ="jiage1";
                price="5";
                price1="";
                price2="";
            }else if(jgxb==1){
                zhuangtai ="jiage3";
                price="";
                price1="5";
                price2="10";
            }else if(jgxb==2){
                zhuangtai ="jiage3";
                price="";
                price1="10";
                price2="20";
            }else if(jgxb==3){
                zhuangtai ="jiage3";
                price="";
                price1="20";
                price2="50";
            }else if(jgxb==4){
                zhuangtai ="jiage2";
                price="50";
                price1="";
                price2="";
            }
        }
        String url = null;
        try {
            // Only the keyword is percent-encoded as UTF-8; the other values are appended as they
            // are, with the result of XingZhengURl.xzurl() placed first after the question mark.
            url = "https://shop.example/member-important/important/MarketShopSeek/shopseek?"+ XingZhengURl.xzurl()+"&keyword="+ URLEncoder.encode(text,"utf-8")+"&market_id="+id+"&zhuangtai="+zhuangtai+
                    "&price="+price+"&price1="+price1+"&price2="+price2;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("aaa","***超市店铺搜索****"+url);
        // A response counts as success only when code equals HttpBase.HTTP_CODE_SUCCESS; the list
        // is then read from the resultCode field and a new adapter replaces the old one, so
        // results from separate searches are never merged.
        NormalPostRequest normalPostRequest = new NormalPostRequest(url, jsonObject -> {
            try {
                String code = jsonObject.getString("code");
                if(HttpBase.HTTP_CODE_SUCCESS.equals(code)){//请求成功
                    csspbean = JsonUtil.parseJsonToList(jsonObject.getString("resultCode"), new TypeToken<List<ChaoshisousuoshangpingBean>>(){}.getType());
                    detailspadpter=new SscsspAdapter(ChaoshishopsousuoActivity.this,csspbean);
                    main_lv_search_results.setAdapter(detailspadpter);
                    //item点击事件
                    main_lv_search_results.setOnItemClickListener((parent, view, position, rowId) -> {
                        ChaoshisousuoshangpingBean chaoshisousuoshangpingBean1 = (ChaoshisousuoshangpingBean) detailspadpter.getItem(position);
                        Intent intent=new Intent();
                        intent.putExtra("spid",chaoshisousuoshangpingBean1.id);//商品id
                        intent.putExtra("lftid",chaoshisousuoshangpingBean1.typeide);//左侧id
                        // The caller receives result code 100 with extras spid and lftid, and
                        // finish closes this screen so that result is delivered.
                        setResult(100,intent);
                        finish();
                    });
                }else {
                    // Any other code shows the message text from the response.
                    ToastUtil.showShort(jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or malformed field in the response lands here and shows a generic
                // connection failure toast.
                ToastUtil.showShort("网络连接失败");
            }
        }, volleyError -> {
            Log.e("aaa","---搜索 onErrorResponse------"+volleyError.getMessage());
        }, params);
        // Added to the queue held by BZApplication; the listeners above run once that request
        // completes.
        BZApplication.getRequestQueue().add(normalPostRequest);
    }
}
