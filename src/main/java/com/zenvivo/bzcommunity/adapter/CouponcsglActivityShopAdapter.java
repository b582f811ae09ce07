/*
 * Fills a ListView with shop coupons, reusing row views through a ViewHolder kept as the view tag.
 * Each bind resets the row and fills its texts from the bean. If the coupon ends within a day, the
 * bind also starts a CountDownTimer that updates the row every second and disables its button when
 * it finishes. Every such timer is also collected so stopTimers can cancel them together. The cll
 * string passed to the constructor decides which of two row sections is visible. The use button
 * sets a result and finishes the host Activity, and tapping the row body opens ShopActivity for
 * the coupon's shop.
 */
package com.zenvivo.bzcommunity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.ShopActivity;
import com.zenvivo.bzcommunity.bean.CouponcsglActivityShopBean;
import com.zenvivo.bzcommunity.util.SpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponcsglActivityShopAdapter extends BaseAdapter {
    private static final String TAG = "优惠券列表";
    private final LayoutInflater inflater;

    private final List<CouponcsglActivityShopBean> mList;

    /**
     * Only compared with "1" in getView: "1" shows relative_ljlq and hides relative_lilqw, and any
     * other value, including null, does the reverse.
     */
    private final String cll;
    /**
     * Holds every timer started in getView, including timers whose rows have since been rebound.
     * Only stopTimers empties it.
     */
    private final List<CountDownTimer> mTimers = new ArrayList<>();
    private final Activity mContext;


    public CouponcsglActivityShopAdapter(Activity activity, List<CouponcsglActivityShopBean> list, String cll) {
        this.mContext = activity;
        this.inflater = LayoutInflater.from(activity);
        this.mList = list;
        this.cll = cll;
    }

    /**
     * Appends to the same list the constructor received, so the caller's list grows too. It does
     * not call notifyDataSetChanged itself.
     */
    public void setData(List<CouponcsglActivityShopBean> list) {
        this.mList.addAll(list);
    }


    // 获取列表项的总个数
    @Override
    public int getCount() {
        return mList.size();
    }

    // Adapter中的所有Item对应的对象数据
    @Override
    public Object getItem(int i) {
        if (mList != null) {
            return mList.get(i);
        } else {
            return null;
        }
    }

    // Adapter中的所有Item对应的行号
    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("Range")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates with a null parent, so layout params on the XML root are not applied. The
        // holder built here is stored as the view tag and read back when the view is recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shopscouponshop_item, null);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.sjtitle = convertView.findViewById(R.id.sjtitle);
            viewHolder.textqzf = convertView.findViewById(R.id.textqzf);
            viewHolder.coupon_period_date = convertView.findViewById(R.id.coupon_period_date);

            viewHolder.textjiage = convertView.findViewById(R.id.textjiage);
            viewHolder.textjiagegq = convertView.findViewById(R.id.textjiagegq);
            viewHolder.textman = convertView.findViewById(R.id.textman);
            viewHolder.down_arrow = convertView.findViewById(R.id.down_arrow);
            viewHolder.up_arrow = convertView.findViewById(R.id.up_arrow);
            viewHolder.textguoqiman = convertView.findViewById(R.id.textguoqiman);
            viewHolder.relative_ljlq = convertView.findViewById(R.id.relative_ljlq);
            viewHolder.relative_lilqw = convertView.findViewById(R.id.relative_lilqw);
            viewHolder.relativebg = convertView.findViewById(R.id.relativebg);

            viewHolder.user_mobile = convertView.findViewById(R.id.user_mobile);
            viewHolder.service_conditions = convertView.findViewById(R.id.service_conditions);
            viewHolder.time_limit = convertView.findViewById(R.id.time_limit);
            viewHolder.rule_layout = convertView.findViewById(R.id.rule_layout);
            viewHolder.rule_item = convertView.findViewById(R.id.rule_item);
            viewHolder.bt_coupon = convertView.findViewById(R.id.bt_coupon);

            // Line spacing and font padding are cleared once per created view, and recycled views
            // keep these settings.
            viewHolder.sjtitle.setLineSpacing(0, 0);
            viewHolder.sjtitle.setIncludeFontPadding(false);
            viewHolder.textqzf.setLineSpacing(0, 0);
            viewHolder.textqzf.setIncludeFontPadding(false);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both listeners are set again on every bind, replacing the ones from the row's previous
        // use. The button sets result code 95279999 on the host Activity and closes it.
        viewHolder.bt_coupon.setOnClickListener(v -> {
            mContext.setResult(95279999);
            mContext.finish();
        });
        // Each tap flips all three views together. The two arrows must start in opposite states
        // for only one of them to show at a time.
        viewHolder.rule_layout.setOnClickListener(v -> toggleViewsVisibility(new View[]{viewHolder.rule_item, viewHolder.up_arrow, viewHolder.down_arrow}));
//红包
        try {
            if ("1".equals(cll)) {
                viewHolder.relative_ljlq.setVisibility(View.VISIBLE);
                viewHolder.relative_lilqw.setVisibility(View.GONE);
            } else {
                viewHolder.relative_ljlq.setVisibility(View.GONE);
                viewHolder.relative_lilqw.setVisibility(View.VISIBLE);
            }

            // A reused row: its earlier countdown stops and what that binding changed is reset.
            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
            }
            viewHolder.coupon_period_date.setVisibility(View.GONE);
            viewHolder.textqzf.setTextColor(mContext.getResources().getColor(R.color.gray));
            viewHolder.bt_coupon.setEnabled(true);
            viewHolder.bt_coupon.setBackgroundResource(R.drawable.bg_orange_6dp);

            viewHolder.sjtitle.setText(mList.get(position).shop_title);
            viewHolder.title.setText(mList.get(position).notice);
            // If time_warn is present it is shown as is. Only when it is null is over_time parsed,
            // to choose between a live countdown and a fixed expiry label.
            if (mList.get(position).time_warn != null) {
                viewHolder.textqzf.setText(mList.get(position).time_warn);
            } else {
                long couponOverTime = couponOverTime(mList.get(position).over_time);
                // couponOverTime returns 0 when the coupon ends a day or more ahead, which leads
                // to the grey "到期" label. Any other value becomes the timer length.
                if (couponOverTime != 0) {
                    viewHolder.coupon_period_date.setVisibility(View.VISIBLE);
                    viewHolder.textqzf.setTextColor(Color.parseColor("#FF6200"));
                    // Each bind starts a new timer, which is kept in mTimers until stopTimers() and
                    // in the row's holder until the row is bound again.
                    CountDownTimer countDownTimer = new CountDownTimer(couponOverTime, 1000) {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining time into clock fields. For example, 3,725,000
                            // ms is 3,725 s, giving ss = 5, mm = 62 % 60 = 2 and hh = 1, so the
                            // text reads "仅剩01:02:05".
                            int ss = (int) (millisUntilFinished / 1000) % 60;
                            int mm = (int) (millisUntilFinished / 1000 / 60 % 60);
                            int hh = (int) (millisUntilFinished / 1000 / 3600 % 24);
                            String time = String.format("%02d:%02d:%02d", hh, mm, ss);
                            Log.e(TAG, "onTick: " + time);
                            viewHolder.textqzf.setText("仅剩" + time);
                        }

                        @Override
                        public void onFinish() {
                            // Disables and greys the button. The next bind of this row re-enables
                            // it and restores the orange background.
                            viewHolder.bt_coupon.setEnabled(false);
                            viewHolder.bt_coupon.setBackgroundColor(Color.parseColor("#A9B0C0"));
                        }
                    };
                    countDownTimer.start();
                    mTimers.add(countDownTimer);
                    viewHolder.countDownTimer = countDownTimer;
                } else {
                    viewHolder.textqzf.setTextColor(Color.parseColor("#A9B0C0"));
                    viewHolder.textqzf.setText(mList.get(position).time_text + "到期");
                }
            }

            viewHolder.textjiage.setText(mList.get(position).muchv);
            viewHolder.textjiagegq.setText(mList.get(position).muchv);
            viewHolder.textman.setText("满" + mList.get(position).consumption + "可用");

            // Reads the stored number again on every bind and masks its middle digits.
            viewHolder.user_mobile.setText("限收货手机号为" + userMobile());
            viewHolder.service_conditions.setText("满" + mList.get(position).consumption + "元可用（使用门槛=商品现价+包装费）");
            viewHolder.time_limit.setText("限" + mList.get(position).time_text + "使用");
            viewHolder.textguoqiman.setText("满" + mList.get(position).consumption + "可用");
            String use_limit_tips = mList.get(position).use_limit_tips;
            // The listener reads mList at click time, using the position captured at bind time. A
            // shop_id of "0" opens nothing, and a non-numeric one makes parseInt throw, which is
            // only logged.
            viewHolder.relativebg.setOnClickListener(v -> {
                try {
                    if (Integer.parseInt(mList.get(position).shop_id) != 0) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShopActivity.class);
                        intent.putExtra("id", mList.get(position).shop_id);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return convertView;
    }

    @SuppressLint("SetTextI18n")
    public String userMobile() {
        // Returns "" when no number is stored. Otherwise it keeps the first three characters and
        // everything from index 7, so 12345678901 becomes 123****8901. A stored value shorter than
        // seven characters makes substring throw.
        String mobile = SpUtil.get("user_mobile", "");
        if ("".equals(mobile)) return "";
        String startDigits = mobile.substring(0, 3);
        String endDigits = mobile.substring(7);
        return startDigits + "****" + endDigits;
    }

    /**
     * Flips each view on its own between VISIBLE and GONE. An INVISIBLE view counts as not visible
     * and becomes VISIBLE.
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

    /**
     * Parses over_time with the pattern below in the device time zone and subtracts the current
     * time. The difference is returned only when it is under 24 * 60 * 60 * 1000 = 86,400,000 ms:
     * an end 2 hours away returns 7,200,000, and one 3 days away returns 0. A time already past
     * gives a negative value, which is also returned. An unparseable string throws ParseException
     * to the caller.
     */
    public long couponOverTime(String overTime) throws ParseException {
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateu = formatter.parse(overTime);
        long endTime = dateu.getTime();
        long timediff = endTime - nowTime;
        if (timediff < 24 * 60 * 60 * 1000) {
            return timediff;
        } else {
            return 0;
        }


    }

    /**
     * Cancels every timer collected by getView and empties the list, so no countdown keeps
     * updating rows after this call. Later calls to getView can start new timers.
     */
    public void stopTimers() {
        for (CountDownTimer countDownTimer : mTimers) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        mTimers.clear();
    }

    static class ViewHolder {
        private TextView title;
        private TextView sjtitle;
        private TextView textqzf;
        private TextView coupon_period_date;
        private TextView textjiage;
        private TextView textjiagegq;
        private TextView textman;
        private ImageView down_arrow;
        private ImageView up_arrow;
        private TextView textguoqiman;
        private RelativeLayout relative_ljlq;
        private RelativeLayout relative_lilqw;
        private RelativeLayout relativebg;
        private RelativeLayout rule_layout;
        private TextView user_mobile;
        private TextView service_conditions;
        private TextView time_limit;
        private LinearLayout rule_item;
        private Button bt_coupon;
        /**
         * Holds the timer last started for this row, which is cancelled when the row is bound
         * again.
         */
        private CountDownTimer countDownTimer;
    }

}
