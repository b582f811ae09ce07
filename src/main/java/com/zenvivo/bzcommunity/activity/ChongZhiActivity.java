/*
 * Reads the amount from the text field, asks the KDCZ endpoint for a payment page address and
 * opens that address in CommonWebViewActivity. The button is blocked while the request is out.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivo.bzcommunity.BaseServerConfig;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.OkHttpUtils;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快点账户充值：输入金额，向服务器取充值地址(KDCZ)，在网页中完成充值。
 */
public class ChongZhiActivity extends Activity {

    private EditText chongzhi_jine;
    private TextView btn_chongzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        ((TextView) findViewById(R.id.tv_title_layout)).setText("充值");
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        chongzhi_jine = findViewById(R.id.chongzhi_jine);
        btn_chongzhi = findViewById(R.id.btn_chongzhi);
        btn_chongzhi.setOnClickListener(v -> recharge());
    }

    private void recharge() {
        String money = chongzhi_jine.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showShort("请输入充值金额");
            return;
        }
        // The amount is sent as typed; only emptiness is checked here.
        String url = BaseServerConfig.KDCZ + XingZhengURl.xzurl() + "&money=" + money;
        Log.e("aaa", "-----充值-----" + url);
        // Blocks repeated taps until a reply comes; both callbacks restore it.
        btn_chongzhi.setClickable(false);
        OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {
            @Override
            public void onResponse(String body) throws JSONException {
                // Restored before parsing, so a reply that fails to parse cannot leave the button
                // stuck.
                btn_chongzhi.setClickable(true);
                JSONObject json = new JSONObject(body);
                // "10000" is the same success code that the reply model uses; resultCode then
                // carries the page address.
                if ("10000".equals(json.getString("code"))) {
                    CommonWebViewActivity.start(ChongZhiActivity.this, "充值", json.getString("resultCode"));
                } else {
                    ToastUtil.showShort(json.getString("message"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                btn_chongzhi.setClickable(true);
                ToastUtil.showShort("网络连接失败");
            }
        });
    }
}
