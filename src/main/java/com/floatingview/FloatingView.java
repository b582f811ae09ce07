/*
 * Keeps one process-wide badge controller that rebuilds the view inside the content frame of each
 * screen that starts. The shown flag, text and listener live here rather than in the view, so a
 * badge rebuilt for a new screen gets the same state. show() is the only place a view is built,
 * and it runs only when the flag is set, a container is attached and no view exists yet.
 */
package com.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Shows the floating order-status badge (FloatingMagnetView) over whichever screen is attached.
 * add() turns it on and remove() off; screens attach() when they start and detach() when they
 * stop, and the badge moves along with them.
 */
public class FloatingView {
    private static FloatingView sInstance;
    /**
     * Held weakly so that the controller does not keep a stopped screen's views alive.
     */
    private WeakReference<FrameLayout> mContainer = new WeakReference<>(null);
    private FloatingMagnetView mView;
    private boolean mShown;
    private String mText = "";
    private MagnetViewListener mListener;

    public static synchronized FloatingView get() {
        if (sInstance == null) {
            sInstance = new FloatingView();
        }
        return sInstance;
    }

    public void add() {
        mShown = true;
        show();
    }

    public void remove() {
        mShown = false;
        removeView();
    }

    public void attach(Activity activity) {
        // The old view belongs to the previous screen's context, so it is dropped and a new one is
        // built for this container.
        removeView();
        mContainer = new WeakReference<>(activity.findViewById(android.R.id.content));
        show();
    }

    public void detach(Activity activity) {
        // Detaches only when the stopping screen is the attached one. The next screen's onStart
        // can run before the previous screen's onStop, and this check stops that late onStop from
        // removing the new badge.
        if (mContainer.get() == activity.findViewById(android.R.id.content)) {
            removeView();
            mContainer = new WeakReference<>(null);
        }
    }

    /** Sets the status line and the tap listener. */
    public void listener(String text, MagnetViewListener listener) {
        mText = text;
        mListener = listener;
        // Without a live view, the values wait in the fields until show() builds one.
        if (mView != null) {
            mView.setData(text, listener);
        }
    }

    private void show() {
        FrameLayout container = mContainer.get();
        if (!mShown || container == null || mView != null) {
            return;
        }
        mView = new FloatingMagnetView(container.getContext());
        mView.setData(mText, mListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // 16 dp in pixels: at density 3 this is 48 px, which makes the bottom margin 288 px.
        int margin = (int) (16 * container.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin * 6);
        container.addView(mView, params);
    }

    private void removeView() {
        // The parent check skips a view that has no parent.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // Cleared in every case so that the next show() builds a new view.
        mView = null;
    }
}
