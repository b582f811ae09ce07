/*
 * A single full-size, center-cropped ImageView shows the image at mIndex. setImageUrls resets to
 * the first image, and startPlay posts mNext, which advances the index cyclically, loads that
 * image and reposts itself. All timing runs on the view's own message queue, so
 * onDetachedFromWindow removes the pending step and ends the loop.
 */
package com.zenvivo.bzcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;

/**
 * Image slideshow: shows the images one after another, advancing every few seconds once
 * startPlay is called. Relative image paths are resolved against the image host.
 */
public class SlideShowView extends FrameLayout {
    private final ImageView mImageView;
    /**
     * Starts empty, so show and mNext do nothing until setImageUrls is called.
     */
    private String[] mImageUrls = new String[0];
    private int mIndex;
    private long mIntervalMs;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mImageUrls.length > 0) {
                // The index wraps around: with three images it goes 0, 1, 2, 0.
                mIndex = (mIndex + 1) % mImageUrls.length;
                show();
                // Reposts only while there are images, so an empty list ends the loop until
                // startPlay runs again.
                postDelayed(this, mIntervalMs);
            }
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrls(String[] imageUrls) {
        mImageUrls = imageUrls;
        mIndex = 0;
        show();
    }

    /** Starts advancing every intervalSeconds seconds. */
    public void startPlay(int intervalSeconds) {
        mIntervalMs = intervalSeconds * 1000L;
        // Removing first keeps a single loop when startPlay is called twice, and restarts the wait
        // with the new interval.
        removeCallbacks(mNext);
        postDelayed(mNext, mIntervalMs);
    }

    private void show() {
        if (mImageUrls.length > 0) {
            Glide.with(getContext()).load(MyUrlUtilsImage.getFullURL(mImageUrls[mIndex].trim()))
                    .placeholder(R.mipmap.ic_launcher).into(mImageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
