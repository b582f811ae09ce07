/*
 * Grid layout manager whose vertical scrolling can be turned off at run time through
 * setScrollEnabled; all three constructors pass straight to GridLayoutManager, and scrolling
 * starts enabled.
 */
package com.zenvivo.bzcommunity.fragment.supermarket;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private boolean isScrollEnabled = true;

    /**
     * 是否可以滚动
     */
    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    /**
     * 是否可以垂直滚动
     */
    @Override
    public boolean canScrollVertically() {
        // Both the flag and the superclass check must pass, so a horizontal grid never scrolls
        // vertically even with the flag set to true.
        return isScrollEnabled && super.canScrollVertically();
    }
}
