/*
 * Builds the shop search screen and runs a search at once with the keyword passed in. The search
 * runs again on the search button or the keyboard's search action. Each search sends the keyword
 * with the type, from and saved xx/yy values, and on success replaces the adapter's rows with the
 * parsed shop list. Tapping a row opens ShopActivity for shops that are open and otherwise only
 * shows a toast.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.http.HttpBase;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.bzcommunity.BaseServerConfig;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.SscsdpAdapter;
import com.zenvivo.bzcommunity.bean.ChaoshisousuodianpuBean;
import com.zenvivo.bzcommunity.util.JsonUtil;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超市搜索（首页专题搜索）：按关键词搜索店铺。Extras "text" (keyword), "type", "from".
 */
public class ChaoshisousuoActivity extends Activity {

    private EditText search_et_input;
    private SscsdpAdapter adapter;
    /**
     * Read once from the intent and sent unchanged with every search.
     */
    private String type, from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincll);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        from = intent.getStringExtra("from");

        findViewById(R.id.imag_fh).setOnClickListener(v -> finish());
        search_et_input = findViewById(R.id.search_et_input);
        search_et_input.setText(intent.getStringExtra("text"));
        search_et_input.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; other actions are left to the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.textsousuo).setOnClickListener(v -> search());

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SscsdpAdapter(this);
        // open tells whether the shop can be entered; only then is its id passed to ShopActivity.
        adapter.setmOnClickListener((id, open) -> {
            if (open) {
                Intent shop = new Intent(this, ShopActivity.class);
                shop.putExtra("id", id);
                startActivity(shop);
            } else {
                ToastUtil.showShort("该店铺超出配送范围");
            }
        });
        recyclerview.setAdapter(adapter);

        // With an empty keyword this only shows the prompt and leaves the list empty.
        search();
    }

    //搜索店铺
    private void search() {
        String text = search_et_input.getText().toString().trim();
        if ("".equals(text)) {
            ToastUtil.showShort("请输入关键词");
            return;
        }
        String url;
        try {
            // The keyword is URL-encoded as UTF-8 so that spaces and Chinese text survive in the
            // query.
            url = BaseServerConfig.CSSOUSUOFL + XingZhengURl.xzurl() + "&keyword=" + URLEncoder.encode(text, "utf-8") + "&type=" + type + "&from=" + from
                    + "&xx=" + SpUtil.get("xx", "") + "&yy=" + SpUtil.get("yy", "");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run; if it
            // did, no search would be sent.
            return;
        }
        Log.e("aaa", "***超市搜索****" + url);
        OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String body) throws JSONException {
                JSONObject json = new JSONObject(body);
                if (HttpBase.HTTP_CODE_SUCCESS.equals(json.getString("code"))) {
                    // resultCode holds the shop array itself, read through a TypeToken because
                    // List<DataB> loses its element type at run time.
                    List<ChaoshisousuodianpuBean.DataB> list = JsonUtil.parseJsonToList(json.getString("resultCode"), new TypeToken<List<ChaoshisousuodianpuBean.DataB>>() {
                    }.getType());
                    // The rows are cleared before the new ones go in, so an empty result shows an
                    // empty list together with the toast below.
                    adapter.clear();
                    adapter.reset(list);
                    if (list.isEmpty()) {
                        ToastUtil.showShort("暂无搜索结果");
                    }
                } else {
                    ToastUtil.showShort(json.getString("message"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showShort("网络连接失败");
            }
        });
    }
}
