/*
 * Backs a ListView of product search results, one row per bean, showing the title, the price after
 * a ¥ sign, the units sold and a picture loaded with Glide. The adapter keeps the caller's list
 * rather than a copy, so its size and contents come straight from that list. Rows reuse recycled
 * views, and a ViewHolder kept in each view's tag spares repeated lookups.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.ChaoshisousuoshangpingBean;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;

import java.util.List;

public class SscsspAdapter extends BaseAdapter {

    private final List<ChaoshisousuoshangpingBean> mList;
    private final LayoutInflater inflater;
    private final Context mContext;

    public SscsspAdapter(Context context, List<ChaoshisousuoshangpingBean> mList) {
        this.mContext=context;
        this.mList=mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available; a recycled one already carries its
        // ViewHolder in the tag.
        if (view == null) {
            //使用自定义的list_items作为Layout
            view = inflater.inflate(R.layout.item_bean_list, null);
            //减少findView的次数
            holder = new ViewHolder();
            //初始化布局中的控件
            holder.item_search_tv_title = (TextView) view.findViewById(R.id.item_search_tv_title);
            holder.item_search_tv_content = (TextView) view.findViewById(R.id.item_search_tv_content);
            holder.item_search_tv_comments = (TextView) view.findViewById(R.id.item_search_tv_comments);
            holder.item_search_iv_icon = (ImageView) view.findViewById(R.id.item_search_iv_icon);

            holder.bdgwc = (ImageView) view.findViewById(R.id.bdgwc);
            //设置holder到view
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //获取到listView中指定的数据
        ChaoshisousuoshangpingBean bean = (ChaoshisousuoshangpingBean) getItem(i);

        //设置每个控件的值
        holder.item_search_tv_title.setText(bean.title.trim());
        // title, price and sales_number are each trimmed, so all must be non-null; e.g. price "
        // 12.50" shows as ¥ 12.50.
        holder.item_search_tv_content.setText("¥ " + bean.price.trim());
        holder.item_search_tv_comments.setText("已售" + bean.sales_number.trim() + "件");

        // lbpic goes through MyUrlUtilsImage.getFullURL before loading, and the launcher icon
        // shows until the image arrives.
        Glide.with(mContext)
                .load(MyUrlUtilsImage.getFullURL(bean.lbpic))  //传入图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)  //缓存所有图片
                .placeholder(R.mipmap.ic_launcher)    //图片加载之前的位置替代图片
                .into(holder.item_search_iv_icon);


        return view;
    }


    /**
     * Holds a row's views so that each one is looked up only once per inflated row.
     */
    static class ViewHolder {
        public TextView item_search_tv_title;
        public TextView item_search_tv_comments;
        public TextView item_search_tv_content;
        public ImageView item_search_iv_icon;
        public ImageView bdgwc;
    }
}
