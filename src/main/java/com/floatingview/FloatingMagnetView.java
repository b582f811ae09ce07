/*
 * A FrameLayout that tells taps from drags by the system touch slop. onInterceptTouchEvent lets
 * touches reach child views until the finger moves past the slop, then claims the gesture.
 * onTouchEvent moves the view by the finger's screen offset from the down point. On release, a
 * drag ends in an animated snap to the left or right edge of the parent, while a release without a
 * drag counts as a click.
 */
package com.floatingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.common.base.databinding.EnFloatingViewBinding;

/**
 * The floating order-status badge: an icon with a status line. The user can drag it; when let go
 * it snaps to the nearer side of its container. A tap is reported to the MagnetViewListener, the
 * hide button takes it off the screen.
 */
public class FloatingMagnetView extends FrameLayout {
    private final EnFloatingViewBinding binding;
    /**
     * Distance in pixels that a finger may move before the gesture counts as a drag.
     */
    private final int mTouchSlop;
    private MagnetViewListener mListener;
    /**
     * Screen coordinates of the down event; raw values stay valid while the view itself moves.
     */
    private float mDownRawX;
    private float mDownRawY;
    /**
     * The view's own position at the down event, which drag offsets are added to.
     */
    private float mDownX;
    private float mDownY;
    /**
     * True once the current gesture has passed the slop; reset on every down.
     */
    private boolean mDragging;

    public FloatingMagnetView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        binding = EnFloatingViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Goes through the singleton so that its shown flag is cleared as well and the badge does
        // not come back on the next screen.
        binding.riderHide.setOnClickListener(v -> FloatingView.get().remove());
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(this);
            }
        });
    }

    /**
     * Package-private; FloatingView calls it both when it creates the view and when the text or
     * listener changes.
     */
    void setData(String text, MagnetViewListener listener) {
        binding.riderText.setText(text);
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // The down is recorded here too, because a down on a child such as the hide button
            // never reaches onTouchEvent.
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moved(ev)) {
                    mDragging = true;
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the child and sends it to
        // onTouchEvent.
        return mDragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // After an interception, later moves arrive with mDragging already true; a gesture
                // that started on the view itself needs moved() here.
                if (mDragging || moved(ev)) {
                    mDragging = true;
                    // Example: a down at rawX 300 with the view at x 500, followed by a move to
                    // rawX 340, puts the view at x 540.
                    setX(mDownX + ev.getRawX() - mDownRawX);
                    setY(mDownY + ev.getRawY() - mDownRawY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    snapToEdge();
                } else {
                    // A release without a drag is a tap, so performClick runs the click listener
                    // set in the constructor.
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel never clicks, but a drag that has started still snaps, so the view is
                // not left in mid-screen.
                if (mDragging) {
                    mDragging = false;
                    snapToEdge();
                }
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    private void startTouch(MotionEvent ev) {
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mDownX = getX();
        mDownY = getY();
        mDragging = false;
    }

    private boolean moved(MotionEvent ev) {
        // Either axis alone is enough: with a slop of 8, moving 5 px across and 9 px down counts
        // as moved.
        return Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop;
    }

    private void snapToEdge() {
        View parent = (View) getParent();
        // No parent means the view has been removed, so there is nothing to snap to.
        if (parent == null) {
            return;
        }
        // Compares centres: in a parent 1080 px wide, a 200 px view at x 300 has its centre at
        // 400, which is below 540, so it goes to x 0; otherwise it would go to x 880.
        boolean toLeft = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        // Clamps y into 0 .. parentHeight - height; if the view is taller than the parent, max()
        // pins it at 0.
        float y = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
        animate().x(toLeft ? 0 : parent.getWidth() - getWidth()).y(y).start();
    }
}
