/*
 * Shows a block of text passed in by the launching screen, with a back image that closes the
 * screen.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;

public class ContentDisplayActivity extends Activity {
    private TextView textview;
    private ImageView imagxxfh;
    private String xslr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contentdisplay_layout);
        Intent intent=getIntent();
        // The caller must supply the "xslr" string extra; it is trimmed here, and initlayout then
        // adds six spaces in front as a first-line indent.
        xslr=(intent.getStringExtra("xslr")).trim();
        initlayout();
    }

    private void initlayout() {
        textview=findViewById(R.id.textview);
        imagxxfh=findViewById(R.id.imagxxfh);
        textview.setText("      "+xslr);
        imagxxfh.setOnClickListener(v -> {
            finish();
        });
    }
}
