/*
 * Shows a bottom sheet where the shopper picks specification values for one goods item before
 * adding it to the cart. onCreate inflates the layout, sizes the window and fills in the name,
 * struck-through price and image. It then builds either a single grid (when specifications_off is
 * "1") or one grid per specification group. Group selections live in parallel lists indexed by
 * group position, and each click rebuilds the id string, the joined name, the price totals and the
 * seckill mark. The checkout button hands these to ShopNewCart, posts an EventBus event only when
 * the add succeeds, and always dismisses.
 */
package com.zenvivo.bzcommunity.text;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.PopAdapter;
import com.zenvivo.bzcommunity.adapter.PopWDAdapter;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopJaJianbean;
import com.zenvivo.bzcommunity.openshop.bean.MarketShopSpecificationsDetails;
import com.zenvivo.bzcommunity.openshop.bean.MarketShop_goods_erji_goods;
import com.zenvivo.bzcommunity.openshop.bean.MarketShop_goods_erji_goods_specificcations;
import com.zenvivo.bzcommunity.util.MyUrlUtilsImage;
import com.zenvivo.bzcommunity.util.ShopNewCart;
import com.zenvivo.bzcommunity.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ShopkouweitDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ShopKouWeiDialog";

    private final MarketShop_goods_erji_goods data;
    private final Context mcontext;
    private final ShopNewCart shopCart;

    private GridView gridView;
    private ImageView imgkw;
    private TextView textnamekw, jiage, weidao, yuanjiage;
    private RelativeLayout btn_jiesuan;
    private LinearLayout guigeContainer;

    /**
     * Position last clicked in either kind of grid; it is sent with the checkout event and stays 0
     * if nothing was clicked.
     */
    private int xiabiao;

    private PopWDAdapter popadapter;


    /**
     * These five lists are parallel, one slot per specification group in the order of
     * data.specifications; setup appends each group's first value and the click handlers overwrite
     * that group's slot.
     */
    private final List<String> titleName = new ArrayList<>();
    private final List<String> priceList = new ArrayList<>();
    private final List<String> idList = new ArrayList<>();
    private final List<String> originalPriceList = new ArrayList<>();
    private final List<Integer> seckillMarkList = new ArrayList<>();

    /**
     * Running totals of the selected prices and original prices; only the multi-spec path changes
     * them, so in single mode checkout sends 0.00 for both.
     */
    BigDecimal priceAdd = new BigDecimal("0.00");
    BigDecimal originalPriceAdd = new BigDecimal("0.00");

    private String kwname;
    private String kwid = null;
    private String jiagee = "0";
    /**
     * Sent to the cart as the seckill flag; after any click in multi-spec mode it is "1" if a
     * selected value has mark 1 or 7, and "0" otherwise.
     */
    private String seckillMark = "0";
    private double jiageee = 0;

    public ShopkouweitDialog(Context context, MarketShop_goods_erji_goods data, ShopNewCart shopCart, int theme) {
        super(context, theme);
        this.data = data;
        this.mcontext = context;
        this.shopCart = shopCart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, since initializeViews looks up ids in this layout and
        // every later step writes to those views.
        setContentView(R.layout.popwdkw);
        initializeViews();
        setupDialogAttributes();
        setProductInfo();
        setupSpecifications();
    }

    private void initializeViews() {
        gridView = findViewById(R.id.gridviewpop);
        imgkw = findViewById(R.id.imgkw);
        textnamekw = findViewById(R.id.textnamekw);
        weidao = findViewById(R.id.weidao);
        jiage = findViewById(R.id.jiage);
        yuanjiage = findViewById(R.id.yuanjiage);
        btn_jiesuan = findViewById(R.id.btn_jiesuan);
        btn_jiesuan.setOnClickListener(this);
        guigeContainer = findViewById(R.id.guige_scroll);
    }

    private void setupDialogAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        getWindow().setAttributes(lp);
        // The window takes the full display width and 60% of its height, pinned to the
        // bottom-left; for example, a 1080×2340 display gives a 1080×1404 dialog.
        lp.height = (int) (display.getHeight() * 0.6);
        lp.width = display.getWidth();
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void setProductInfo() {
        textnamekw.setText(data.title);
        yuanjiage.setText("￥" + data.original_price);
        // Adds the strike-through flag to the paint so the original price reads as crossed out;
        // the text itself may later be replaced by the specification totals.
        yuanjiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        Glide.with(mcontext)
                .load(MyUrlUtilsImage.getFullURL(data.lbpic))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_launcher)
                .into(imgkw);
    }

    private void setupSpecifications() {
        // Only the exact string "1" selects single-spec mode; null or any other value builds the
        // per-group grids.
        if ("1".equals(data.specifications_off)) {
            setupSingleSpecification();
        } else {
            setupMultipleSpecifications();
        }
    }

    private void setupMultipleSpecifications() {
        titleName.clear();
        for (MarketShop_goods_erji_goods_specificcations specification : data.specifications) {
            // Each group gets its own inflated row with a name label and a value grid, appended to
            // guigeContainer in group order.
            View itemView = LayoutInflater.from(mcontext).inflate(R.layout.guige_item, null);
            ((TextView) itemView.findViewById(R.id.guigeName)).setText(specification.name);
            String pri = data.price;
            // 活动 6/7 下，只要有一个规格值的状态不是 2，就使用 zprice
            if ("6".equals(data.getIs_active()) || "7".equals(data.getIs_active())) {
                for (MarketShopSpecificationsDetails specificationsDetails : specification.details) {
                    if (specificationsDetails.getIs_active() != 2) {
                        pri = data.zprice;
                        break;
                    }
                }
            }
            PopAdapter adapter = new PopAdapter(getContext(), specification.details, pri);
            // The first value of each group is preselected, so every group needs at least one
            // detail; an empty list throws here.
            MarketShopSpecificationsDetails firstDetail = specification.details.get(0);
            titleName.add(firstDetail.getName());
            idList.add(firstDetail.getId());
            seckillMarkList.add(firstDetail.getIs_active());

            // The preselected value's price is data.price for is_active 1, data.zprice for 2 or 7,
            // and otherwise the detail's own price. A null is_active throws when unboxed.
            String price = firstDetail.getPrice();
            if (firstDetail.getIs_active() == 1) {
                price = data.price;
                kwid = firstDetail.getId();
                seckillMark = firstDetail.getIs_active().toString();
            } else if (firstDetail.getIs_active() == 2 || firstDetail.getIs_active() == 7) {
                price = data.zprice;
                kwid = firstDetail.getId();
                seckillMark = firstDetail.getIs_active().toString();
            }
            priceList.add(price);

            // The detail's own price is always kept as the original price, even when the shown
            // price was replaced by data.price or data.zprice.
            originalPriceList.add(firstDetail.getPrice());
            // jiagee ends up holding the preselected price of the last group whose raw price is
            // not the string "0".
            if (!"0".equals(firstDetail.getPrice())) {
                jiagee = price;
            }

            MyGridView valueGridView = itemView.findViewById(R.id.guigeValue);
            valueGridView.setAdapter(adapter);
            // Each click updates only this group's slot, then recomputes labels and totals from
            // all slots.
            valueGridView.setOnItemClickListener((parent, view, xiabiao, id) -> {
                adapter.setCheckItem(xiabiao);
                // The lambda's xiabiao is the clicked position within this group's grid, and
                // cartItemIndex maps the group back to its slot in the parallel lists.
                int cartItemIndex = data.specifications.indexOf(specification);
                // These local totals shadow the fields and are rebuilt from zero over all groups
                // on every click, so earlier clicks are never counted twice.
                BigDecimal priceAdd = new BigDecimal("0.00");
                BigDecimal originalPriceAdd = new BigDecimal("0.00");
                // This group's shown name and mark change only if no group currently holds a value
                // with the same name; the id slot below is replaced regardless.
                if (!titleName.contains(specification.details.get(xiabiao).getName())) {
                    titleName.set(cartItemIndex, specification.details.get(xiabiao).getName());
                    seckillMarkList.set(cartItemIndex, specification.details.get(xiabiao).getIs_active());
                }

                idList.set(cartItemIndex, specification.details.get(xiabiao).getId());
                if (!priceList.contains(specification.details.get(xiabiao).getName())) {
                    String price1 = specification.details.get(xiabiao).getPrice();
                    // Same price rule as the preselection: mark 1 takes data.price, marks 2 or 7
                    // take data.zprice, and any other mark keeps the detail's own price.
                    if (specification.details.get(xiabiao).getIs_active() == 1) {
                        price1 = data.price;
                        Log.e("TAG", "onCreate: price" + price1);
                    } else if (specification.details.get(xiabiao).getIs_active() == 2 || specification.details.get(xiabiao).getIs_active() == 7) {
                        price1 = data.zprice;
                        Log.e("TAG", "onCreate: zprice" + price1);
                    }
                    priceList.set(cartItemIndex, price1);
                    originalPriceList.set(cartItemIndex, specification.details.get(xiabiao).getPrice());
                }
                StringBuilder selectedValues = new StringBuilder();
                for (int j = 0; j < titleName.size(); j++) {
                    selectedValues.append(titleName.get(j)).append(",");
                    // Integer.equals autoboxes the int literals, so this matches marks 1 and 7
                    // exactly.
                    if (seckillMarkList.get(j).equals(1) || seckillMarkList.get(j).equals(7)) {
                        seckillMark = "1";
                    }
                    // Prices pass through double before BigDecimal.valueOf, so "12.5" and "3" add
                    // up to 15.50; a non-numeric price throws NumberFormatException.
                    priceAdd = priceAdd.add(BigDecimal.valueOf(Double.parseDouble(priceList.get(j))));
                    originalPriceAdd = originalPriceAdd.add(BigDecimal.valueOf(Double.parseDouble(originalPriceList.get(j))));
                }

                // Resets the flag when no group holds mark 1 or 7, since the loop above only ever
                // sets it to "1".
                if (!seckillMarkList.stream().anyMatch(mark -> mark == 1 || mark == 7)) {
                    seckillMark = "0";
                }
                // Drops the trailing comma, so values Hot and Large display as 已选：Hot,Large.
                weidao.setText("已选：" + selectedValues.substring(0, selectedValues.length() - 1));

                kwid = combineLists(idList, titleName);
                kwname = selectedValues.substring(0, selectedValues.length() - 1);

                // A zero or negative total shows the goods' base price instead and leaves the
                // field total at its previous value.
                if (priceAdd.doubleValue() <= 0) {
                    jiage.setText("￥" + data.price);
                } else {
                    jiage.setText("￥" + priceAdd);
                    this.priceAdd = priceAdd;
                }
                // The struck-through original price changes only for activities 1, 2, 6 and 7, and
                // only with a positive total.
                boolean hasOriginalPrice = ( "1".equals(data.getIs_active()) || "2".equals(data.getIs_active()) || "6".equals(data.getIs_active()) || "7".equals(data.getIs_active()) ) && originalPriceAdd.doubleValue() > 0;
                if ( hasOriginalPrice ) {
                    yuanjiage.setText("￥" + originalPriceAdd);
                    this.originalPriceAdd = originalPriceAdd;
                }
                // For activity 2 this overwrites both prices just set with the discounted figures.
                isThereDiscount(originalPriceAdd);
                // Stored only for the EventBus event posted on checkout.
                this.xiabiao = xiabiao;
            });

            guigeContainer.addView(itemView);
        }

        StringBuilder selectedValues = new StringBuilder();
        for (String value : titleName) {
            selectedValues.append(value).append(",");
        }
        // The initial totals sum every group's preselected value into the fields, which checkout
        // sends unless a later click replaces them.
        for (int i = 0; i < priceList.size(); i++) {
            priceAdd = priceAdd.add(BigDecimal.valueOf(Double.parseDouble(priceList.get(i))));
            originalPriceAdd = originalPriceAdd.add(BigDecimal.valueOf(Double.parseDouble(originalPriceList.get(i))));
        }
        // With no specification groups titleName is empty and substring(0, -1) throws, so
        // multi-spec mode needs at least one group.
        kwname = selectedValues.substring(0, selectedValues.length() - 1);
        kwid = combineLists(idList, titleName);
        if (priceAdd.doubleValue() <= 0) {
            jiage.setText("￥" + data.price);
        } else {
            jiage.setText("￥" + priceAdd.toString());
        }
        // Unlike the click handler, this check leaves out activity 2; its struck-through price is
        // set by isThereDiscount instead.
        boolean hasOriginalPrice = ("1".equals(data.getIs_active()) || "6".equals(data.getIs_active()) || "7".equals(data.getIs_active())) && originalPriceAdd.doubleValue() > 0;
        if (hasOriginalPrice) {
            yuanjiage.setText("￥" + originalPriceAdd.toString());
        }
        isThereDiscount(originalPriceAdd);
        weidao.setText("已选：" + selectedValues.substring(0, selectedValues.length() - 1));
    }

    private void setupSingleSpecification() {
        // Preselects the first specification as both id and name; the shown price stays data.price
        // whatever is picked.
        weidao.setText("已选：" + data.specifications.get(0).name);
        kwid = data.specifications.get(0).id;
        kwname = data.specifications.get(0).name;
        jiage.setText("￥" + data.price);
        popadapter = new PopWDAdapter(getContext(), data.specifications);
        gridView.setAdapter(popadapter);
        gridView.setVisibility(View.VISIBLE);
        // Clicks only swap the selected id and name; the totals and seckillMark keep their initial
        // values.
        gridView.setOnItemClickListener((parent, view, xiabiao, id) -> {
            popadapter.setCheckItem(xiabiao);
            weidao.setText("已选：" + data.specifications.get(xiabiao).name);
            kwid = data.specifications.get(xiabiao).id;
            kwname = data.specifications.get(xiabiao).name;
            this.xiabiao = xiabiao;
        });
    }


    /**
     * Applies only to activity 2: dazhe is read in tenths, so the originalPriceAdd field is scaled
     * by dazhe/10 and rounded half-up to cents (20.00 with dazhe 8.5 gives 17.00), while the
     * parameter fills the struck-through price.
     */
    private void isThereDiscount(BigDecimal originalPriceAdd2) {
        if ("2".equals(data.getIs_active())) {
            BigDecimal priceDecimal = originalPriceAdd.multiply(BigDecimal.valueOf(Double.parseDouble(data.dazhe) / 10)).setScale(2, RoundingMode.HALF_UP);
            jiage.setText("￥" + priceDecimal);
            yuanjiage.setText("￥" + originalPriceAdd2);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_jiesuan) {
            Log.i(TAG, "onClick: ");
            // Sends the current selection and the field totals; the event goes out only when the
            // cart accepts the add, but the dialog closes either way.
            boolean addResult = shopCart.addShoppingSinglekw(data, kwid, kwname, priceAdd.toString(), originalPriceAdd.toString(), seckillMark);
            if (addResult) {
                Log.i(TAG, "onClick: " + kwid + kwname + priceAdd.toString() + originalPriceAdd.toString() + seckillMark);
                EventBus.getDefault().post(new ShopJaJianbean(1, xiabiao));
            }
            dismiss();
        }
    }

    /**
     * Interleaves ids and names as id,name pairs up to the shorter list's length; ids 11,22 and
     * names Hot,Large give "11,Hot,22,Large", and empty lists give an empty string.
     */
    private static String combineLists(List<String> list1, List<String> list2) {
        StringBuilder combinedString = new StringBuilder();
        int length = Math.min(list1.size(), list2.size());
        for (int i = 0; i < length; i++) {
            combinedString.append(list1.get(i)).append(",").append(list2.get(i));
            if (i < length - 1) {
                combinedString.append(",");
            }
        }
        return combinedString.toString();
    }
}
