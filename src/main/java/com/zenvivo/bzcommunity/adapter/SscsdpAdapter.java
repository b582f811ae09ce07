/*
 * Binds shop search results to RecyclerView rows. Each row shows a shop's name, rating text and
 * stars, minimum delivery amount, logo, a strip of promotion labels and a strip of the
 * full-reduction offers active right now. Callers fill the adapter with clear followed by reset,
 * which appends the new items and refreshes every row. Tapping the enter button opens ShopActivity
 * for that shop, while tapping anywhere else on the row passes the shop id and its inRangeData
 * flag to the listener given to setmOnClickListener. Offers are checked against the current time
 * through zhuantime; timeCompare and timeCurrent are static helpers that return coded comparison
 * results.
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
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.bean.ChaoshisousuodianpuBean;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SscsdpAdapter extends RecyclerView.Adapter<SscsdpAdapter.ViewHolderc> {

    private final Context context;
    private final List<ChaoshisousuodianpuBean.DataB> mList;
    private OnClickListener mOnClickListener;
    /**
     * Holds the bean of the row bound most recently and is overwritten on every bind, so the click
     * handlers read from mList by position instead.
     */
    private ChaoshisousuodianpuBean.DataB data;

    public SscsdpAdapter(Context context) {
        this.context=context;
        mList=new ArrayList<>();
    }

    /**
     * Empties the list without notifying RecyclerView; the reset call that follows is what
     * refreshes the rows.
     */
    public void clear() {
        mList.clear();
    }
    /**
     * Appends rather than replaces: without a clear first, a second call shows the old shops
     * followed by the new ones.
     */
    public void reset(List<ChaoshisousuodianpuBean.DataB> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolderc onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's own root layout_ attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_ssdp, null);
        return new ViewHolderc(view);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolderc holderc, int position) {
        // marketName and mark are trimmed below, so both must be non-null.
        data = mList.get(position);
        holderc.title.setText(data.marketName.trim());//标题
        holderc.fenshu.setText(data.mark.trim());//评分
        // delivery is inserted as given, e.g. 20 gives 满20起送.
        holderc.piesong.setText("满" + data.delivery + "起送");
        // A switch_m of "0" hides the textsjxx label; any other value, null included, shows it.
        if("0".equals(data.switch_m)){
            holderc.textsjxx.setVisibility(View.GONE);
        }else {
            holderc.textsjxx.setVisibility(View.VISIBLE);
        }


        // A mark that is not numeric, e.g. empty for a shop not yet rated, shows no stars.
        float rating = 0;
        try {
            rating = Float.parseFloat(data.mark);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holderc.pinglunxingxing.setRating(rating);
        // Each rebind starts a new Glide load into the same ImageView, which replaces any load
        // still pending for the shop this holder showed before.
        Glide.with(context)
                .load(MyUrlUtilsImage.getFullURL(mList.get(position).logo))  //传入图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)  //缓存所有图片
                .placeholder(R.mipmap.ic_launcher)    //图片加载之前的位置替代图片
                .into(holderc.logo);


        // Opens the shop page with marketId in the "id" extra, read from the list at the position
        // captured when the row was bound.
        holderc.jindian.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(context, ShopActivity.class);
            intent.putExtra("id", mList.get(position).marketId);
            context.startActivity(intent);
        });

        //适配器中每个item的点击事件
        holderc.itemView.setOnClickListener(v -> {
            // The item click calls the listener without a null check, so setmOnClickListener must
            // be called before rows can be tapped.
            mOnClickListener.success(mList.get(position).marketId,mList.get(position).inRangeData);//传值给活动
        });

        // Recycled rows still hold the previous shop's labels, so the container is emptied before
        // one flssyhitem view per epetd entry is added. A failure inside one entry drops only that
        // label, and a null epetd leaves the strip empty.
        try {
            //优惠
            holderc.ssyouhuiline.removeAllViews();
            if(data.epetd!=null){
                for (int i = 0; i < data.epetd.size(); i++) {
                    //调用infalte（）方法：首先的到LayoutInflater对象，然后调用inflate（）方法。【第一个参数：资源ID 第二个参数:父容器id也就是父容器】此方法返回一个View
                    try {
                        RelativeLayout floatingView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.flssyhitem, null);

                        ImageView popitemtbimg = (ImageView) floatingView.findViewById(R.id.popitemtbimg);
                        TextView popitemtbname = (TextView) floatingView.findViewById(R.id.popitemtbname);

                        popitemtbname.setText(data.epetd.get(i).name);
                        try {
                            // yanse is a hex colour without the leading #; a value that
                            // Color.parseColor rejects leaves the layout's default text colour.
                            popitemtbname.setTextColor(Color.parseColor("#"+data.epetd.get(i).yanse));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        Log.e("aaa","===活动==>>"+data.epetd.get(i).url);

                        // Promotion icons load from url exactly as given, whereas the logo goes
                        // through MyUrlUtilsImage.getFullURL first.
                        Glide.with(context)
                                .load(data.epetd.get(i).url)  //传入图片
                                .diskCacheStrategy(DiskCacheStrategy.ALL)  //缓存所有图片
                                .placeholder(R.mipmap.ic_launcher)    //图片加载之前的位置替代图片
                                .into(popitemtbimg);

                        holderc.ssyouhuiline.addView(floatingView);
                    }catch (Exception ignored){
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }






        //满减
        try {
            // Emptied first for the same recycling reason. A null marketreduce throws in the size
            // check, is caught below, and leaves the strip empty.
            holderc.sssmanjian.removeAllViews();
            if (data.marketreduce.size() > 0) {

                // A single icon added at most once, just before the first active offer, with
                // needIcon as the guard; when no offer is active, no icon appears.
                ImageView imageView=new ImageView(context);
                imageView.setImageResource(R.mipmap.huodong_jian_1);

                boolean needIcon = true;
                for (int i = 0; i < data.marketreduce.size(); i++) {
                    //调用infalte（）方法：首先的到LayoutInflater对象，然后调用inflate（）方法。【第一个参数：资源ID 第二个参数:父容器id也就是父容器】此方法返回一个View
                    try {
                        // zhuantime returns null for an unparsable time, which makes getTime throw
                        // below; the catch logs it and skips only this offer.
                        Date startDate = zhuantime(data.marketreduce.get(i).kq_time);
                        Date endDate = zhuantime(data.marketreduce.get(i).gb_time);

                        Date nowDate = new Date();

                        // An offer counts as active only while now lies strictly between start and
                        // end and state parses to 1.
                        int state = Integer.parseInt(data.marketreduce.get(i).state);

                        if(startDate.getTime() < nowDate.getTime() && nowDate.getTime() <endDate.getTime() && state==1){
                            if(needIcon){
                                //添加到容器中了
                                holderc.sssmanjian.addView(imageView);
                                needIcon=false;
                            }

                            RelativeLayout floatingView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.flssyhitem, null);

                            ImageView popitemtbimg = (ImageView) floatingView.findViewById(R.id.popitemtbimg);
                            TextView popitemtbname = (TextView) floatingView.findViewById(R.id.popitemtbname);

                            // full and reduce are divided by 100 with integer division, so full
                            // "3000" and reduce "550" give 满30减5.
                            popitemtbname.setText("满"+(Integer.parseInt(data.marketreduce.get(i).full))/100+"减"+(Integer.parseInt(data.marketreduce.get(i).reduce))/100);
                            holderc.sssmanjian.addView(floatingView);
                        }



                    } catch (Exception e) {
                        Log.e("aaa","报错"+e);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Caches the row's views once per inflation so that binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolderc extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView textsjxx;
        public final LinearLayout ssyouhuiline;
        public final LinearLayout sssmanjian;
        public final TextView fenshu;
        public final TextView piesong;
        public final TextView jindian;
        public final TextView mishu;
        public final ImageView logo;
        public final RatingBar pinglunxingxing;
        public ViewHolderc(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            ssyouhuiline=itemView.findViewById(R.id.ssyouhuiline);
            sssmanjian=itemView.findViewById(R.id.sssmanjian);
            fenshu=itemView.findViewById(R.id.fenshu);
            piesong=itemView.findViewById(R.id.piesong);
            jindian=itemView.findViewById(R.id.jindian);
            mishu=itemView.findViewById(R.id.mishu);
            textsjxx=itemView.findViewById(R.id.textsjxx);
            logo=itemView.findViewById(R.id.logo);
            pinglunxingxing=itemView.findViewById(R.id.pinglunxingxing);
        }
    }
    /**
     * Must be called before the first row tap. success receives the shop's marketId, and its
     * inRangeData flag as open.
     */
    public void setmOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
    //自定义一个接口，然后给它去个名字
    public interface OnClickListener {

        void success(String id, boolean open);
    }

    /**
     * Parses yyyy-MM-dd'T'HH:mm:ss in the device time zone, then passes the result through
     * Date.toString and a yyyy-MM-dd HH:mm:ss string before parsing it again. Any failure,
     * including a null time, prints the stack trace and returns null.
     */
    private Date zhuantime( String time) {
        try {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = sdformat.parse( time );
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",Locale.UK);
            Date ss = sdf.parse(date.toString());
            SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.parse(sdfa.format(ss));
            return sdf.parse(sdfa.format(ss));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //时间数据格式
    public static int timeCompare(String str1, String str2) {
        // Returns 1 when str2 is earlier than str1, 2 when they are equal and 3 when str2 is
        // later; 0 remains when either string fails to parse as yyyy-MM-dd HH:mm:ss.
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1, d2;
        try {
            d1 = sdf.parse(str1);
            d2 = sdf.parse(str2);
            result = d2.getTime() < d1.getTime() ? 1 : (d2.getTime() == d1.getTime() ? 2 : 3);
        } catch (Exception ignored) {
        }
        return result;
    }


    /**
     * Compares str1 with the current time formatted to whole seconds: 1 if str1 is in the past, 2
     * if it is the current second, 3 if it is later, and 0 if str1 cannot be parsed.
     */
    public static int timeCurrent(String str1) {
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1, d2;
        final String str2 = sdf.format(new Date());
        try {
            d1 = sdf.parse(str2);
            d2 = sdf.parse(str1);
            result = d2.getTime() < d1.getTime() ? 1 : (d2.getTime() == d1.getTime() ? 2 : 3);
        } catch (Exception ignored) {
        }
        return result;
    }



}
