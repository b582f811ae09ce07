/*
 * Wraps a RecyclerView row view and caches child lookups by id, so setText and setImage find each
 * view once per holder and then reuse it on later binds.
 */
package com.zenvivo.bzcommunity.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * describe: ViewHolder基类
 */

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 通过viewId获得控件
     */
    public <T> T getView(int viewId) {
        // Checks the cache first. On a miss, findViewById runs and its result is stored under
        // viewId. The cast to T is unchecked, so a wrong target type fails where the caller
        // assigns the result.
        View view = mViews.get(viewId);

        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }

        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setImage(ImageView iv, int imageId) {
        iv.setImageResource(imageId);
    }

    public void setImage(int viewId, int imageId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(imageId);
    }
}
