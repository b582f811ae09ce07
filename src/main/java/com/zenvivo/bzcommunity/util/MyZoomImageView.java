/*
 * Scales the whole view with setScaleX and setScaleY from pinch gestures, keeping the running
 * scale in mScale between events.
 */
package com.zenvivo.bzcommunity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that the user can pinch to zoom (1x to 4x, around the pinch point).
 */
public class MyZoomImageView extends AppCompatImageView {
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;

    public MyZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to the range 1 to 4, e.g. 3.5 times a factor of 1.5 gives 5.25, which is
                // held at 4.
                mScale = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
                // The pivot follows the fingers' focus point, so the zoom grows from there rather
                // than from the view's centre.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Always returns true, so the view keeps getting the rest of each gesture's events,
        // including the second finger's.
        return true;
    }
}
