/*
 * Lists the goods of a shop section with price, sales, cover image, sold-out and ended markers,
 * and plus and minus buttons that change quantities in the shared ShopNewCart. Binding reads each
 * item's activity type to decide which price, badge and strike-through to show, then sums the
 * item's quantity across cart entries to drive the counter. The add button checks stock, the time
 * window and purchase limits. It then either opens the flavour dialog through
 * MarketShopFragment.tckw or adds the item directly. Successful adds and subtracts refresh the row
 * and post a ShopJaJianbean carrying 1 or 0 and the position.
 */
package com.zenvivo.bzcommunity.openshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.ShopGwcbean;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopJaJianbean;
import com.zenvivo.bzcommunity.openshop.MarketShopFragment;
import com.zenvivo.bzcommunity.openshop.bean.MarketShop_goods_erji_goods;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;
import com.zenvivo.bzcommunity.util.ShopNewCart;
import com.zenvivo.bzcommunity.util.SpUtil;
import com.zenvivo.bzcommunity.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightTwoAdapter extends RecyclerView.Adapter<RightTwoAdapter.RightTwoViewHolder> {

    private final ShopNewCart shopCart;
    private final Context mContext;
    private final String switch_m;
    /**
     * Created empty so that getItemCount and binding work before reset is first called.
     */
    private final List<MarketShop_goods_erji_goods> right_list = new ArrayList<>();//需要初始化，不然报空指针错误
    /**
     * Seconds between the saved value and construction time, kept as a decimal string and parsed
     * again on every bind and click.
     */
    private final String hqsjc;


    public RightTwoAdapter(Context context, ShopNewCart shopCart, String switch_m) {
        this.mContext = context;
        this.shopCart = shopCart;
        this.switch_m = switch_m;
        // The stored value must parse as a long, or construction throws NumberFormatException. It
        // is read only here, so the elapsed figure does not advance while the adapter lives.
        long wmjhz = Long.parseLong(SpUtil.get("0", ""));
        long hqs = System.currentTimeMillis() / 1000;
        // Example: a stored 1000 and a current time of 4600 seconds give "3600".
        hqsjc = String.valueOf(hqs - wmjhz);//当前秒数减去保存的值
    }

    /**
     * @param products - 数据源
     */
    public void reset(List<MarketShop_goods_erji_goods> products) {
        // Appends to the items already held instead of replacing them and triggers no refresh, so
        // the caller has to notify the adapter afterwards.
        right_list.addAll(products);
    }

    public interface OnItemClickListener {// 自定义的点击接口
        void onItemClick(View v, int position, int shuliang, List<MarketShop_goods_erji_goods> list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {// 定义方法并传给外面的使用者
        this.mOnItemClickListener = listener;
    }

    public RightTwoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item, viewGroup, false);
        return new RightTwoViewHolder(view);
    }

    private OnItemClickListener mOnItemClickListener;// 声明自定义的接口

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RightTwoViewHolder holder, int position) {
        // Every listener below captures this item and this position, so clicks act on the row as
        // it was bound.
        MarketShop_goods_erji_goods s = right_list.get(position);

        holder.content.setText(s.title); //商品名称
        holder.jiage.setText("¥ " + s.price);
        // Cleared on every bind because types "6" and "7" add the strike-through and holders are
        // recycled; without this a plain item could inherit the line.
        holder.yuanjia.setPaintFlags(holder.yuanjia.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG)); //取消中划线
        holder.xiaoliang.setText("销量：" + s.sales_number);
        Glide.with(mContext).load(MyUrlUtilsImage.getFullURL(s.lbpic))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(25)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imgnl);
        Log.e("aaa", "-----店铺中的商品开关店switch_m------" + switch_m + "------is_active-----:" + s.is_active);

        // Only "0" shows the working add button. Any other value, null included, shows the resting
        // button, whose click only shows a toast.
        if (("0".equals(switch_m))) {
            holder.notvAdd.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.notvAdd.setVisibility(View.VISIBLE);
            holder.tvAdd.setVisibility(View.GONE);
        }

        //库存不足1时显示已售空的提示图片
        if (Integer.parseInt(s.repertory) < 1) {
            holder.imagysk.setVisibility(View.VISIBLE);
        } else {
            holder.imagysk.setVisibility(View.GONE);
        }

        //活动结束时间减去 hqsjc，小于等于0时显示活动已结束的图片
        int shengyucs;
        // Remaining seconds of the promotion, computed as overtime minus hqsjc. Example: overtime
        // "5000" and hqsjc "3600" leave 1400, so the ended marker stays hidden. With no end time
        // the result is simply minus hqsjc.
        if (s.overtime == null || "".equals(s.overtime)) {   //未设置结束时间
            shengyucs = -Integer.parseInt(hqsjc);
        } else {
            shengyucs = Integer.parseInt(s.overtime) - Integer.parseInt(hqsjc);
        }
        if ("1".equals(s.is_active)) {//限时
            // An overtime or hqsjc of "0" switches the ended check off, so the marker stays hidden
            // whatever shengyucs holds.
            if ("0".equals(s.overtime) || "0".equals(hqsjc)) {
                holder.imagyjs.setVisibility(View.GONE);
            } else {
                if (shengyucs <= 0) {
                    holder.imagyjs.setVisibility(View.VISIBLE);  //不可以接单
                } else {
                    holder.imagyjs.setVisibility(View.GONE);   //可以接单
                }
            }
        } else {
            holder.imagyjs.setVisibility(View.GONE);
        }

        //默认隐藏
        holder.msimagtwo.setVisibility(View.GONE);

        //按活动类型分别处理
        switch (s.is_active) {
            case "1": //限时
                holder.msimag.setVisibility(View.VISIBLE);
                holder.zhekou.setVisibility(View.GONE);
                holder.ll_zhekouxinxi.setVisibility(View.GONE);

                holder.yuanjia.setVisibility(View.VISIBLE);
                holder.yuanjia.setText("¥ " + s.original_price);  //显示原价
                holder.tv_zhekou_xiangou.setText("限" + s.canbuy_num + "份");  //显示限购份数
                break;
            case "2": //折扣
                holder.msimag.setVisibility(View.GONE);
                holder.zhekou.setVisibility(View.VISIBLE);
                holder.yuanjia.setVisibility(View.VISIBLE);
                holder.yuanjia.setText("¥ " + s.price);  //显示原价
                // The discounted price overwrites the regular one set above, while the regular
                // price moves to yuanjia.
                holder.jiage.setText("¥ " + s.zprice);   //显示折后价
                break;
            case "6":
                holder.msimagtwo.setVisibility(View.VISIBLE);
                holder.msimag.setVisibility(View.GONE);
                holder.zhekou.setVisibility(View.GONE);
                holder.ll_zhekouxinxi.setVisibility(View.GONE);

                holder.yuanjia.setVisibility(View.VISIBLE);
                holder.yuanjia.setText("¥ " + s.price);  //显示原价
                holder.yuanjia.setPaintFlags(holder.yuanjia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.jiage.setText("¥ " + s.zprice);   //显示立减后的价格

                // Types "6" and "7" show the working add button even when switch_m hid it above.
                holder.tvAdd.setVisibility(View.VISIBLE);
                break;
            case "7":
                holder.msimagtwo.setVisibility(View.VISIBLE);
                holder.msimag.setVisibility(View.GONE);
                holder.zhekou.setVisibility(View.GONE);
                holder.ll_zhekouxinxi.setVisibility(View.GONE);

                holder.yuanjia.setVisibility(View.VISIBLE);
                holder.yuanjia.setText("¥ " + s.price);  //显示原价
                holder.yuanjia.setPaintFlags(holder.yuanjia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.jiage.setText("¥ " + s.zprice);   //显示立减后的价格

                holder.tvAdd.setVisibility(View.VISIBLE);
                break;
            default: //其他
                // Hides the original price and all badges, leaving only the regular price set
                // before the switch.
                holder.ll_zhekouxinxi.setVisibility(View.GONE);
                holder.yuanjia.setVisibility(View.GONE);
                holder.msimag.setVisibility(View.GONE);
                holder.zhekou.setVisibility(View.GONE);
                break; //没有夹杂各种活动

        }

        holder.notvAdd.setOnClickListener(v -> ToastUtil.showShort("商家休息暂不接单"));
        holder.notvAdd2.setOnClickListener(v -> ToastUtil.showShort("您已经不是新用户，无法参加活动"));

        // shuliang ends as the quantity of the last matching cart entry in map iteration order.
        // xhshuliang ends as the last matching entry that has a non-empty kwid, and zongshuliang
        // as the sum of all matching entries.
        int shuliang = 0, zongshuliang = 0;
        Integer xhshuliang = null;
        // Example: two entries for this goods id holding 2 and 3 make zongshuliang 5, while
        // shuliang is 2 or 3 depending on which entry comes last.
        for (Map.Entry<ShopGwcbean, Integer> entry : shopCart.getgwcbeanMap().entrySet()) {
            ShopGwcbean gwcbean = entry.getKey();
            Integer value = entry.getValue();
            boolean hasBean = (gwcbean != null);
            boolean hasGoodsId = (gwcbean.goodsId != null);

            if (hasBean & hasGoodsId) {
                if (s.id != null) {
                    if ((gwcbean.goodsId.equals(s.id))) {
                        shuliang = value;
                        if (gwcbean.getKwid() != null && !"".equals(gwcbean.getKwid())) {
                            xhshuliang = value;
                        }
                        zongshuliang += value;  //该商品在购物车中的总数量
                    }
                }
            }
        }
        // The minus button and counter appear only when shuliang is positive, and the counter then
        // shows the total, not shuliang.
        if (shuliang <= 0) {
            holder.tvMinus.setVisibility(View.GONE);
            holder.tvCount.setVisibility(View.GONE);
        } else {
            holder.tvMinus.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText("" + zongshuliang);
        }
        // Copies that are never reassigned, because lambdas can only capture effectively final
        // locals and the originals change inside the loop.
        int shuliang_f = shuliang;
        Integer xhshuliang_f = xhshuliang;

        /**
         * 加
         */
        holder.tvAdd.setOnClickListener(v -> {
            // The remaining time computed at bind, where a missing end time counts as 0.
            int shengyu = shengyucs;
            // Stock is compared with shuliang_f, the quantity at bind time, so an add is refused
            // once the cart holds as many as the stock. Example: stock 3 with 3 in the cart shows
            // the stock toast.
            int kc = Integer.parseInt(s.repertory);
            boolean isNewUserOnly = "6".equals(s.is_active);
            Log.e("aaa", "onC22222lick: " + isNewUserOnly + "===" + s.is_active);
            // Types "6" and "7" skip the time and purchase-limit checks and only need enough
            // stock.
            if (("6".equals(s.is_active)) || ("7".equals(s.is_active))) { //立减商品
                Log.e("aaa", "onClick: " + shuliang_f);
                if (shuliang_f < kc) { //判断库存是否足够
                    if (!"0".equals(s.specifications_off)) {//判断是否存在多口味
                        // Multi-flavour goods are not added here; the dialog opened by tckw
                        // handles the choice.
                        MarketShopFragment.tckw(s);//有多口味先触发弹窗选中多口味
                    } else {
                        if (shopCart.addShoppingSinglekw(s, "", "", "0", "0", "")) {
                            notifyItemChanged(position);
                            EventBus.getDefault().post(new ShopJaJianbean(1, position));
                        }
                        // Runs whether or not the add succeeded. The toast appears when the count
                        // before this click was 1 and isNewUser is "1".
                        if (shuliang_f == 1) {
                            if ("1".equals(s.isNewUser)) {
                                ToastUtil.showShort("首单立减商品超过1份恢复原价");
                            }
                        }
                    }
                } else {
                    ToastUtil.showShort("库存不足");
                }
            } else {
                if (("1".equals(s.is_active))) { //判断是否限购，如果该商品参加限购就判定该用户是否已经达到限制份数
                    // The same "0" rule as for the ended marker applies, so no time limit is
                    // checked and only stock and the purchase limit matter.
                    if ("0".equals(s.overtime) || "0".equals(hqsjc)) { //未设置结束时间
                        if (shuliang_f < kc) { //判断库存是否足够
                            int s_total = Integer.parseInt(s.total);
                            int s_canbuy_num = Integer.parseInt(s.canbuy_num);
                            Log.e("aaa", "onClick2: " + s_total);
                            // total is compared with canbuy_num before adding, and both must be
                            // numeric strings. Example: total 2 with canbuy_num 3 allows the add,
                            // while total 4 refuses it.
                            if (s_total <= s_canbuy_num) { //判断是否达到限购
                                if (!"0".equals(s.specifications_off)) {//判断是否存在多口味
                                    MarketShopFragment.tckw(s);//有多口味先触发弹窗选中多口味
                                } else {
                                    if (shopCart.addShoppingSinglekw(s, "", "", "0", "0", "")) {
                                        notifyItemChanged(position);
                                        EventBus.getDefault().post(new ShopJaJianbean(1, position));
                                    }
                                }
                                // Warns only when the flavour-entry quantity counted at bind
                                // equals the limit. xhshuliang_f stays null when no matching cart
                                // entry has a kwid.
                                if (xhshuliang_f != null && xhshuliang_f == s_canbuy_num) { //判断点击前的数量等于商品限购数量
                                    ToastUtil.showShort("限购" + s_canbuy_num + "份，超过后按照原价计算");
                                }
                            } else {
                                ToastUtil.showShort("你的限购数量已经用完了"); //弹出限购数量
                            }
                        } else {
                            ToastUtil.showShort("库存不足");
                        }
                    } else {
                        // shengyu derives from hqsjc, which is fixed when the adapter is built, so
                        // this check does not advance with the clock.
                        if (shengyu <= 0) {
                            ToastUtil.showShort("已结束");
                        } else {
                            if (shuliang_f < kc) { //判断库存是否足够
                                int s_total = Integer.parseInt(s.total);
                                int s_canbuy_num = Integer.parseInt(s.canbuy_num);
                                if (s_total <= s_canbuy_num) { //判断是否达到限购
                                    if (!"0".equals(s.specifications_off)) {//判断是否存在多口味
                                        MarketShopFragment.tckw(s);//有多口味先触发弹窗选中多口味
                                    } else {
                                        if (shopCart.addShoppingSinglekw(s, "", "", "0", "0", "")) {
                                            notifyItemChanged(position);
                                            EventBus.getDefault().post(new ShopJaJianbean(1, position));
                                        }
                                    }
                                    if (xhshuliang_f != null && xhshuliang_f == s_canbuy_num) { //判断点击前的数量等于商品限购数量
                                        ToastUtil.showShort("限购" + s_canbuy_num + "份，超过后按照原价计算");
                                    }
                                } else {
                                    ToastUtil.showShort("你的限购数量已经用完了"); //弹出限购数量
                                }
                            } else {
                                ToastUtil.showShort("库存不足");
                            }
                        }
                    }
                } else {
                    // Ordinary and discount goods only need enough stock.
                    if (shuliang_f < kc) { //判断库存是否足够
                        if (!"0".equals(s.specifications_off)) {//判断是否存在多口味
                            MarketShopFragment.tckw(s);//有多口味先触发弹窗选中多口味
                        } else {
                            // Both the event and the row refresh happen only when the cart
                            // accepted the item.
                            if (shopCart.addShoppingSinglekw(s, "", "", "0", "0", "")) {
                                EventBus.getDefault().post(new ShopJaJianbean(1, position));
                                notifyItemChanged(position);
                                if ("2".equals(s.is_active)) {
                                    //显示 折扣商品超过限购份数恢复原价
                                    if (s.xian_num != null && !s.xian_num.isEmpty()) {
                                        // Example: xian_num "2" with 2 in the cart before this
                                        // click shows the toast about exceeding the limit.
                                        if (shuliang_f == Integer.parseInt(s.xian_num)) {
                                            ToastUtil.showShort("折扣商品超过限购份数按照原价计算");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShort("库存不足");
                    }
                }
            }
        });

        /**
         * 减
         */
        holder.tvMinus.setOnClickListener(v -> { //多规格商品不允许在首页点减号
            // Only single-spec goods ("0") can be reduced from this list. The subtract result
            // decides whether the row refreshes and the event carrying 0 is posted.
            if ("0".equals(s.specifications_off)) {//判断是否存在多口味 那就说明是0单规格
                if (shopCart.subShoppingSinglekw(s, "", "", position)) {
                    notifyItemChanged(position);
                    EventBus.getDefault().post(new ShopJaJianbean(0, position));
                }
            } else {
                ToastUtil.showShort("多口味商品只能在购物车删除哦");

            }
        });
        // Hands the clicked view, the bound position, the bind-time quantity and the whole item
        // list to the listener, then rebinds every row.
        holder.view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position, shuliang_f, right_list);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Public entry point for refreshing a single row from outside the adapter.
     */
    public void notification(int position) {
        notifyItemChanged(position);
    }


    @Override
    public int getItemCount() {
        return null != right_list ? right_list.size() : 0;
    }

    /**
     * Item
     */
    public static class RightTwoViewHolder extends RecyclerView.ViewHolder {

        //店铺中商品信息Item
        private final View view;
        private final TextView content;//商品名称
        private final TextView jiage;//商品折后价格
        private final TextView yuanjia;//商品原价格
        private final TextView tv_zhekou;//商品折扣
        private final TextView tv_zhekou_xiangou;//商品限购数量
        private final TextView xiaoliang;//商品销量
        private final ImageView imgnl;//商品封面图
        private final ImageView msimag;//时段
        private final ImageView zhekou;//折扣
        private final ImageView imagysk;//已经售空
        private final TextView tvCount;//添加数量
        private final TextView tvMinus; //减号
        private final TextView tvAdd;//加号
        private final LinearLayout ll_zhekouxinxi;
        private final TextView notvAdd;
        private final TextView notvAdd2;
        private final ImageView msimagtwo;
        private final ImageView imagyjs;


        /**
         * Looks up every child view once, so each bind reuses the references instead of searching
         * the layout again.
         */
        public RightTwoViewHolder(View view) {
            super(view);
            this.view = view;
            content = view.findViewById(R.id.textItem);
            jiage = view.findViewById(R.id.jiage);
            yuanjia = view.findViewById(R.id.yuanjia);
            tv_zhekou = view.findViewById(R.id.tv_zhekou);
            tv_zhekou_xiangou = view.findViewById(R.id.tv_zhekou_xiangou);
            xiaoliang = view.findViewById(R.id.xiaoliang);
            imgnl = view.findViewById(R.id.imgnl);
            msimag = view.findViewById(R.id.msimag);
            zhekou = view.findViewById(R.id.zhekou);
            msimagtwo = view.findViewById(R.id.msimagtwo);
            imagysk = view.findViewById(R.id.imagysk);
            imagyjs = view.findViewById(R.id.imagyjs);
            tvCount = view.findViewById(R.id.count);
            tvMinus = view.findViewById(R.id.tvMinus);
            tvAdd = view.findViewById(R.id.tvAdd);
            notvAdd = view.findViewById(R.id.notvAdd);
            notvAdd2 = view.findViewById(R.id.notvAdd2);
            ll_zhekouxinxi = view.findViewById(R.id.ll_zhekouxinxi);

        }
    }

}
