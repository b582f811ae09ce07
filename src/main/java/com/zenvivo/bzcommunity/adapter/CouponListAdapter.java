/*
 * Shows coupons in a RecyclerView, one inflated row per CouponModel. Each row fills four text
 * views from the model, and a tap on its use button is passed to an optional listener as the row's
 * position.
 */
package com.zenvivo.bzcommunity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.CouponModel;

import java.util.List;

public class CouponListAdapter extends  RecyclerView.Adapter<CouponListAdapter.ViewHolder> {
    /**
     * The adapter keeps the caller's list, not a copy, so changes made through this field or the
     * caller's reference show up on the next bind and in getItemCount.
     */
    public List<CouponModel> couponList;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CouponListAdapter(List<CouponModel> couponList) {
        this.couponList = couponList;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title,title1,title2,title3,shiYong;
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            title1 = view.findViewById(R.id.title1);
            title2 = view.findViewById(R.id.title2);
            title3 = view.findViewById(R.id.title3);
            shiYong = view.findViewById(R.id.shiYong);
        }
    }
    @NonNull
    @Override
    public CouponListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_couponlist_item, parent, false);
        return new CouponListAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CouponListAdapter.ViewHolder holder, int position) {
        CouponModel couponModel = couponList.get(position);
        // Builds the labels from the model. For example, consumption 50 and muchv 10 give "满50元使用"
        // and "￥10". over_time is shown through its toString.
        holder.title1.setText("满"+couponModel.getConsumption()+"元使用");
        holder.title2.setText("￥"+couponModel.getMuchv());
        holder.title3.setText(couponModel.getOver_time().toString());
        holder.title.setText(couponModel.getNotice());
        // The position is captured when the row is bound, but the listener is read at click time.
        // A listener set after binding still receives clicks.
        holder.shiYong.setOnClickListener(view -> {
                    if (listener != null) {
                       listener.onClick(position);
                    }
                }
        );

    }
    @Override
    public int getItemCount() {
        return couponList.size();
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

}
