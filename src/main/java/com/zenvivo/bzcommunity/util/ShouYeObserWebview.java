/*
 * WebView that forwards each scroll change to an optional callback and exposes a flag that the
 * pull-to-refresh parent reads through canPullDown.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import com.zenvivo.bzcommunity.view.OnPullRefreshIsAbleListener;

/**
 * The home page's WebView (a system android.webkit.WebView, as its page code uses). It reports its scroll position to a callback and tells the
 * surrounding WebViewPullToRefreshView whether a pull-down may start.
 */
public class ShouYeObserWebview extends WebView implements OnPullRefreshIsAbleListener {
    private OnScrollChangedCallback mOnScrollChangedCallback;
    /**
     * False until setCanPullDown is called, so pulling down is blocked by default.
     */
    private boolean canPullDown;

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }

    public ShouYeObserWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call comes first, so the WebView's own scroll handling runs before the
        // callback.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Only the new horizontal and vertical offsets are passed on; the old ones are
            // dropped.
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    @Override
    public boolean canPullDown() {
        return canPullDown;
    }
}
