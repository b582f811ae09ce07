package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.PingLunBean;

import java.util.List;

/**
 * 店铺评论列表：昵称、评论日期（add_time的日期部分）、内容和星级。
 */
public class PinglunAdapter extends RecyclerView.Adapter<PinglunAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<PingLunBean> mList;

    /**
     * Keeps the caller's list itself, so setData also adds to that list.
     */
    public PinglunAdapter(Context context, List<PingLunBean> mDatas) {
        mContext = context;
        mList = mDatas;
    }

    /**
     * Appends the next page and shows it.
     */
    public void setData(List<PingLunBean> getMoreFavoriteProduct) {
        int count = mList.size();
        mList.addAll(getMoreFavoriteProduct);
        notifyItemRangeInserted(count, getMoreFavoriteProduct.size());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_time;
        final TextView tv_nr;
        final RatingBar xingxing;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.pinglunname);
            tv_time = view.findViewById(R.id.pingluntime);
            tv_nr = view.findViewById(R.id.pinglunneirong);
            xingxing = view.findViewById(R.id.pinglunxingxing);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pinglinitempl, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        PingLunBean bean = mList.get(i);
        holder.tv_name.setText(bean.nickname);
        // add_time is "yyyy-MM-dd HH:mm:ss"; only the date before the space is shown.
        String time = bean.add_time == null ? "" : bean.add_time;
        int space = time.indexOf(" ");
        holder.tv_time.setText(space < 0 ? time : time.substring(0, space));
        holder.tv_nr.setText(bean.conter);
        try {
            holder.xingxing.setRating(Float.parseFloat(bean.meets));
        } catch (Exception e) {
            holder.xingxing.setRating(0);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
