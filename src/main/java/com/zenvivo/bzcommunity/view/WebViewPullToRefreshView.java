/*
 * The constructor adds the status TextView as the first child, so the view declared in the layout
 * becomes the last child and is drawn over it. onInterceptTouchEvent claims a gesture once it
 * moves down past the slop while the content is pullable. onTouchEvent then moves the content by
 * half the finger's travel. Releasing past mRefreshHeight sets mRefreshing, which blocks new drags
 * until refreshFinish clears it.
 */
package com.zenvivo.bzcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container for the home page's web view. A downward drag that starts while the
 * content may be pulled (OnPullRefreshIsAbleListener, else when it is scrolled to the top) moves
 * the content down over a status line; releasing beyond the threshold starts a refresh, which
 * refreshFinish ends.
 */
public class WebViewPullToRefreshView extends FrameLayout {
    private final int mTouchSlop;
    private final int mRefreshHeight;
    private final TextView mHeader;
    private OnRefreshWebViewListener mListener;
    private float mStartY;
    private boolean mDragging;
    private boolean mRefreshing;

    public WebViewPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Sixty dp in pixels serves as both the header height and the release threshold; at
        // density 3 it is 180px.
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText("下拉刷新");
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshWebViewListener listener) {
        mListener = listener;
    }

    /** Ends a refresh; result 0 means it succeeded. */
    public void refreshFinish(int result) {
        mRefreshing = false;
        mHeader.setText(result == 0 ? "刷新成功" : "刷新失败");
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).start();
        }
    }

    /** The last child: the view declared in the layout (the status line is the first). */
    private View getContent() {
        // With only the header present, nothing can be pulled and both touch methods pass the
        // event on.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private boolean canPullDown(View content) {
        if (content instanceof OnPullRefreshIsAbleListener) {
            return ((OnPullRefreshIsAbleListener) content).canPullDown();
        }
        // canScrollVertically(-1) is false when the content cannot scroll further up, that is,
        // when it sits at its top.
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        // While refreshing, touches go to the content, so a second refresh cannot begin before
        // refreshFinish.
        if (content == null || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop starts a drag; resetting mStartY here keeps
                // the content from jumping by the slop.
                if (ev.getY() - mStartY > mTouchSlop && canPullDown(content)) {
                    mStartY = ev.getY();
                    mDragging = true;
                    mHeader.setText("下拉刷新");
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!mDragging || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Offset is half the finger distance and never negative: a finger 400px below the
                // start gives 200px, past a 180px threshold.
                float offset = Math.max(0, (ev.getY() - mStartY) / 2);
                content.setTranslationY(offset);
                mHeader.setText(offset >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Decides by the current translation, not the last computed offset; without a
                // listener the content always springs back.
                if (content.getTranslationY() >= mRefreshHeight && mListener != null) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    // The content stays lowered by the header height, keeping the status visible,
                    // until refreshFinish animates it back to 0.
                    content.animate().translationY(mRefreshHeight).start();
                    mListener.onRefresh();
                } else {
                    content.animate().translationY(0).start();
                }
                break;
        }
        return true;
    }
}
