/*
 * Supplies rows to an AdapterView for feedback entries. Each row shows the sender's name, time and
 * message, plus a reply block with its time and text when the entry has a reply. The adapter reads
 * the list object given to its constructor, and setData appends to that same list. getView reuses
 * row views through a ViewHolder kept in the view's tag and sets every shown field on each call.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.YijianfankuisujuBean;

import java.util.List;

public class YiyianfankuiAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, so changes through either reference show in both.
     */
    private List<YijianfankuisujuBean> mListy;
    private final LayoutInflater inflater;
    private final Context mContext;

    public YiyianfankuiAdapter(Context ctx, List<YijianfankuisujuBean> list) {
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
        mListy = list;
    }

    /**
     * Appends rather than replaces and calls no notify method, so the view shows the new entries
     * only after notifyDataSetChanged. list must not be null.
     */
    public void setData(List<YijianfankuisujuBean> list) {
        mListy.addAll(list);

    }

    @Override
    public int getCount() {
        return mListy.size();
    }

    @Override
    public Object getItem(int position) {
        if (mListy != null)
            return mListy.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when entries before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise its ViewHolder comes
        // back from the tag.
        if (convertView == null) {
            //实例化
            holder = new ViewHolder();
            // Inflated with no parent, so the layout params on the XML root are not applied.
            convertView = inflater.inflate(R.layout.yijianfankuaiitem, null);
            holder.nameyijian = (TextView) convertView.findViewById(R.id.nameyijian);
            holder.shijianyijian = (TextView) convertView.findViewById(R.id.shijianyijian);
            holder.textyijian = (TextView) convertView.findViewById(R.id.textyijian);
            holder.shijianyijiankf = (TextView) convertView.findViewById(R.id.shijianyijiankf);
            holder.textyijiankf = (TextView) convertView.findViewById(R.id.textyijiankf);
            holder.kefuid = (LinearLayout) convertView.findViewById(R.id.kefuid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only an empty reply hides the reply block. A recycled row keeps its old reply texts, but
        // they stay hidden. All shown fields are trimmed.
        if (("").equals(mListy.get(position).reply)) {
            holder.kefuid.setVisibility(View.GONE);
            holder.nameyijian.setText(mListy.get(position).name.trim());
            holder.shijianyijian.setText(mListy.get(position).add_time.trim());
            holder.textyijian.setText(mListy.get(position).content.trim());
        } else {
            holder.kefuid.setVisibility(View.VISIBLE);
            holder.nameyijian.setText(mListy.get(position).name.trim());
            holder.shijianyijian.setText(mListy.get(position).add_time.trim());
            holder.textyijian.setText(mListy.get(position).content.trim());

            holder.shijianyijiankf.setText(mListy.get(position).reply_time.trim());
            holder.textyijiankf.setText(mListy.get(position).reply.trim());
        }
        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        private TextView nameyijian;
        private TextView shijianyijian;
        private TextView textyijian;
        private TextView shijianyijiankf;
        private TextView textyijiankf;
        private LinearLayout kefuid;
    }
}
