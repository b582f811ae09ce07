package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.util.BitmapHelp;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.ShopsCouponBean;
import com.zenvivo.bzcommunity.util.ToastUtil;

import java.util.List;

/**
 * Coupon rows. Each row shows exactly one of three panels: claim, claimed out, or the qsy panel.
 */
public class ShopsCouponAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ShopsCouponBean> mList;
    private final LayoutInflater inflater;
    /**
     * Both listeners must be set before a row is tapped; the click handlers call them without a
     * null check.
     */
    IAddGoods addListener;
    IAddGoodss addListeners;
    //创建add接口
    public interface IAddGoods {
        void add(int position, View v, String id);
    }
    public interface IAddGoodss {
        void add(int position, View v, String id);
    }

    /**
     * Appends to the shared list without notifying; call notifyDataSetChanged afterwards.
     */
    public void setData(List<ShopsCouponBean> list) {
        mList.addAll(list);
    }

    public void addOnClickGoodsListeneryhq(IAddGoods listener){
        addListener = listener;
    }
    public void addOnClickGoodsListenerqsy(IAddGoodss listener){
        addListeners = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Get the data of an item.
     *
     * @param position The position of the item whose data we want within the adapter's
     *                 data set.
     */
    @Override
    public Object getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public ShopsCouponAdapter(Context context, List<ShopsCouponBean> mList) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.mList=mList;

    }



    /**
     * Get a View that displays the coupon at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shopscoupon_item,null);
            holder.imag_logo=convertView.findViewById(R.id.imag_logo);// 图片logo
            holder.title = (TextView)convertView.findViewById(R.id.title);// 标题
            holder.textjiage = (TextView)convertView.findViewById(R.id.textjiage);// 价格（￥）
            holder.textjindu = (TextView)convertView.findViewById(R.id.textjindu);// 进度
            holder.ljlq= (ImageView) convertView.findViewById(R.id.ljlq);//立即领取按钮
            holder.textqzf = (TextView)convertView.findViewById(R.id.textqzf);

            holder.ljlqw = (ImageView) convertView.findViewById(R.id.ljlqw);//立即领取完按钮
            holder.qsy = (ImageView) convertView.findViewById(R.id.qsy);

            holder.relative_ljlq=convertView.findViewById(R.id.relative_ljlq);
            holder.relative_lilqw=convertView.findViewById(R.id.relative_lilqw);
            holder.relative_qsy=convertView.findViewById(R.id.relative_qsy);

            convertView.setTag(holder);
        } else {
            holder =(ViewHolder) convertView.getTag();
        }
        BitmapHelp.displayOnImageView(mContext, holder.imag_logo,
                mList.get(position).logo, R.mipmap.shopquanimg_img,
                R.mipmap.shopquanimg_img);
        // typeid "5" replaces the spend threshold with the new-user label. Otherwise, e.g.,
        // consumption "20" gives "满20元可用".
        if("5".equals(mList.get(position).typeid)){
            holder.title.setText("新用户专享");
        }else{
            holder.title.setText("满"+mList.get(position).consumption+"元可用");
        }
        // shengyu is shown as given, with no formatting.
        holder.textjindu.setText(mList.get(position).shengyu);

        // Only the exact string "1" counts; null or any other value falls through to the qsy
        // panel.
        if("1".equals(mList.get(position).z_lingqu)) {//领取
            // s_lingqu "1" shows the claim panel with the price in red; anything else shows the
            // claimed-out panel.
            if("1".equals(mList.get(position).s_lingqu))
            {
                holder.textqzf.setTextColor(Color.parseColor("#f13131"));
                holder.textjiage.setTextColor(Color.parseColor("#f13131"));
                holder.textjiage.setText(mList.get(position).muchv);

                // All three panels are set in every branch because recycled rows keep their
                // previous visibility.
                holder.relative_ljlq.setVisibility(View.VISIBLE);
                holder.relative_lilqw.setVisibility(View.GONE);
                holder.relative_qsy.setVisibility(View.GONE);

            }
            else{
                holder.relative_ljlq.setVisibility(View.GONE);
                holder.relative_lilqw.setVisibility(View.VISIBLE);
                holder.textjiage.setText(mList.get(position).muchv);
                holder.relative_qsy.setVisibility(View.GONE);

            }
        }
        else
        {
            holder.relative_ljlq.setVisibility(View.GONE);
            holder.relative_lilqw.setVisibility(View.GONE);
            holder.relative_qsy.setVisibility(View.VISIBLE);
            holder.textjiage.setText(mList.get(position).muchv);

        }

        // Handlers are reset on each bind so the captured position matches the row now shown. The
        // coupon id goes to the listener as a string.
        holder.relative_ljlq.setOnClickListener(v -> addListener.add(position,v,mList.get(position).id));
        holder.relative_qsy.setOnClickListener(v -> addListeners.add(position,v,mList.get(position).id));
        // The claimed-out panel only shows a toast; it calls no listener.
        holder.relative_lilqw.setOnClickListener(v ->
                ToastUtil.showShort("本券已领完"));
        return convertView;
    }

    static class ViewHolder {
       private ImageView imag_logo;
       private TextView title;
       private TextView textjiage;
       private TextView textjindu;
       private ImageView ljlq;
       private TextView textqzf;
       private ImageView ljlqw;
       private ImageView qsy;
       private RelativeLayout relative_ljlq;
       private RelativeLayout relative_lilqw;
       private RelativeLayout relative_qsy;
    }


}
