/*
 * Shows a shop's phone number, opening hours and address for the market id passed to newInstance.
 * onCreateView inflates the layout once and calls Datejj, which fetches the data with OkHttp on a
 * worker thread. The callback parses the response into beanjj and posts message 1 or 2 to mHandler
 * on the main looper. Only message 1 leads to initView, which fills the views, so beanjj has been
 * assigned before initView reads it.
 */
package com.zenvivo.bzcommunity.fragment.ShopFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.ShangjiaZhiziActivity;
import com.zenvivo.bzcommunity.bean.ChaoshiJanJie;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TwoFragment extends Fragment {

    private TextView textdianhua;
    private TextView texttime;
    private TextView textdizi;
    private View view;
    private String id;
    private ChaoshiJanJie beanjj;
    private TextView shopzz;

    /**
     * The id travels in the arguments bundle, which Android restores when it re-creates the
     * fragment; onCreateView reads it back under the same "id" key.
     */
    public static TwoFragment newInstance(String text) {
        //传递数据
        Bundle args = new Bundle();
        args.putString("id", text);
        TwoFragment fragment = new TwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and fetches; later calls reuse the cached view, so
        // returning to the fragment sends no new request. Without arguments, id stays null and is
        // sent as market_id=null.
        if(view == null){
            view = inflater.inflate(R.layout.shopxqitem, container, false);
            // 获取传过来的参数
            Bundle bundle = getArguments();
            if(bundle != null){
                id = bundle.getString("id");
            }
            Datejj();
        }
        // The cached view may still belong to an earlier container; detaching it first avoids the
        // exception Android throws when adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Runs only from mHandler's message 1, which is sent right after beanjj is assigned; the views
     * are looked up here, once the data is available.
     */
    private void initView() {
        textdianhua = (TextView) view.findViewById(R.id.textdianhua);
        texttime = (TextView) view.findViewById(R.id.texttime);
        textdizi = (TextView) view.findViewById(R.id.textdizi);
        shopzz = (TextView) view.findViewById(R.id.shopzz);
        textdianhua.setText("商家电话    " + beanjj.mobile);
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        textdianhua.setOnClickListener(view1 -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + beanjj.mobile));
            getActivity().startActivity(intent);
        });
        //营业时间
        texttime.setText("营业时间    " + beanjj.time_yingye);
        //商家地址
        textdizi.setText("商家地址    " + beanjj.address);
        shopzz.setOnClickListener(view12 -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ShangjiaZhiziActivity.class);
            intent.putExtra("market_id",id);
            getActivity().startActivity(intent);
        });
    }

    public void Datejj() {
        // The query combines XingZhengURl.xzurl(), the market id and the stored xx, yy,
        // user_mobile and banben preference values.
        String url = "https://shop.example/member-important/memberimport/ShopRightviewController/information?" + XingZhengURl.xzurl()+"&market_id="+id+"&xx="+SpUtil.get("xx", "")+
                "&yy="+SpUtil.get("yy", "")+"&mobile="+SpUtil.get("user_mobile", "")+"&version="+ SpUtil.get("banben", "");
        Log.e("aaa", "====店铺简介url2==:market_id=" + id);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                try{
                    JSONObject jsonObject1=new JSONObject(data);
                    // A non-success code sends message 2, which shows a toast. A body that is not
                    // JSON or lacks "code" throws into the empty catch, so no message is sent.
                    // onFailure also sends none, leaving the views at their layout defaults.
                    if(HttpBase.HTTP_CODE_SUCCESS.equals(jsonObject1.getString("code"))){
                        beanjj = JsonUtil.parseJsonToBean(jsonObject1.getString("resultCode"), ChaoshiJanJie.class);
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }else {
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    /**
     * Bound to the main looper, so initView and the toast run on the UI thread even though
     * messages come from OkHttp's worker thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1:
                    initView();
                    break;
                case 2:
                    ToastUtil.showShort("请求失败!");
                    break;
               default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, so none of them reaches initView after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
