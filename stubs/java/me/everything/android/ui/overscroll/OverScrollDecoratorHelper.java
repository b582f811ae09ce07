// Stand-in for the overscroll-decor library's OverScrollDecoratorHelper. The iOS-like bounce at the ends
// of a list is only a visual effect, so setting it up leaves the RecyclerView as it is.
package me.everything.android.ui.overscroll;

import androidx.recyclerview.widget.RecyclerView;

public final class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;

    private OverScrollDecoratorHelper() {
    }

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
    }
}
