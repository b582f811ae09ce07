/*
 * Builds a two-row detail list for a single goods item. Row 0 shows the title, prices, one image
 * or a slideshow, a link to the reviews and a plus/minus quantity stepper. Row 1 shows up to three
 * extra pictures. The adapter keeps the quantity in sl, starting from the constructor value. The
 * plus handler posts a MessageEventTvJJ carrying pos and 1, and the minus handler posts one with
 * 0. Items with specifications are sent to MarketShopFragment.tckw and dismissBottom instead.
 * Adding is checked against stock, a purchase limit and, for is_active "1", a countdown measured
 * from a stored start time.
 */
package com.zenvivo.bzcommunity.adapter.ShopAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.PingLunXianShiActivity;
import com.zenvivo.bzcommunity.openshop.MarketShopFragment;
import com.zenvivo.bzcommunity.openshop.bean.MarketShop_goods_erji_goods;
import com.zenvivo.bzcommunity.util.MessageEventTvJJ;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;
import com.zenvivo.bzcommunity.view.SlideShowView;

import de.greenrobot.event.EventBus;

public class SPXQAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view types: position 0 maps to TYPE_A and every other position maps to TYPE_B.
     */
    private final static int TYPE_A = 0;
    private final static int TYPE_B = 1;
    private final Context mContext;
    /**
     * A single goods object feeds both rows; the adapter holds no list.
     */
    private final MarketShop_goods_erji_goods mDatas;
    /**
     * The quantity shown in the stepper. It is an adapter field rather than a holder field, so the
     * count survives rebinds and is changed only by the click handlers.
     */
    private int sl;
    /**
     * This is the index sent in every MessageEventTvJJ, not a row position of this adapter.
     */
    private final int pos;

    public SPXQAdapter(Context context,MarketShop_goods_erji_goods datas,int st,int position){
        this.mContext = context;
        this.mDatas = datas;
        this.sl=st;
        this.pos = position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //创建新View，被LayoutManager所求绑定
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_A) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spxqone, parent, false);
            return new TYPEAHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spxqtwo, parent, false);

            return new TYPEBHolder(view);
        }
    }

    /**
     * Adds one unit when a purchase limit applies. Stock is checked first (sl < kc), then the used
     * amount against the allowed amount (xg < dd). For kc=10, xg=2, dd=3 and sl=3, both checks
     * pass, sl becomes 4, and because 4 > 3 the over-limit toast appears.
     */
    private void doSomeHasActive(TYPEAHolder aHolder, int kc, int xg, int dd, int mjxg) {
        if (sl < kc) {
            if (xg < dd) {
                // Here only "1" opens the spec chooser, while the caller already routes every
                // value other than "0" there. From the caller, this branch is reached with "0", so
                // it increments.
                if ("1".equals(mDatas.specifications_off)) {
                    MarketShopFragment.tckw(mDatas);
                    MarketShopFragment.dismissBottom();
                } else {
                    EventBus.getDefault().post(new MessageEventTvJJ(pos, 1));
                    aHolder.count.setVisibility(View.VISIBLE);
                    aHolder.tvMinus.setVisibility(View.VISIBLE);
                    sl++;
                    aHolder.count.setText(sl + "");
                }
                // This runs after any increment, so the warning first shows for the unit that
                // takes sl past dd.
                if (sl > dd){
                    ToastUtil.showShort("限购" + dd + "份，超过后按照原价计算");
                }
            } else {
                ToastUtil.showShort("你的限购数量已经用完了");
            }
        } else {
            ToastUtil.showShort("库存不足");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position 0 binds the header, and all other positions bind the pictures row.
        if (getItemViewType(position) == TYPE_A) {
            TYPEAHolder aHolder = (TYPEAHolder) holder;

            aHolder.name.setText(mDatas.title);
            aHolder.yisou_num.setText("月售 " + mDatas.sales_number);
            aHolder.xprice.setText("￥" + mDatas.price);
            aHolder.yprice.setText("原价"+mDatas.original_price);

            // 打折商品显示折后价
            switch (mDatas.is_active) {
                // For is_active "6" or "7", the current price becomes zprice and price moves to
                // the crossed-out field. These values replace the defaults set just above.
                case "6":
                case "7":
                    aHolder.xprice.setText("￥" + mDatas.zprice);
                    aHolder.yprice.setText("原价"+mDatas.price);
                    break;
            }

            // pic is comma-separated. One entry, including an empty pic (which splits to a single
            // empty string), uses the plain ImageView, and several entries use the slideshow.
            String[] ss = mDatas.pic.split(",");
            if (ss.length == 1) {
                aHolder.lunboduoz.setVisibility(View.GONE);
                aHolder.lunbodanz.setVisibility(View.VISIBLE);
                for (int m = 0; m < ss.length; m++) {
                    Glide.with(mContext).load(MyUrlUtilsImage.getFullURL(ss[m].trim())).placeholder(R.mipmap.ic_launcher).into(aHolder.lunbodanz);
                }
            } else {
                aHolder.lunboduoz.setVisibility(View.VISIBLE);
                aHolder.lunbodanz.setVisibility(View.GONE);
                for (int m = 0; m < ss.length; m++) {
                    // The slideshow receives the untrimmed split array, whereas the single-image
                    // path trims its entry.
                    aHolder.lunboduoz.setImageUrls(ss);
                }
                aHolder.lunboduoz.startPlay(5);
            }

            // 点击查看更多评价
            aHolder.pjrelayout.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(mContext, PingLunXianShiActivity.class);
                intent.putExtra("market_id", mDatas.market_id);
                mContext.startActivity(intent);
            });

            // Visibility is recomputed from sl on every bind, so the minus button and count are
            // hidden whenever the quantity is zero.
            if (sl == 0) {
                aHolder.count.setVisibility(View.GONE);
                aHolder.tvMinus.setVisibility(View.GONE);
            } else {
                aHolder.count.setVisibility(View.VISIBLE);
                aHolder.tvMinus.setVisibility(View.VISIBLE);
            }

            aHolder.count.setText(sl + "");

            // Minus only works for items without specifications. The event is posted before the
            // decrement, and the button hides itself once sl reaches 0, so sl does not go below
            // zero from this button.
            aHolder.tvMinus.setOnClickListener(v -> {
                if ("0".equals(mDatas.specifications_off)) {
                    EventBus.getDefault().post(new MessageEventTvJJ(pos, 0));
                    sl--;
                    aHolder.count.setText(sl + "");
                    if (sl == 0) {
                        aHolder.count.setVisibility(View.GONE);
                        aHolder.tvMinus.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShort("多口味商品只能在购物车删除哦");
                }
            });

            // 点击加了
            aHolder.tvAdd.setOnClickListener(v -> {
                try {
                    // The start time is read from SpUtil under key "0" and treated as epoch
                    // seconds. shiyong is the elapsed seconds, and overtime becomes the remaining
                    // seconds. For example, overtime "3600", a start of 1000 and a current time of
                    // 2800 give 1800 elapsed and 1800 remaining, so the add goes ahead.
                    long startTime = Long.parseLong(SpUtil.get("0", "0") + "");
                    long currentTime = System.currentTimeMillis() / 1000;
                    String shiyong = (currentTime - startTime) + "";
                    int overtime = Integer.parseInt(mDatas.overtime) - Integer.parseInt(shiyong);
                    int kc = Integer.parseInt(mDatas.repertory);
                    int xg = Integer.parseInt(mDatas.total);
                    int dd = Integer.parseInt(mDatas.canbuy_num);
                    // All of these fields must parse as integers. If any parse fails, the catch
                    // below ends the click with no toast and no count change.
                    int mjxg = dd - xg;

                    // 多口味商品
                    if (!"0".equals(mDatas.specifications_off)) {
                        MarketShopFragment.tckw(mDatas);
                        MarketShopFragment.dismissBottom();
                    } else {
                        // 活动类型
                        switch (mDatas.is_active) {
                            // 限时活动
                            case "1":
                                // A zero overtime, or an elapsed time of exactly zero seconds,
                                // skips the countdown and goes straight to the limit checks.
                                if ("0".equals(mDatas.overtime) || "0".equals(shiyong)) {
                                    doSomeHasActive(aHolder, kc, xg, dd, mjxg);
                                } else {
                                    // 已结束
                                    if (overtime <= 0) {
                                        ToastUtil.showShort("已结束");
                                    }
                                    else {
                                        doSomeHasActive(aHolder, kc, xg, dd, mjxg);
                                    }
                                }
                                break;
                            default:
                                // Other activity types are checked only against stock; no purchase
                                // limit applies.
                                if (sl < kc) {
                                    EventBus.getDefault().post(new MessageEventTvJJ(pos, 1));
                                    aHolder.count.setVisibility(View.VISIBLE);
                                    aHolder.tvMinus.setVisibility(View.VISIBLE);
                                    sl++;
                                    aHolder.count.setText(sl + "");
                                } else {
                                    ToastUtil.showShort("库存不足");
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            });

        } else {

            TYPEBHolder bHolder = (TYPEBHolder) holder;

            // The pictures container is hidden when pics is null or empty.
            if (mDatas.pics != null&&!"".equals(mDatas.pics)) {

                String ss1 = mDatas.pics;
                Log.e("lk","pics已经拿到了"+ss1);
                String[] sv = ss1.split(",");
                // Up to three pictures are shown; entries beyond the third are ignored. A pics
                // value made only of commas splits to an empty array, matches no branch, and
                // leaves the row's visibility as it was.
                if (sv.length == 1) {
                    bHolder.rrr.setVisibility(View.VISIBLE);
                    bHolder.image2.setVisibility(View.GONE);
                    bHolder.image3.setVisibility(View.GONE);
                    bHolder.image1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(MyUrlUtilsImage.getFullURL(sv[0].trim())).placeholder(R.mipmap.ic_launcher).into(bHolder.image1);
                } else if (sv.length == 2) {
                    bHolder.rrr.setVisibility(View.VISIBLE);
                    bHolder.image2.setVisibility(View.VISIBLE);
                    bHolder.image3.setVisibility(View.GONE);
                    bHolder.image1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(MyUrlUtilsImage.getFullURL(sv[0].trim())).placeholder(R.mipmap.ic_launcher).into(bHolder.image1);
                    Glide.with(mContext).load(MyUrlUtilsImage.getFullURL(sv[1].trim())).placeholder(R.mipmap.ic_launcher).into(bHolder.image2);
                } else if (sv.length != 0) {
                    // This branch is reached only with three or more entries, so indexes 0 to 2
                    // exist.
                    Log.e("aaa","pics===="+sv[0]+"===="+sv[1]+"======="+sv[2]);
                    bHolder.rrr.setVisibility(View.VISIBLE);
                    bHolder.image2.setVisibility(View.VISIBLE);
                    bHolder.image3.setVisibility(View.VISIBLE);
                    bHolder.image1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(MyUrlUtilsImage.getFullURL(sv[0].trim())).placeholder(R.mipmap.ic_launcher).into(bHolder.image1);
                    Glide.with(mContext).load(MyUrlUtilsImage.getFullURL(sv[1].trim())).placeholder(R.mipmap.ic_launcher).into(bHolder.image2);
                    Glide.with(mContext).load(MyUrlUtilsImage.getFullURL(sv[2].trim())).placeholder(R.mipmap.ic_launcher).into(bHolder.image3);
                }
            } else {
                bHolder.rrr.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at two: the header and the pictures row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_A;
        } else
            return TYPE_B;
    }

    /**
     * Holds the header row's views: the name, the current and original prices, the monthly sales,
     * the single image or slideshow, the reviews link and the stepper.
     */
    private static class TYPEAHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView xprice;
        private final TextView yprice;
        private final ImageView lunbodanz;
        private final RelativeLayout pjrelayout;
        private final SlideShowView lunboduoz;
        private final TextView tvMinus;
        private final TextView count;
        private final TextView tvAdd;
        private final TextView yisou_num;

        public TYPEAHolder(View view) {
            super(view);

            lunboduoz = view.findViewById(R.id.lunboduoz);
            lunbodanz = view.findViewById(R.id.lunbodanz);

            name = view.findViewById(R.id.name);

            yisou_num = view.findViewById(R.id.yisou_num);

            xprice = view.findViewById(R.id.xprice);

            yprice = view.findViewById(R.id.yprice);


            // 数量
            tvMinus = view.findViewById(R.id.tvMinus);
            count = view.findViewById(R.id.count);
            tvAdd = view.findViewById(R.id.tvAdd);

            pjrelayout = view.findViewById(R.id.pjrelayout);
        }
    }

    /**
     * Holds the pictures row's views; rrr is the container whose visibility controls the whole
     * row.
     */
    private static class TYPEBHolder extends RecyclerView.ViewHolder {
        public final ImageView image2;
        public final ImageView image3;
        public final ImageView image1;
        public final RelativeLayout rrr;

        public TYPEBHolder(View view) {
            super(view);

            image1 = view.findViewById(R.id.image1);
            image2 = view.findViewById(R.id.image2);
            image3 = view.findViewById(R.id.image3);

            rrr = view.findViewById(R.id.rrr);

        }
    }
}
