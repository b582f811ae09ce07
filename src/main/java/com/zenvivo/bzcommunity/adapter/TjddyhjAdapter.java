/*
 * Lists coupons for an order and lets the user pick one. Each row shows a title, an expiry line, a
 * foldable rules panel and a use button, and rows of type "4" also show an amount and a spending
 * threshold. A coupon that ends within a day gets a live countdown driven by a CountDownTimer kept
 * on its holder and cancelled on rebind. Choosing a coupon saves its position in SpUtil under
 * YHJ_MRZ, which the constructor reads back, then returns the coupon's fields to the host Activity
 * as a result and finishes it.
 */
package com.zenvivo.bzcommunity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.TjddyhjBean;
import com.zenvivo.bzcommunity.util.ConstantUtil;
import com.zenvivo.bzcommunity.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TjddyhjAdapter extends RecyclerView.Adapter<TjddyhjAdapter.MyViewHolder> {

    private final int temp = -1;
    private final Activity mContext;
    /**
     * This is the caller's list itself, not a copy, and setData appends to it.
     */
    private final List<TjddyhjBean> mDatas;
    /**
     * Selection flags, set by the use button, whose chosen index is also saved under YHJ_MRZ.
     */
    private final List<Boolean> isClicks;

    public TjddyhjAdapter(Activity context, List<TjddyhjBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        isClicks = new ArrayList<>();
        for (int i = 0; i < this.mDatas.size(); i++) {
            try {
                // The index saved by the use button preselects its row; a stored value that is not
                // a number makes parseInt throw and is ignored.
                if (!ConstantUtil.YHJ_MRZ.equals(SpUtil.get(ConstantUtil.YHJ_MRZ, "")) || !"".equals(SpUtil.get(ConstantUtil.YHJ_MRZ, ""))) {
                    if (i == Integer.parseInt(SpUtil.get(ConstantUtil.YHJ_MRZ, "0"))) {
                        isClicks.add(true);
                    }
                }
            } catch (NumberFormatException ignored) {
            }
            isClicks.add(false);
        }

    }

    /**
     * Appends a page of coupons and ignores a null page. Existing positions stay unchanged, so
     * only the inserted range is announced: 5 rows plus 3 new ones inserts positions 5 to 7.
     */
    public void setData(List<TjddyhjBean> data) {
        if (data != null) {
            int position = mDatas.size();
            mDatas.addAll(data);
            isClicks.addAll(Collections.nCopies(data.size(), false));
            notifyItemRangeInserted(position, data.size());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yohuijuanddshiyong, viewGroup, false));
    }

    /**
     * Flips each view on its own, so views that start in opposite states swap with each other.
     */
    private void toggleViewsVisibility(View[] views) {
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        // Types 1 to 3 bind the same way from title and end_time and hide the amount panel; type 4
        // uses notice, over_time, muchv and consumption. Any other type leaves these views as the
        // recycled holder last had them.
        if ("1".equals(mDatas.get(i).type)) {
            holder.title.setText(mDatas.get(i).title);
            setTimeWarn(holder, mDatas.get(i).end_time, i);
            holder.relativeyou.setVisibility(View.GONE);
            holder.imag_logo.setImageResource(R.mipmap.store_youhuihuodong);
        } else if ("2".equals(mDatas.get(i).type)) {
            holder.title.setText(mDatas.get(i).title);
            setTimeWarn(holder, mDatas.get(i).end_time, i);
            holder.relativeyou.setVisibility(View.GONE);
            holder.imag_logo.setImageResource(R.mipmap.store_youhuihuodong);
        } else if ("3".equals(mDatas.get(i).type)) {
            holder.title.setText(mDatas.get(i).title);
            setTimeWarn(holder, mDatas.get(i).end_time, i);
            holder.relativeyou.setVisibility(View.GONE);
            holder.imag_logo.setImageResource(R.mipmap.store_youhuihuodong);
        } else if ("4".equals(mDatas.get(i).type)) {
            holder.title.setText(mDatas.get(i).notice);
            setTimeWarn(holder, mDatas.get(i).over_time, i);
            holder.textjiage.setText("￥" + mDatas.get(i).muchv);
            holder.textman.setText("满" + mDatas.get(i).consumption + "元使用");
            holder.relativeyou.setVisibility(View.VISIBLE);
            holder.imag_logo.setImageResource(R.mipmap.shopquanimg_img);

        }
        // Shows the masked number produced by userMobile.
        holder.tv_rule_user_mobile.setText("限收货手机号为" + userMobile());

        // The rules follow the same split: type 4 takes consumption and the open_time to over_time
        // range, other types take full and the start_time to end_time range, each cut to its date
        // by getDateFrom.
        if ("4".equals(mDatas.get(i).type)) { //4代表代金券
            holder.tv_rule_service_conditions.setText("满" + mDatas.get(i).consumption + "元可用（使用门槛=商品现价+包装费）");
            holder.tv_rule_time_limit.setText("限" + getDateFrom(mDatas.get(i).open_time) + "至" + getDateFrom(mDatas.get(i).over_time) + "使用");
        } else {
            holder.tv_rule_service_conditions.setText("满" + mDatas.get(i).full + "元可用（使用门槛=商品现价+包装费）");
            holder.tv_rule_time_limit.setText("限" + getDateFrom(mDatas.get(i).start_time) + "至" + getDateFrom(mDatas.get(i).end_time) + "使用");
        }


        holder.btn_use_rule_toggle.setOnClickListener(v -> {
            toggleViewsVisibility(new View[]{holder.ll_use_rule_container, holder.iv_rule_up_arrow, holder.iv_rule_down_arrow});
        });

        //优惠券选中状态
        holder.btn_use_coupon.setOnClickListener(view -> {
            try {
                // Clears every flag so only this row stays selected, and saves its index as text
                // so the next adapter built here preselects it.
                Collections.fill(isClicks, false);
                isClicks.set(i, true);
                SpUtil.put(ConstantUtil.YHJ_MRZ, String.valueOf(i));
                notifyDataSetChanged();

                Intent intent = new Intent();
                // All seven values are sent whatever the type; for types 1 to 3 the reduction
                // threshold and amount travel as consumption1 and muchv1.
                intent.putExtra("yhjfhid", mDatas.get(i).id);
                intent.putExtra("d_id", mDatas.get(i).d_id);
                intent.putExtra("consumption", mDatas.get(i).consumption);
                intent.putExtra("muchv", mDatas.get(i).muchv);
                intent.putExtra("a_id", mDatas.get(i).a_id);
                intent.putExtra("consumption1", mDatas.get(i).full);
                intent.putExtra("muchv1", mDatas.get(i).reduce);
                Log.e("aaa", "-----adapter---discount_id ----" + mDatas.get(i).id + "-----adapter---d_id------" + mDatas.get(i).d_id);
                mContext.setResult(20000, intent);
                mContext.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Returns the milliseconds left until getDate, given as yyyy-MM-dd HH:mm:ss, when fewer than
     * 86,400,000 (one day) remain, else 0. A time already past gives a negative value, which is
     * also nonzero, and an unparsable time gives 0. E.g. three hours left gives 10,800,000, while
     * two days left gives 0.
     */
    private long couponOverTime(String getDate) {
        long days = 0;
        try {
            //获取当前时间
            long currentTimeMillis = System.currentTimeMillis();
            //获取未来时间
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = sf.parse(getDate).getTime();
            //倒计时
            long remainTime = time - currentTimeMillis;

            if (remainTime < 1000 * 60 * 60 * 24) {
                days = remainTime;
            }
        } catch (Exception ignored) {
        }
        return days;
    }

    /**
     * Picks between a live countdown and a fixed due date for the row.
     */
    private void setTimeWarn(MyViewHolder holder, String getDate, int i) {
        // A recycled holder may still run the previous row's countdown; cancelling it stops
        // that timer writing into the row now bound here. What its finish changed is reset.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        holder.coupon_period_date.setVisibility(View.GONE);
        holder.btn_use_coupon.setEnabled(true);
        holder.btn_use_coupon.setBackgroundResource(R.drawable.bg_orange_6dp);
        long days = couponOverTime(getDate);
        // Nonzero means under a day is left or the time has passed; CountDownTimer finishes at
        // once for a non-positive duration, and its onFinish disables the button.
        if (days != 0) {
            holder.coupon_period_date.setVisibility(View.VISIBLE);
            holder.textqzf.setTextColor(Color.parseColor("#FF6200"));

            CountDownTimer countDownTimer = new CountDownTimer(days, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remainder into hours, minutes and seconds: 3,723,000 ms shows as
                    // 01:02:03 after the 仅剩 prefix.
                    long second = (millisUntilFinished / 1000) % 60;
                    long minute = (millisUntilFinished / (1000 * 60)) % 60;
                    long hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                    String time = String.format("%02d:%02d:%02d", hour, minute, second);
                    holder.textqzf.setText("仅剩" + time);
                }

                @Override
                public void onFinish() {
                    holder.btn_use_coupon.setEnabled(false);
                    holder.btn_use_coupon.setBackgroundColor(Color.parseColor("#A9B0C0"));
                }
            }.start();

            // Kept on the holder so that the next bind, or finalize, can cancel it.
            holder.timer = countDownTimer;
        } else {
            holder.textqzf.setTextColor(Color.parseColor("#A9B0C0"));
            // Coupons with a day or more left, or with an unparsable time, show only the date part
            // followed by 到期.
            holder.textqzf.setText(getDateFrom(getDate) + "到期");
        }
    }

    /**
     * Matches the first yyyy-MM-dd-shaped run of digits plus any literal dots right after it.
     */
    private static final Pattern datePattern = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})(\\.*)");

    /**
     * Returns the matched date part, or the whole string when nothing matches; date must be
     * non-null. A yyyy-MM-dd HH:mm:ss value returns its first ten characters.
     */
    private String getDateFrom(String date) {
        Matcher matcher = datePattern.matcher(date);
        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return date;
        }
    }


    /**
     * Masks the stored number as its first three characters, four asterisks and everything from
     * index 7, so an 11-digit number keeps three leading and four trailing digits. An empty value
     * gives an empty string, and a value shorter than seven characters throws.
     */
    private String userMobile() {
        final String user_mobile = SpUtil.get("user_mobile", "");
        if ("".equals(user_mobile)) return "";
        return user_mobile.substring(0, 3) + "****" + user_mobile.substring(7);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Caches the row views; timer belongs to this holder and is replaced each time a countdown row
     * is bound.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout relativebg;
        public final TextView title;
        public final TextView textqzf;
        public final TextView textjiage;
        public final TextView textman;
        public final RelativeLayout relativeyou;
        public final ImageView imag_logo;
        public final Button btn_use_coupon;
        public final Button btn_use_rule_toggle;
        public final ImageView iv_rule_up_arrow;
        public final ImageView iv_rule_down_arrow;
        public final LinearLayout ll_use_rule_container;
        public final TextView tv_rule_user_mobile;
        public final TextView tv_rule_service_conditions;
        public final TextView tv_rule_time_limit;
        public final TextView coupon_period_date;
        public CountDownTimer timer;

        public MyViewHolder(View itemView) {
            super(itemView);
            relativebg = itemView.findViewById(R.id.relativebg);
            title = itemView.findViewById(R.id.title);
            textqzf = itemView.findViewById(R.id.textqzf);
            textjiage = itemView.findViewById(R.id.textjiage);
            textman = itemView.findViewById(R.id.textman);
            relativeyou = itemView.findViewById(R.id.relativeyou);
            imag_logo = itemView.findViewById(R.id.imag_logo);
            btn_use_coupon = itemView.findViewById(R.id.btn_use_coupon);
            btn_use_rule_toggle = itemView.findViewById(R.id.btn_use_rule_toggle);
            iv_rule_down_arrow = itemView.findViewById(R.id.iv_rule_down_arrow);
            iv_rule_up_arrow = itemView.findViewById(R.id.iv_rule_up_arrow);
            ll_use_rule_container = itemView.findViewById(R.id.ll_use_rule_container);
            tv_rule_user_mobile = itemView.findViewById(R.id.tv_rule_user_mobile);
            tv_rule_service_conditions = itemView.findViewById(R.id.tv_rule_service_conditions);
            tv_rule_time_limit = itemView.findViewById(R.id.tv_rule_time_limit);
            coupon_period_date = itemView.findViewById(R.id.coupon_period_date);
        }

        /**
         * Cancels any countdown still attached when the holder is finalized.
         */
        @Override
        protected void finalize() throws Throwable {
            if (timer != null) {
                timer.cancel();
            }
            super.finalize();
        }
    }

}
