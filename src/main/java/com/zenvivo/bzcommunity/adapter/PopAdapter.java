/*
 * Builds the option buttons of a specification picker, one row per
 * MarketShopSpecificationsDetails, each a single TextView holding name and price. setCheckItem
 * stores one position and redraws. fillValue then styles that row as checked and every other row
 * as unchecked. Items whose active state is 1, 2 or 7 show the active price followed by the
 * regular price struck through.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.openshop.bean.MarketShopSpecificationsDetails;

import java.util.List;

public class PopAdapter extends BaseAdapter {
    private final Context context;
    private final List<MarketShopSpecificationsDetails> list;
    private final String active_price;

    public PopAdapter(Context context, List<MarketShopSpecificationsDetails> list, String active_price) {
        this.context = context;
        this.list = list;
        this.active_price = active_price;
    }

    /**
     * Starts at 0, so the first row shows as checked before any call. With -1, fillValue leaves
     * text color and background untouched.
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

    private void fillValue(int position, PopAdapter.ViewHolder holder) {
        String name = list.get(position).getName();
        String price = list.get(position).getPrice();
        int is_active = list.get(position).getIs_active();
        String active_price = String.valueOf(list.get(position).getActive_price());
        // This is the default label. For example, name "Large" and price "12" give "Large￥12".
        String title = name+"￥"+price;//拼接字符串
        String active_title = "";
        // For these states the label is the active title, a space, the regular price and a
        // trailing space. For example, name "Large", active price 9 and price "12" give "Large￥9
        // ￥12 ". The width is then set to 150 pixels.
        if (is_active==1|| is_active==2 ||is_active==7) {
            active_title=name+"￥"+active_price;
            title=active_title+" ￥"+price+" ";
            holder.mText.setWidth(150);
        }
        // A price equal to the string "0" shows only the name, with no price and no strike.
        if (!"0".equals(price)){
            //设置中划线
            Spannable spannable = new SpannableString(title);
            // The strike starts one character past the active title, skipping the space. In the
            // example it covers "￥12 " and leaves "Large￥9" plain. Items outside the three states
            // have an empty active title and get no strike.
            if(!active_title.isEmpty())
                spannable.setSpan(new StrikethroughSpan(), active_title.length()+1, title.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mText.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            holder.mText.setText(name);
        }
        if (checkItemPosition != -1) {
            if(checkItemPosition == position) {
                holder.mText.setTextColor(Color.parseColor("#FF6200"));
                holder.mText.setBackground(ResourcesCompat.getDrawable(
                        context.getResources(),R.drawable.kouweixuanzhe,null));
            } else {
                holder.mText.setTextColor(ResourcesCompat.getColor(
                        context.getResources(),R.color.my_order,context.getTheme()));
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
