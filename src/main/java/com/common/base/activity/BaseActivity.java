package com.common.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.common.base.R;

public abstract class BaseActivity extends Activity {
    protected abstract void setOnClick();

    protected abstract void initView();

    protected abstract void findView();

    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclass hooks run only after the given layout is inflated and the title view (when the
        // layout holds the title layout) is looked up, in the order findView, initView, setOnClick.
        super.setContentView(layoutResID);
        tv = findViewById(R.id.tv_title_layout);
        findView();
        initView();
        setOnClick();
    }

    /**
     * Before setContentView runs, the title view is null and this call does nothing.
     */
    public void setTitle(String text) {
        if (tv != null)
            tv.setText(text);
    }
}
