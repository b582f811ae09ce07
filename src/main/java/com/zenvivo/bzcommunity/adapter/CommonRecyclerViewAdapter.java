/*
 * Generic adapter. onCreateViewHolder inflates the layout from getLayoutViewId and attaches one
 * click listener per row view. onBindViewHolder passes the list element at each position to
 * convert. getItemCount reads the list's size. Because the caller's list is held directly, callers
 * change that list and then call a notify method.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * describe: RecyclerView通用适配器，与CommonRecyclerViewHolder配合使用。
 * Subclasses name the item layout (getLayoutViewId) and fill each row (convert). The adapter
 * keeps the caller's list itself.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

    protected final Context mContext;
    protected final List<T> mData;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int position);
    }

    public CommonRecyclerViewAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract void convert(CommonRecyclerViewHolder holder, T t, int position);

    public abstract int getLayoutViewId(int viewType);

    /**
     * May be set or replaced at any time, since the row listener looks it up on each click.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutViewId(viewType), parent, false);
        CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(view);
        // Attached once per created holder, not per bind; the position is read at click time with
        // getLayoutPosition, so a moved row reports where it is now.
        view.setOnClickListener(v -> {
            if (mOnRecyclerViewItemClickListener != null) {
                mOnRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        // The position indexes mData directly, so the list must not shrink without a matching
        // notify call.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
