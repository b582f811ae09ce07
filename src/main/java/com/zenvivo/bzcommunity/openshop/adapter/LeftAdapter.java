/*
 * Renders a vertical category list in which the selected row and its two neighbours get distinct
 * backgrounds, with the selected row's text bold and dark. The look is decided by view type rather
 * than in binding. getItemViewType classifies each position against selectedPosition,
 * onCreateViewHolder styles each new holder once for that type, and onBindViewHolder only sets the
 * name. A click reports the layout position to the registered listener and then refreshes the
 * whole list, so types and styles are recomputed from whatever selectedPosition holds after the
 * listener returns.
 */
package com.zenvivo.bzcommunity.openshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.openshop.bean.MarketShopClassificationBean;

import java.util.List;

public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.LeftViewHolder> {

    /**
     * Index of the highlighted row; it starts at the first row, and changing it has no visible
     * effect until the adapter is refreshed.
     */
    private int selectedPosition = 0;

    private final List<MarketShopClassificationBean> left_list;
    private final Context mContext;

    public LeftAdapter(Context context, List<MarketShopClassificationBean> left_list) {
        this.mContext = context;
        this.left_list = left_list;
    }


    /**
     * 每个ITEM类型：0 选中项的上一个，1 选中项，2 选中项的下一个，其余为 -1
     */
    @Override
    public int getItemViewType(int position) {
        // Example with selectedPosition 3: position 2 gets 0, 3 gets 1, 4 gets 2 and every other
        // row gets -1. With selectedPosition 0 no row gets type 0, because no position equals -1.
        int viewType = -1;
        if (position == selectedPosition - 1) {
            viewType = 0;
        } else if (position == selectedPosition) {
            viewType = 1;
        } else if (position == selectedPosition + 1) {
            viewType = 2;
        }
        return viewType;
    }

    public LeftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_left, viewGroup, false);

        LeftViewHolder viewHolder = new LeftViewHolder(view);

        // Built from the inflated text view's current typeface so that only the weight changes.
        Typeface bold = Typeface.create(viewHolder.tv_shop_left.getTypeface(), Typeface.BOLD);

        // Styling once per holder works because RecyclerView pools holders by view type, so a
        // holder made for type 1 is only reused for the selected row; type -1 keeps the layout's
        // defaults.
        switch (viewType) {
            case 0:
                viewHolder.ll_left.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_shop_left_pre, mContext.getTheme()));
                break;
            case 1:
                viewHolder.ll_left.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_shop_left_current, mContext.getTheme()));
                viewHolder.tv_shop_left.setTextColor(Color.parseColor("#37455c"));
                viewHolder.tv_shop_left.setTypeface(bold);
                break;
            case 2:
                viewHolder.ll_left.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_shop_left_next, mContext.getTheme()));
                break;
        }
        return viewHolder;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not refresh the list; a notify method must be called afterwards for the highlight
        // to move.
        this.selectedPosition = selectedPosition;
    }


    @Override
    public void onBindViewHolder(LeftViewHolder holder, int position) {
        // Only the text changes per bind; backgrounds and typeface come from the holder's view
        // type.
        holder.tv_shop_left.setText(left_list.get(position).name);
    }

    @Override
    public int getItemCount() {
        return null != left_list ? left_list.size() : 0;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class LeftViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_left;
        private final TextView tv_shop_left;
        private final View view;

        public LeftViewHolder(View view) {
            super(view);
            this.view = view;
            ll_left = view.findViewById(R.id.ll_left);
            tv_shop_left = view.findViewById(R.id.tv_shop_left);
            // Nothing happens when no listener is set. Otherwise the full refresh after the
            // listener re-runs getItemViewType, so the highlight follows any selectedPosition the
            // listener set.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }

    private OnItemClickListener mOnItemClickListener;//声明自定义的接口

    //定义方法并传给外面的使用者
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //自定义的点击接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
