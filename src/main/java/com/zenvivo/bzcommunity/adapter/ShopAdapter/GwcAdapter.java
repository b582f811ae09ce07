/*
 * Shows each cart item as a RecyclerView row with its price, quantity, flavour label, packing fee
 * and image, and lets the add and remove buttons change the quantity. The rows are the keys of the
 * cart's item-to-count map, copied into listbean. getType then scans them once to set biaoji and
 * firstSeckill and to fill empty seckillMark values. onBindViewHolder picks a price layout from
 * is_active, those fields and flag, so what a row shows can depend on which rows were bound before
 * it. The buttons call the cart and, when it reports a change, post two EventBus events.
 */
package com.zenvivo.bzcommunity.adapter.ShopAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.ShopGwcbean;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopAddJianPtsp;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopJaJianbean;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;
import com.zenvivo.bzcommunity.util.ShopNewCart;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class GwcAdapter extends RecyclerView.Adapter<GwcAdapter.DishViewHolder> {
    private final Context context;
    /**
     * The cart map supplies the rows and the count shown in each row, and both buttons change it
     * through the cart's add and subtract methods.
     */
    private final ShopNewCart shopCart;
    /**
     * A copy of the cart map's keys in key-set order, refilled only by the constructor and
     * setData, so items added to the cart elsewhere appear only after setData.
     */
    private final List<ShopGwcbean> listbean;
    /**
     * Scratch value for the row being bound: true unless its seckillMark is "0".
     */
    private boolean gg_flag;
    /**
     * Stays 0 until one row shows the struck-through original price; that row then sets it to its
     * position + 1, so other rows show a single price and that row shows both again when rebound.
     */
    private int flag;
    /**
     * After getType it is 1 if any row is "1", "6" or "7", else 2 if any row is "2", else 0. The
     * "1" fallback in onBindViewHolder can drop it back to 0, which changes how "2" rows bound
     * later are priced.
     */
    private int biaoji;
    /**
     * True once getType finds any "6" or "7" row; while it is true, no "1" row gets the flash-sale
     * layout.
     */
    private boolean firstSeckill;

    public GwcAdapter(Context context, ShopNewCart shopCart) {
        this.context = context;
        this.shopCart = shopCart;
        listbean = new ArrayList<>();
        listbean.addAll(shopCart.getgwcbeanMap().keySet());
        flag = 0;     //标记，菜只显示一次原价
        biaoji = 0;
        // getType must run after listbean is filled, since it reads the new rows.
        getType();
    }

    /**
     * Only the keys come from shopCart1 and a null argument changes nothing. The counts shown and
     * the button actions still go through the cart passed to the constructor.
     */
    public void setData(ShopNewCart shopCart1) {
        if (shopCart1 != null) {
            listbean.clear();

            listbean.addAll(shopCart1.getgwcbeanMap().keySet());

            // The rebind this requests happens on a later layout pass, so the resets below still
            // take effect before any row is rebound.
            notifyDataSetChanged();
            flag = 0;     //标记，菜只显示一次原价
            biaoji = 0;

            getType();
        }
    }

    /**
     * 获取状态类型
     * is_active=1 限时抢购
     * is_active=2 折扣优惠
     * is_active=6 新人专享
     * is_active=7 秒杀活动
     */
    private void getType() {
        // Reset so a list with no "6" or "7" rows clears an earlier true.
        firstSeckill = false;

        // Order matters for biaoji: a "2" row sets 2 only while biaoji is not 1, and any "1", "6"
        // or "7" row sets 1. For example, rows "2","7" end with 1, while a single "2" row ends
        // with 2.
        for (ShopGwcbean gwcBean : listbean) {
            if ("1".equals(gwcBean.is_active)) {//限时优惠
                biaoji = 1;
                // An empty mark becomes "1" so the row passes the gg_flag test when bound; a "0"
                // mark is kept.
                if ("".equals(gwcBean.getSeckillMark())) {
                    gwcBean.setSeckillMark("1");
                }
            } else if (biaoji != 1 && "2".equals(gwcBean.is_active)) {//折扣
                biaoji = 2;
            } else if (biaoji != 1 && "6".equals(gwcBean.is_active)) {//新人专享
                biaoji = 1;
            } else if (biaoji != 1 && "7".equals(gwcBean.is_active)) {//秒杀专享
                biaoji = 1;
            }

            // This check sits outside the chain above, so "6" and "7" rows get marked and set
            // firstSeckill even when biaoji is already 1.
            if ("6".equals(gwcBean.is_active) ||
                    "7".equals(gwcBean.is_active)) {
                if ("".equals(gwcBean.getSeckillMark())) {
                    gwcBean.setSeckillMark("1");
                }
                firstSeckill = true;
            }
        }
    }

    @NonNull
    @Override
    public DishViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false);
        return new DishViewHolder(view);
    }

    /**
     * The price is set one of five ways: "1" flash sale, "2" with biaoji 1, "2" while flag is 0,
     * "6"/"7", and all other rows, including "2" rows that fail both "2" tests. Once a "1" or
     * "6"/"7" row claims flag, "2" rows bound later lose the discount layout too.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull DishViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ShopGwcbean gwcbean = listbean.get(position);

        if (gwcbean != null) {
            // Rows with specifications_off "2" mostly use priceAdd/originalPriceAdd instead of
            // price/original_price.
            boolean kwState = "2".equals(gwcbean.getSpecifications_off());

            if ("1".equals(gwcbean.is_active)){
                Log.e("eee03", flag +
                        "onBindViewHolder: ￥" + gwcbean.priceAdd +
                        " - ￥" + gwcbean.originalPriceAdd);

                gg_flag = !"0".equals (gwcbean.seckillMark);

                // Example: while flag is 0, the first qualifying "1" row at position 2 sets flag
                // to 3. A "1" row at position 4 then sees 3, not 5, and shows one price, while
                // position 2 shows both prices again when rebound.
                if ((flag == 0 || flag == position + 1) && gg_flag && !firstSeckill) {
                    holder.tishi.setVisibility(View.VISIBLE);//标记原价
                    holder.car_yuan_price.setVisibility(View.VISIBLE);
                    holder.tishi.setText("(秒杀优惠超过" + gwcbean.canbuy_num + "份恢复原价)");
                    holder.car_price.setText("￥" + gwcbean.price);
                    holder.car_yuan_price.setText("￥" + gwcbean.original_price);
                    if (kwState) {
                        holder.car_price.setText("￥" + gwcbean.priceAdd);
                        holder.car_yuan_price.setText("￥" + gwcbean.originalPriceAdd);
                    }

                    // setFlags replaces every flag on the paint, which is why antialias is set
                    // again on the next line.
                    holder.car_yuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.car_yuan_price.getPaint().setAntiAlias(true);//抗锯齿
                    // The value is position + 1 so that position 0 can be told apart from the
                    // unclaimed value 0.
                    flag = position + 1;
                } else {
                    holder.tishi.setVisibility(View.INVISIBLE);
                    holder.car_yuan_price.setVisibility(View.GONE);
                    // Shows original_price, or originalPriceAdd for kwState rows, as the only
                    // price.
                    holder.car_price.setText("￥" + gwcbean.original_price);

                    if (kwState){
                        holder.car_price.setText("￥" + gwcbean.originalPriceAdd);
                    }
                    // After this reset, "2" rows bound later skip the biaoji == 1 branch and can
                    // get the discount layout.
                    biaoji = 0;
                }
            } else if ("2".equals(gwcbean.is_active) && biaoji == 1) {
                holder.tishi.setVisibility(View.INVISIBLE);
                holder.car_yuan_price.setVisibility(View.GONE);

                // A "2" row shows its plain price without a discount while biaoji is 1.
                holder.car_price.setText("￥" + (kwState ? gwcbean.priceAdd : gwcbean.price));//秒杀
            } else if ("2".equals(gwcbean.is_active) && flag == 0) {//百分比
                holder.tishi.setVisibility(View.VISIBLE);//标记原价
                holder.car_yuan_price.setVisibility(View.VISIBLE);
                holder.tishi.setText("(折扣优惠超过" + gwcbean.xian_num + "份恢复原价)");

                if (kwState){
                    // dazhe is read as tenths, so "8" means 0.8. For example, originalPriceAdd
                    // "25" gives 25.0 × 0.8 = 20.00 after HALF_UP rounding to two places. Both
                    // strings must parse as numbers. This branch does not claim flag.
                    BigDecimal zk = BigDecimal.valueOf(Double.parseDouble(gwcbean.originalPriceAdd));
                    Double zkj = Double.parseDouble(gwcbean.dazhe) / 10;
                    zk = zk.multiply(BigDecimal.valueOf(zkj));
                    zk = zk.setScale(2, RoundingMode.HALF_UP);
                    holder.car_price.setText("￥" + zk);
                    holder.car_yuan_price.setText("￥" + gwcbean.priceAdd);
                }else {
                    holder.car_price.setText("￥" + gwcbean.getZprice());
                    holder.car_yuan_price.setText("￥" + gwcbean.price);
                }

                holder.car_yuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.car_yuan_price.getPaint().setAntiAlias(true);//抗锯齿
            } else if ("6".equals(gwcbean.is_active) || "7".equals(gwcbean.is_active)) {
                //新人或秒杀专享价

                gg_flag = !"0".equals (gwcbean.seckillMark);

                // Every "6" and "7" row reaches this branch. The promo price also needs isNewUser
                // to be "1".
                if ((flag == 0 || flag == position + 1) && gg_flag && "1".equals(gwcbean.isNewUser)) {
                    // tishi is hidden even though its text is set, so "6"/"7" rows never show the
                    // limit note.
                    holder.tishi.setVisibility(View.GONE);//标记原价
                    holder.car_yuan_price.setVisibility(View.VISIBLE);
                    holder.car_price.setText("￥" + gwcbean.getZprice());
                    holder.car_yuan_price.setText("￥" + gwcbean.price);
                    holder.tishi.setText("(秒杀优惠超过" + gwcbean.canbuy_num + "份恢复原价)");
                    if (kwState) {
                        holder.car_price.setText("￥" + gwcbean.priceAdd);
                        holder.car_yuan_price.setText("￥" + gwcbean.originalPriceAdd);
                    }
                    holder.car_yuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.car_yuan_price.getPaint().setAntiAlias(true);//抗锯齿
                    flag = position + 1;
                } else {
                    holder.tishi.setVisibility(View.GONE);
                    holder.car_yuan_price.setVisibility(View.GONE);
                    holder.car_price.setText("￥" + gwcbean.price);

                    if (kwState){
                        holder.car_price.setText("￥" + gwcbean.originalPriceAdd);
                    }
                }
            } else {
                holder.tishi.setVisibility(View.INVISIBLE);
                holder.car_yuan_price.setVisibility(View.GONE);

                // priceAdd is used only when it parses above 0; otherwise, including "0", the base
                // price shows.
                if (kwState && Double.parseDouble (gwcbean.getPriceAdd ()) > 0) {
                    holder.car_price.setText("￥" + gwcbean.getPriceAdd());
                } else {
                    holder.car_price.setText("￥" + gwcbean.getPrice());
                }
            }

            holder.car_name.setText(gwcbean.getTitle());

            // count stays 0 when the item is no longer a key in the cart map.
            int count = 0;
            if (shopCart.getgwcbeanMap().containsKey(gwcbean)) {
                count = shopCart.getgwcbeanMap().get(gwcbean);
            }
            holder.car_account.setText(count + "");

            //显示口味
            if (!"0".equals(gwcbean.getSpecifications_off())) {
                holder.car_kw.setText(gwcbean.kwname);
                holder.car_kw.setVisibility(View.VISIBLE);
            } else holder.car_kw.setVisibility(View.GONE);


            //打包费
            if (Double.parseDouble(gwcbean.packing) > 0) {
                holder.car_mealBoxFee.setVisibility(View.VISIBLE);
                holder.car_mealBoxFee.setText("餐盒费" + gwcbean.packing + "元");
            } else holder.car_mealBoxFee.setVisibility(View.GONE);


            // The count is captured at bind time, so the click checks below use that value until
            // the row is bound again.
            final int finalCount = count;
            holder.car_add.setOnClickListener(v -> {
                try {
                    // get需要有参数返回，为默认值
                    long chaozhi = Long.parseLong(SpUtil.get("0", ""));
                    long now = System.currentTimeMillis() / 1000 - chaozhi;
                    String end = String.valueOf(now);

                    // overtime 为 "0" 时不限时
                    int shenyu = 1;
                    // When overtime is "0", shenyu stays 1, so the sale never counts as ended. A
                    // missing overtime counts as 0 seconds, as in the goods list.
                    if (!"0".equals(gwcbean.overtime)) {
                        // Example: overtime "5000" and now 4000 give shenyu 1000, so adding is
                        // allowed; once now reaches 5000, shenyu is 0 or less.
                        shenyu = (gwcbean.overtime == null || "".equals(gwcbean.overtime) ? 0 : Integer.parseInt(gwcbean.overtime)) - Integer.parseInt(end);
                    }

                    // Every value is parsed before the branch, so any value that does not parse
                    // throws into the catch below, and the tap adds nothing whatever is_active is.
                    int repertory = Integer.parseInt(gwcbean.repertory);    //库存
                    int total = Integer.parseInt(gwcbean.total);  //商品总数
                    int canbuy_num = Integer.parseInt(gwcbean.canbuy_num);   //优惠对应的份数
                    if ("1".equals(gwcbean.is_active)) {   //限时抢购
                        if (finalCount < repertory) {
                            if (shenyu <= 0) {
                                ToastUtil.showShort("已结束");
                            } else {
                                // Both events go out only when the cart reports the add. Their
                                // first argument is 1 for an add; the remove handler sends 0.
                                if (shopCart.addShoppingSinglekwGwc(gwcbean)) {
                                    EventBus.getDefault().post(new ShopJaJianbean(1, position));
                                    EventBus.getDefault().post(new ShopAddJianPtsp(1, gwcbean.goodsId));
                                }
                                // This runs whether or not the add succeeded. With canbuy_num 2,
                                // tapping while the row shows 2 shows the note.
                                if (finalCount == canbuy_num) {
                                    ToastUtil.showShort("优惠超过" + finalCount + "份，恢复原价");
                                }
                            }
                        } else {
                            ToastUtil.showShort("库存不足");
                        }
                    } else {    //非限时抢购
                        if (finalCount < repertory) {
                            if (shopCart.addShoppingSinglekwGwc(gwcbean)) {
                                EventBus.getDefault().post(new ShopJaJianbean(1, position));
                                EventBus.getDefault().post(new ShopAddJianPtsp(1, gwcbean.goodsId));
                            }
                        } else {
                            ToastUtil.showShort("库存不足");
                        }
                    }
                } catch (Exception e) {
                    Log.e("aaa", "-----getMessage-----" + e.getMessage());
                }
            });

            holder.car_remove.setOnClickListener(v -> {
                // There is no count check here, so the cart's return value alone decides whether
                // the events are posted.
                if (shopCart.subShoppingSinglekwgwc(gwcbean)) {
                    EventBus.getDefault().post(new ShopJaJianbean(0, position));
                    EventBus.getDefault().post(new ShopAddJianPtsp(0, gwcbean.goodsId));
                }
            });

            // The image loads from the full URL built from lbpic, with corners rounded at a
            // 25-pixel radius, and the launcher icon shows until it arrives.
            Glide.with(context)
                    .load(MyUrlUtilsImage.getFullURL(gwcbean.lbpic))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(25)))//设置为圆角
                    .placeholder(R.mipmap.ic_launcher)//占位图
                    .into(holder.car_image);
        }

    }

    @Override
    public int getItemCount() {
        return listbean.size();
    }

    /**
     * Holds one item_car row's views, looked up once when the row is created.
     */
    static class DishViewHolder extends RecyclerView.ViewHolder {
        private final TextView car_name;
        private final TextView car_price;
        private final TextView car_kw;
        private final TextView tishi;
        private final TextView car_yuan_price;
        private final ImageView car_remove;
        private final TextView car_account;
        private final ImageView car_add;
        private final ImageView car_image;
        private final TextView car_mealBoxFee;

        public DishViewHolder(@NonNull View itemView) {
            super(itemView);
            car_name = itemView.findViewById(R.id.car_name);
            car_price = itemView.findViewById(R.id.car_price);
            car_kw = itemView.findViewById(R.id.car_kw);
            tishi = itemView.findViewById(R.id.tishi);
            car_yuan_price = itemView.findViewById(R.id.car_yuan_price);
            car_remove = itemView.findViewById(R.id.car_remove);
            car_account = itemView.findViewById(R.id.car_account);
            car_add = itemView.findViewById(R.id.car_add);
            car_image = itemView.findViewById(R.id.car_image);
            car_mealBoxFee = itemView.findViewById(R.id.car_mealBoxFee);
        }
    }
}
