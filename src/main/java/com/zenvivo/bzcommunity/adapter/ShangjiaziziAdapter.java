/*
 * Shows image records (YyzzimgBean) in a RecyclerView, each row a title and an image loaded with
 * Glide. Tapping the image opens ViewImageActivity with the bean's pic value as the "url" extra.
 * Tapping the row root goes to the optional OnItemClickListener. setData appends to the list given
 * to the constructor and notifies only the inserted range, so existing rows are not rebound.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.ShangjiaZhiziActivity;
import com.zenvivo.bzcommunity.activity.ViewImageActivity;
import com.zenvivo.bzcommunity.bean.YyzzimgBean;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;

import java.util.List;

public class ShangjiaziziAdapter extends RecyclerView.Adapter<ShangjiaziziAdapter.MyViewHolder> {

    /**
     * Typed as the activity itself, because the adapter uses it for inflating, for Glide and for
     * starting ViewImageActivity.
     */
    public final ShangjiaZhiziActivity mContext;
    private final List<YyzzimgBean> mDatas;

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public OnItemClickListener mOnItemClickListener;


    public ShangjiaziziAdapter(ShangjiaZhiziActivity context, List<YyzzimgBean> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
    }

    //更新添加数据的方法
    public void setData(List<YyzzimgBean> list) {
        if (list != null) {
            // count is read before addAll, so it is the first new index. For example, 3 items plus
            // 2 new ones notifies positions 3 and 4. A null list changes nothing.
            int count = mDatas.size();
            mDatas.addAll(list);
            notifyItemRangeInserted(count, list.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    // 自定义 ViewHolder 类，所有的控件都在这里进行查找
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final LinearLayout llViewHolder;
        final TextView sjzzname;
        final ImageView sjzzimg;

        public MyViewHolder(View view) {
            super(view);
            sjzzname = view.findViewById(R.id.sjzzname);
            sjzzimg = view.findViewById(R.id.sjzzimg);
            // 设置点击事件
            llViewHolder = (LinearLayout) view;
            llViewHolder.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.sjzz_item,
                parent,
                false);
        // 返回 ViewHolder
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        YyzzimgBean bean = mDatas.get(position);
        holder.sjzzname.setText(bean.title);
        // The request is tied to the activity's lifecycle, and the stored path goes through
        // getFullURL first. DiskCacheStrategy.ALL caches both the fetched data and the decoded
        // result. A failed load shows the launcher icon.
        Glide.with(mContext)
                .load(MyUrlUtilsImage.getFullURL(bean.pics))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_launcher)
                .into(holder.sjzzimg);
        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before. This way the lambda always captures the bean now displayed.
        holder.sjzzimg.setOnClickListener(view -> {
             Intent intent = new Intent();
             intent.setClass(mContext, ViewImageActivity.class);
             intent.putExtra("url",bean.pic);
             mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
