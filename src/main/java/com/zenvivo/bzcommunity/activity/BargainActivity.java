/*
 * Shows the price passed in the "price" extra on a small screen that closes when either of its two
 * images is tapped.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;

public class BargainActivity extends Activity  implements View.OnClickListener {
   private ImageView imag_guanbi,imag_wzdl;
   private TextView textjia;
   private String price;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bargain_layout);
        price=getIntent().getStringExtra("price");
        initlaout();
    }
    private void initlaout(){
        imag_guanbi=findViewById(R.id.imag_guanbi);
        textjia=findViewById(R.id.textjia);
        textjia.setText(price);
        imag_wzdl=findViewById(R.id.imag_wzdl);
        imag_guanbi.setOnClickListener(this);
        imag_wzdl.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Both images only call finish(). No result is set, so a caller waiting for a result
        // receives RESULT_CANCELED.
        switch (v.getId()){
            case R.id.imag_guanbi:
                finish();
                break;
            case R.id.imag_wzdl:
                finish();
                break;
                default:
                    break;
        }
    }
}
