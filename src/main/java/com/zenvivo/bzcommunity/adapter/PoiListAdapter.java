/*
 * Shows map search results (PoiItemV2) in a ListView, with one row per item showing its title and
 * snippet. The caller replaces the whole list through setList, which copies the items into an
 * adapter-owned list and redraws. The caller marks one row through setSelectedPos. getView reads
 * both the list and the selected position on every bind. Row 0 always gets a colored
 * four-character prefix before its title, whether or not it is selected.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItemV2;
import com.zenvivo.bzcommunity.R;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseAdapter {
    private final Context ctx;
    private final List<PoiItemV2> list = new ArrayList<>();
    /**
     * -1 means no row is selected, because no position equals it. setSelectedPos does not call
     * notifyDataSetChanged, so a change shows only after the list is next redrawn.
     */
    private int selectedPos = -1;

    public PoiListAdapter(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PoiItemV2 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and gets its three views cached in a ViewHolder tag. A
        // recycled row reads that tag back instead of searching the views again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.maplistview_item, null);
            holder.poititle = convertView.findViewById(R.id.poititle);
            holder.poimiaoshu = convertView.findViewById(R.id.poimiaoshu);
            holder.selected = convertView.findViewById(R.id.selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PoiItemV2 item = list.get(position);
        // The prefix "[当前]" is four characters, so the span from 0 to 4 colors exactly it. For
        // example, title "Park" gives "[当前]Park" with only the first four characters colored.
        if (position == 0) {
            String text = "[当前]" + item.getTitle();
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#65A3E0"));
            spannable.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.poititle.setText(spannable);
        } else {
            holder.poititle.setText(item.getTitle());
        }

        holder.poimiaoshu.setText(item.getSnippet());

        // Both branches set the visibility, so a recycled view never keeps the mark of the row it
        // showed before.
        if (selectedPos == position) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to poiResult do not reach the
     * adapter. A null argument throws in addAll.
     */
    public void setList(List<PoiItemV2> poiResult) {
        list.clear();
        list.addAll(poiResult);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView poititle;
        TextView selected;
        TextView poimiaoshu;
    }
}
