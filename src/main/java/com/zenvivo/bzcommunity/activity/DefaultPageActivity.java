/*
 * Page shown while offline: its button closes the page only once CheckUtil reports a network
 * connection; otherwise it shows a toast and the page stays open.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.CheckUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;

public class DefaultPageActivity extends Activity {
    private Button defaultBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiyity_default_page);
        defaultBt = findViewById(R.id.default_bt);
        defaultBt.setOnClickListener(v -> {
            if (!CheckUtil.isNetworkConnected(DefaultPageActivity.this)) {
                ToastUtil.showShort("网络连接失败，请检查网络...");
            } else finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
