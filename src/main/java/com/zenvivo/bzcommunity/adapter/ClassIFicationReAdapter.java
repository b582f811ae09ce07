/*
 * Lists shops under a header row: position 0 holds a slide show, and each later position p binds
 * shop p-1 from listpl. A shop row shows rating, name, logo, first opening-hours entry, sales
 * count, distance and a strip of discount tags. Tapping it starts ShopActivity with the shop's
 * marketId as the "id" extra. setData appends shops to the same list and reports the insert. Every
 * shop bind passes that shop's in-range flag to the ChuaninRangData callback, which must be set
 * before any shop row is bound.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.base.util.URLAvailability;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.bean.ClassiFicationBean;
import com.zenvivo.bzcommunity.bean.SupermarketHomeLBT;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;
import com.zenvivo.bzcommunity.view.SlideShowView;

import java.text.DecimalFormat;
import java.util.List;

public class ClassIFicationReAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The same list object the caller passed in; setData appends into it and getListpl returns it,
     * so the caller and this adapter see the same entries.
     */
    private final List<ClassiFicationBean> listpl;
    private final int width;
    private final List<SupermarketHomeLBT> mnclbListnr;

    public ClassIFicationReAdapter(Context context, List<SupermarketHomeLBT> mnclbListnr,
                                   List<ClassiFicationBean> listpl, int width) {
        this.context = context;
        this.listpl = listpl;
        this.width = width;
        this.mnclbListnr = mnclbListnr;
    }

    public List<ClassiFicationBean> getListpl() {
        return listpl;
    }

    /**
     * A null list is ignored. The insert is reported starting at the old size plus 1 (the header
     * row); for example, 5 existing entries report from 6. If reading the size throws, the start
     * falls back to 1.
     */
    public void setData(List<ClassiFicationBean> list) {
        if (list != null) {
            int index = 0;

            try {
                index = listpl.size();
            } catch (Exception e) {

            }

            index = index + 1;

            try {
                // Entries are added before the notify so getItemCount already counts them when
                // RecyclerView reacts.
                listpl.addAll(list);
                notifyItemRangeInserted(index, list.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View ivView, int position);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; with an empty list the header is the only row.
        return position == 0 ? TYPE_A : TYPE_C;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_A) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.csfllunboitemfl, parent, false);
            holder = new TYPEAHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fujinchaoshiitemfl, parent, false);
            holder = new TYPECHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row gets no binding in this method.
        if (getItemViewType(position) != TYPE_A) {
            TYPECHolder holder1 = (TYPECHolder) holder;
            // Shifted by one for the header: position 3 reads listpl.get(2).
            ClassiFicationBean mnyList = listpl.get(position - 1);

            // Only NumberFormatException is caught. A non-numeric mark shows no stars; a
            // non-numeric distance abandons the rest of this row's binding, leaving those views as
            // the recycled holder had them.
            // marketTimes must hold at least one entry, or the get(0) below throws uncaught.
            try {
                //商家评分
                float pf = 0;
                try {
                    // A mark of "4.5" sets the rating to 4.5; a non-numeric mark leaves pf at 0,
                    // but the raw text is still shown below.
                    pf = Float.parseFloat(mnyList.mark);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                holder1.pingjia.setRating(pf);

                //商家名字
                holder1.tv_name.setText(mnyList.marketName);
                //商家评分
                holder1.pingjiatext.setText(mnyList.mark);

                //商家图
                Glide.with(context)
                        .load(MyUrlUtilsImage.getFullURL(mnyList.logo))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.ic_launcher)
                        .into(holder1.img_pic);
                //营业时间
                holder1.fujingchaoshigonggao.setText("营业时间：" +
                        mnyList.marketTimes.get(0).time_open + "-" +
                        mnyList.marketTimes.get(0).time_over);

                if ("0".equals(mnyList.switch_m)) {
                    // Any switch_m other than exactly "0", null included, shows textsjxx.
                    holder1.textsjxx.setVisibility(View.GONE);
                } else {
                    holder1.textsjxx.setVisibility(View.VISIBLE);
                }

                //总销量
                holder1.fujingchaoshidanshu.setText("总售" + mnyList.xiaoliang + "单");
                //商家距离
                double distance = Double.parseDouble(mnyList.distance);

                // At most one decimal, trailing zero dropped: 2.36 shows "2.4" and 3.0 shows "3",
                // each followed by the kilometre suffix.
                DecimalFormat df = new DecimalFormat("#.#");
                holder1.fujingchaoshimishu.setText(df.format(distance) + "公里");

                Log.e("aaa", "onBindViewHolder: 5");

                // Called on every shop bind, so the callback hears the flag of whichever row bound
                // last. If no callback was set this throws a NullPointerException, which the
                // NumberFormatException catch does not handle.
                mChuaninRangData.chuan(mnyList.inRangeData);
                Log.e("lk", "asd" + mnyList.inRangeData);
                //优惠标签
                try {
                    holder1.youhuiline.removeAllViews();//先清空上次标签数据   因为holder1对象复用
                    // A null tag list leaves the strip empty after the clear above.
                    if (mnyList.epetd != null) {
                        for (int n = 0; n < mnyList.epetd.size(); n++) {
                            // A failure while building one tag drops only that tag; the loop goes
                            // on with the next.
                            try {
                                // Inflated with no parent, so the root's layout attributes are
                                // ignored and addView supplies default layout params.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.flssyhitem, null);
                                ImageView bomt_tb = view.findViewById(R.id.popitemtbimg);//标签图标
                                TextView bottom_name = view.findViewById(R.id.popitemtbname);//标签名称

                                bottom_name.setText(mnyList.epetd.get(n).name);//标签名
                                try {
                                    // yanse is read as hex digits without the '#', such as
                                    // "FF0000"; an unparseable value keeps the layout's text
                                    // colour and the tag is still added.
                                    bottom_name.setTextColor(Color.parseColor("#" + mnyList.epetd.get(n).yanse));//标签颜色
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Glide.with(context)
                                        .load(mnyList.epetd.get(n).url)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.mipmap.ic_launcher)
                                        .into(bomt_tb);
                                holder1.youhuiline.addView(view);
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //商家图
                if (URLAvailability.isConnect(MyUrlUtilsImage.getFullURL(mnyList.logo)) != null
                        && !"".equals(URLAvailability.isConnect(MyUrlUtilsImage.getFullURL(mnyList.logo)))) {
                    Glide.with(context)
                            .load(MyUrlUtilsImage.getFullURL((mnyList.logo)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.ic_launcher)
                            .into(holder1.img_pic);
                } else {
                    Glide.with(context)
                            .load(MyUrlUtilsImage.getFullURL((mnyList.logo)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.ic_launcher)
                            .into(holder1.img_pic);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //点击事件
            holder1.fjcsdpdj.setOnClickListener(v -> {
                // The listener is set after the NumberFormatException catch, so a row whose
                // distance fails to parse still opens its shop. It captures mnyList, the bean
                // bound at this time.
                Intent intent = new Intent();
                intent.setClass(context, ShopActivity.class);
                intent.putExtra("id", mnyList.marketId);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still shows the header row.
        return listpl.size() + 1;
    }

    private static final int TYPE_A = 0;
    /**
     * onCreateViewHolder sends every type other than TYPE_A to TYPECHolder.
     */
    private static final int TYPE_C = 2;

    private ChuaninRangData mChuaninRangData;

    public void setmChuaninRangData(ChuaninRangData chuaninRangData) {
        this.mChuaninRangData = chuaninRangData;
    }

    /**
     * Receives each shop's inRangeData flag as its row binds.
     */
    public interface ChuaninRangData {
        void chuan(boolean inRangeData);
    }

    private static class TYPECHolder extends RecyclerView.ViewHolder {
        private final ImageView img_pic;       //商家图
        private final TextView tv_name;        //商家名
        private final RatingBar pingjia;       //商家评分
        private final TextView pingjiatext;    //商家评分(text)
        private final TextView fujingchaoshidanshu;//单数
        private final TextView fujingchaoshimishu;//米数
        private final TextView textsjxx;
        private final LinearLayout youhuiline;
        private final LinearLayout fjcsdpdj;   //点击事件
        private final TextView texttime;
        private final TextView fujingchaoshigonggao;

        public TYPECHolder(@NonNull View itemView) {
            super(itemView);
            img_pic = (ImageView) itemView.findViewById(R.id.fujingchaoshiimglog);
            tv_name = (TextView) itemView.findViewById(R.id.fujingchaoshiname);
            textsjxx = (TextView) itemView.findViewById(R.id.textsjxx);
            pingjia = itemView.findViewById(R.id.pingjia);
            pingjiatext = itemView.findViewById(R.id.pingjiatext);
            fujingchaoshidanshu = (TextView) itemView.findViewById(R.id.fujingchaoshidanshu);
            fujingchaoshimishu = (TextView) itemView.findViewById(R.id.fujingchaoshimishu);
            texttime = (TextView) itemView.findViewById(R.id.texttime);
            fujingchaoshigonggao = (TextView) itemView.findViewById(R.id.fujingchaoshigonggao);
            fjcsdpdj = itemView.findViewById(R.id.fjcsdpdj);
            youhuiline = itemView.findViewById(R.id.youhuiline);
        }
    }

    private static class TYPEAHolder extends RecyclerView.ViewHolder {
        public final SlideShowView chaoshilunboyi;

        public TYPEAHolder(@NonNull View itemView) {
            super(itemView);
            chaoshilunboyi = itemView.findViewById(R.id.chaoshilunboyi);
        }
    }
}
