/*
 * Lists the names of MarketShop_goods_erji_goods_specificcations as selectable option buttons. It
 * uses the same item layout as the price picker, but shows the name only. setCheckItem records one
 * position and redraws. fillValue then gives that row the checked color and background, and every
 * other row the unchecked pair.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.openshop.bean.MarketShop_goods_erji_goods_specificcations;

import java.util.List;

public class PopWDAdapter extends BaseAdapter {
    private final Context context;
    private final List<MarketShop_goods_erji_goods_specificcations> list;

    public PopWDAdapter(Context context, List<MarketShop_goods_erji_goods_specificcations> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Defaults to 0, so the first option shows as checked at start. With -1, all styling is
     * skipped and a recycled view keeps whatever look it had.
     */
    private int checkItemPosition = 0;

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the ViewHolder stored as the tag of a recycled view. A new view is inflated
        // without a parent and tagged once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.popwdkw_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, PopWDAdapter.ViewHolder holder) {
        holder.mText.setText(list.get(position).getName());
        if (checkItemPosition != -1) {
            // Both branches set color and background, so a recycled button never keeps the look of
            // the row it showed before.
            if(checkItemPosition == position) {
                holder.mText.setTextColor(Color.parseColor("#FF6200"));
                holder.mText.setBackground(ResourcesCompat.getDrawable(
                        context.getResources(),R.drawable.kouweixuanzhe,null));
            } else {
                holder.mText.setTextColor(Color.parseColor("#F5F6F8"));
                holder.mText.setBackground(ResourcesCompat.getDrawable(
                        context.getResources(),R.drawable.kouweiquxiaoxuanzhe,null));
            }

        }
    }

    static class ViewHolder {
        final TextView mText;
        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.kouweinianniu);
        }
    }
}
