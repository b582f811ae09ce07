/*
 * Defines a minimal BaseActivity subclass that sets a loading layout and fills its text in the
 * hook methods, then checks after setup that the text is shown. The assertion holds only if
 * findView and initView both run after setContentView, with findView first.
 */
package com.common.base.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.common.base.R;
import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseActivityTest extends AppTest {

    public static class LoadingScreen extends BaseActivity {
        TextView text;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_loading);
        }

        @Override
        protected void findView() {
            text = findViewById(R.id.tv_text);
        }

        @Override
        protected void initView() {
            // Uses the field set in findView; were initView to run first, text would be null here.
            text.setText("正在加载");
        }

        @Override
        protected void setOnClick() {
        }
    }

    @Test
    public void theSubclassLayoutIsShownAndItsViewsAreFound() {
        LoadingScreen screen = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        assertEquals("正在加载", ((TextView) screen.findViewById(R.id.tv_text)).getText().toString());
    }
}
