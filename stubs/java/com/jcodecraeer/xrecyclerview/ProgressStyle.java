// Stand-in for the XRecyclerView ProgressStyle constants (the look of the refresh / load-more spinner).
package com.jcodecraeer.xrecyclerview;

public final class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;

    private ProgressStyle() {
    }
}
