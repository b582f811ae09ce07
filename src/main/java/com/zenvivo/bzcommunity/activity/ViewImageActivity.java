/*
 * Full-screen image viewer: loads the "url" extra, completed by MyUrlUtilsImage.getFullURL, into
 * the bound image with Glide, and any tap on the image closes it.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.zenvivo.bzcommunity.databinding.ChakanimgActivityBinding;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;

/**
 * 查看大图：显示extra "url"给出的图片（相对路径按图片服务器补全），点击关闭。
 */
public class ViewImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChakanimgActivityBinding binding = ChakanimgActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String url = getIntent().getStringExtra("url");
        // Glide.with(this) ties the load to this activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(this)
                .load(MyUrlUtilsImage.getFullURL(url))
                .into(binding.imgdt);
        binding.imgdt.setOnClickListener(v -> finish());
    }
}
