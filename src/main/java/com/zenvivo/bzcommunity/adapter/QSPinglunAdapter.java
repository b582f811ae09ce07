/*
 * Binds review records (QiShouPingLunBean) to RecyclerView rows showing name, date, text and a
 * star rating. The constructor keeps the caller's list itself, and setData appends to that same
 * list. Each row sends clicks on its root view to the listener given through
 * setOnItemClickListener, but only when one has been set. Binding guards every field, so malformed
 * records produce blank text or zero stars instead of an exception escaping onBindViewHolder.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.QiShouPingLunBean;

import java.util.List;

public class QSPinglunAdapter extends RecyclerView.Adapter<QSPinglunAdapter.MyViewHolder> {

    private final Context mContext;
    private final LayoutInflater inflater;
    private final List<QiShouPingLunBean> mList;
    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public OnItemClickListener mOnItemClickListener;

    public QSPinglunAdapter(Context context, List<QiShouPingLunBean> mDatas) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The list is shared with the caller, so additions through setData are visible to the
        // caller and the caller's changes are visible here.
        mList=mDatas;
    }

    public void setData(List<QiShouPingLunBean> list) {
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    // 自定义 ViewHolder 类，所有的控件都在这里进行查找
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final RelativeLayout llViewHolder;
        final TextView tv_name;
        final TextView tv_time;
        final TextView tv_nr;
        final RatingBar xingxing;


        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.pinglunname);
            tv_time=view.findViewById(R.id.pingluntime);
            tv_nr=view.findViewById(R.id.pinglunneirong);
            xingxing=view.findViewById(R.id.pinglunxingxing);
            // 设置点击事件
            llViewHolder = (RelativeLayout) view;
            llViewHolder.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getLayoutPosition gives the row's place in the current layout, which can differ
                // from the adapter position while updates are still pending.
                mOnItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, because the RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pinglinitempl,
                parent,
                false);
        // 返回 ViewHolder
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        if (myViewHolder != null) {
            // A missing name or text shows empty, a time without a space or a non-numeric meets
            // clears that view, so a recycled row keeps nothing of the review it showed before.
            try {
                QiShouPingLunBean fcface = mList.get(i);
                // A null nickname shows as empty text. Otherwise surrounding whitespace is
                // trimmed.
                myViewHolder.tv_name.setText(fcface.nickname == null ? "" : fcface.nickname.trim());
                try {
                    // Keeps the text before the first space. With no space, indexOf gives -1,
                    // substring throws, and the time view is cleared.
                    myViewHolder.tv_time.setText(fcface.add_time.substring(0,fcface.add_time.indexOf(" ")));

                }catch (Exception e)
                {
                    e.printStackTrace();
                    myViewHolder.tv_time.setText("");
                }

                myViewHolder.tv_nr.setText(fcface.conter == null ? "" : fcface.conter.trim());
                // For example, "4.5" sets four and a half stars. A null value throws and control
                // goes to the outer catch.
                float xingji = Float.parseFloat(fcface.meets);
                myViewHolder.xingxing.setRating(xingji);


            } catch (Exception e) {
                myViewHolder.xingxing.setRating(0);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
