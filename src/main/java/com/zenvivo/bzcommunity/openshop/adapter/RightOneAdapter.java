/*
 * Shows subcategory names as rounded cards. The card at selectedPosition is filled orange with
 * white text, and all others are light grey with dark text. Colours are applied on every bind from
 * selectedPosition, so a changed selection only shows after a refresh. A click forwards the layout
 * position to the registered listener and then refreshes all rows.
 */
package com.zenvivo.bzcommunity.openshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.openshop.bean.MarketShopTwoClassificationBean;

import java.util.List;

public class RightOneAdapter extends RecyclerView.Adapter<RightOneAdapter.RightONeViewHolder> {

    private final Context mContext;
    private final List<MarketShopTwoClassificationBean> right_list;
    private int selectedPosition = 0;

    public RightOneAdapter(Context context, List<MarketShopTwoClassificationBean> right_list) {
        this.mContext = context;
        this.right_list = right_list;
    }

    private OnItemClickListener mOnItemClickListener;// 声明自定义的接口
    public interface OnItemClickListener {// 自定义的点击接口
        void onItemClick(View v, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {// 定义方法并传给外面的使用者
        this.mOnItemClickListener = listener;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores the index only; rows are recoloured on their next bind.
        this.selectedPosition = selectedPosition;
    }

    public RightONeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_right_one, viewGroup, false);
        return new RightONeViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RightONeViewHolder holder, int position) {
        holder.tv_shop_right_one.setText(right_list.get(position).name);
        // Both branches set the background and the text colour, so a recycled card never keeps the
        // colours of the row it showed before.
        if (selectedPosition == position) {
            holder.ca_right.setCardBackgroundColor(Color.parseColor("#FF6200"));
            holder.tv_shop_right_one.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.ca_right.setCardBackgroundColor(Color.parseColor("#f8f8f8"));
            holder.tv_shop_right_one.setTextColor(Color.parseColor("#393939"));
        }

        // CardView takes the radius in pixels, so the visible rounding varies with screen density.
        holder.ca_right.setRadius(20);


    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null != right_list ? right_list.size() : 0;
    }

    public class RightONeViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_shop_right_one;
        private final CardView ca_right;
        private final View view;

        public RightONeViewHolder(View view) {
            super(view);
            tv_shop_right_one = view.findViewById(R.id.tv_shop_right_one);
            ca_right = view.findViewById(R.id.ca_right);
            this.view=view;

            // Nothing happens when no listener is set. Otherwise notifyDataSetChanged rebinds
            // every card after the listener runs, picking up any selectedPosition it changed.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }

}
