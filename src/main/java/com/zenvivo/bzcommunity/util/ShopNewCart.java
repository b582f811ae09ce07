/*
 * Keeps an in-memory shopping cart as three count maps (per goods item, per goods-plus-flavour
 * bean, and per goods summed over flavours) along with a running item count, a total price and a
 * packing-fee total. The flavour-aware add and sub methods update the maps together and then
 * recompute the total price with getTotalMoney. getTotalMoney walks the flavour-level map twice,
 * first to set promotion flags and then to price each entry under those flags. The packing-fee
 * total and the item count are adjusted step by step rather than recomputed, so each add needs its
 * matching sub, and clear resets everything.
 */
package com.zenvivo.bzcommunity.util;

import com.zenvivo.bzcommunity.bean.ShopGwcbean;
import com.zenvivo.bzcommunity.fragment.ShopFragment.ShopEventBus.ShopJaJianbean;
import com.zenvivo.bzcommunity.openshop.bean.MarketShop_goods_erji_goods;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopNewCart {
    /**
     * Set by getTotalMoney to the is_active value of the qualifying entries it scans. It is not
     * reset at the start of each call, so a value left by an earlier call keeps "2" entries from
     * setting the package flag until clear runs or the cart becomes empty.
     */
    private int flag = 0;

    /**
     * Only the four flavour-aware add/sub methods move this count. addShoppingSingle and
     * subShoppingSingle leave it unchanged.
     */
    public int getShoppingAccount() {
        return shoppingAccount;
    }

    /**
     * Goes up by one on each flavour-aware add and down by one on each successful flavour-aware
     * sub.
     */
    private int shoppingAccount = 0;//总数
    /**
     * Overwritten after every flavour-aware add or sub with getTotalMoney's result, which already
     * includes packing fees multiplied by each count.
     */
    private double shoppingTotalPrice = 0;//总价


    public double getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    /**
     * Running sum of parsed packing strings, changed by plus or minus one item's fee on each add
     * or sub rather than recomputed from the maps.
     */
    private double shoppingTotalPricechf = 0;//打包费总价

    /**
     * Repeated double additions can leave tails such as 0.30000000000000004. Multiplying by 100
     * gives 30.000000000000004, Math.round gives 30, and dividing gives 0.3.
     */
    public double getShoppingTotalPricechf() {
        // 四舍五入到小数点后两位
        return Math.round(shoppingTotalPricechf * 100.0) / 100.0;
    }

    /**
     * Count per goods bean, summed across all flavours. The sub path removes an entry when it
     * reaches zero, so a present key always has a positive count.
     */
    private final Map<MarketShop_goods_erji_goods, Integer> shoppingSingle = new HashMap<>();

    /**
     * Count per flavour-specific bean. LinkedHashMap keeps first-insertion order, which decides
     * which entry in getTotalMoney uses up the one-time discount.
     */
    private final LinkedHashMap<ShopGwcbean, Integer> gwcbeanhashMap = new LinkedHashMap<>();

    /**
     * Returns the field itself, so callers that change the map change the cart.
     */
    public LinkedHashMap<ShopGwcbean, Integer> getGwcbeanhashMap_other() {
        return gwcbeanhashMap_other;
    }

    /**
     * Replaces the summary map. Totals and counts are not recomputed here, so the new map's
     * contents should match the other maps.
     */
    public void setGwcbeanhashMap_other(LinkedHashMap<ShopGwcbean, Integer> gwcbeanhashMap_other) {
        this.gwcbeanhashMap_other = gwcbeanhashMap_other;
    }

    //按商品汇总的数量，不区分口味
    private LinkedHashMap<ShopGwcbean, Integer> gwcbeanhashMap_other = new LinkedHashMap<>();


    /**
     * Returns the live map, not a copy.
     */
    public Map<MarketShop_goods_erji_goods, Integer> getShoppingSingleMap() {
        return shoppingSingle;
    }

    /**
     * Returns the live flavour-level map, not a copy.
     */
    public LinkedHashMap<ShopGwcbean, Integer> getgwcbeanMap() {
        return gwcbeanhashMap;
    }

    /**
     * Touches only shoppingSingle. Totals, the item count and the other two maps stay as they
     * were. Always returns true.
     */
    public boolean addShoppingSingle(MarketShop_goods_erji_goods goodsbean) {
        int single = shoppingSingle.containsKey(goodsbean) ? shoppingSingle.get(goodsbean) : 0;
        single += 1;
        shoppingSingle.put(goodsbean, single);
        return true;
    }

    /**
     * Returns false and changes nothing when the goods has no count. Otherwise it decrements and
     * drops the key at zero.
     */
    public boolean subShoppingSingle(MarketShop_goods_erji_goods goodsbean) {
        int single = shoppingSingle.containsKey(goodsbean) ? shoppingSingle.get(goodsbean) : 0;
        if (single <= 0) {
            return false;
        }
        single -= 1;
        shoppingSingle.put(goodsbean, single);
        if (single == 0) {//减到0就把它拿掉
            shoppingSingle.remove(goodsbean);
        }
        return true;
    }

    /**
     * Builds a flavour bean from the goods fields plus the flavour id, flavour name and
     * added-price strings. It then bumps three counts in turn: that bean, the goods in
     * shoppingSingle, and the goods' flavourless summary entry. Last, it refreshes the price, the
     * packing total and the item count. Always returns true.
     */
    public boolean addShoppingSinglekw(MarketShop_goods_erji_goods goodsbean, String kwid, String kwname, String priceAdd, String originalPriceAdd, String seckillMark) {
        ShopGwcbean shopGwcbean = new ShopGwcbean();
        shopGwcbean.setSort(goodsbean.sort);
        shopGwcbean.setGoodsId(goodsbean.id);
        shopGwcbean.setMarket_id(goodsbean.market_id);
        shopGwcbean.setTypeide(goodsbean.typeide);
        shopGwcbean.setTypeids(goodsbean.typeids);
        shopGwcbean.setCategoryId(goodsbean.categoryId);
        shopGwcbean.setSales_number(goodsbean.sales_number);
        shopGwcbean.setTitle(goodsbean.title);
        shopGwcbean.setPrice(goodsbean.price);
        shopGwcbean.setPic(goodsbean.pic);
        shopGwcbean.setLbpic(goodsbean.lbpic);
        shopGwcbean.setRepertory(goodsbean.repertory);
        shopGwcbean.setOvertime(goodsbean.overtime);
        shopGwcbean.setPacking(goodsbean.packing);
        shopGwcbean.setGroup_meals(goodsbean.group_meals);
        shopGwcbean.setOriginal_price(goodsbean.original_price);
        shopGwcbean.setSwitch_m(goodsbean.switch_m);
        shopGwcbean.setIs_active(goodsbean.is_active);
        shopGwcbean.setZprice(goodsbean.zprice);
        shopGwcbean.setChoose_mr(goodsbean.choose_mr);
        shopGwcbean.setDazhe(goodsbean.dazhe);
        shopGwcbean.setXian_num(goodsbean.xian_num);
        shopGwcbean.setCanbuy_num(goodsbean.canbuy_num);
        shopGwcbean.setTotal(goodsbean.total);
        shopGwcbean.setActive_name(goodsbean.active_name);
        shopGwcbean.setSpecifications_off(goodsbean.specifications_off);
        shopGwcbean.setBixuan(goodsbean.bixuan);
        shopGwcbean.setIsNewUser(goodsbean.isNewUser);
        shopGwcbean.setIsSold(goodsbean.isSold);
        shopGwcbean.setKwid(kwid);
        shopGwcbean.setKwname(kwname);
        shopGwcbean.setPriceAdd(priceAdd);
        shopGwcbean.setOriginalPriceAdd(originalPriceAdd);
        shopGwcbean.setSeckillMark(seckillMark);
        // A bean not yet in the map starts from 0, so its first add stores 1.
        int shopGwcbeanint = gwcbeanhashMap.containsKey(shopGwcbean) ? gwcbeanhashMap.get(shopGwcbean) : 0;
        shopGwcbeanint += 1;

        int single = shoppingSingle.containsKey(goodsbean) ? shoppingSingle.get(goodsbean) : 0;
        single += 1;
        gwcbeanhashMap.put(shopGwcbean, shopGwcbeanint);
        shoppingSingle.put(goodsbean, single);

        // Flavourless template carrying this flavour's priceAdd. It becomes the summary key only
        // if no summary entry for this goods id exists yet.
        ShopGwcbean shopGwcbean_other = getOther(goodsbean);
        shopGwcbean_other.setPriceAdd(priceAdd);
        boolean jibarist = false;
        // Matches by goodsId in a linear scan instead of a map lookup. An existing summary key for
        // the same goods is reused even when its other fields, such as priceAdd, came from a
        // different flavour. If several keys match, the last one wins.
        for (Map.Entry<ShopGwcbean, Integer> entry1 : gwcbeanhashMap_other.entrySet()) {
            //遍历HashMap
            ShopGwcbean shopMarketPoink = entry1.getKey();
            Integer pointlist = entry1.getValue();
            if (shopMarketPoink.goodsId.equals(goodsbean.id)) {
                jibarist = true;
                shopGwcbean_other = shopMarketPoink;
            }
        }

        // When no summary entry exists the count starts at 0, so the first add of a goods stores
        // 1.
        int ishopGwcbeanint = jibarist ? gwcbeanhashMap_other.get(shopGwcbean_other) : 0;
        ishopGwcbeanint += 1;
        gwcbeanhashMap_other.put(shopGwcbean_other, ishopGwcbeanint);
        /*重新计算总价*/
        shoppingTotalPrice = getTotalMoney();
        // Added from the goods' packing string after the maps have already changed. A non-numeric
        // value throws NumberFormatException at this point, leaving the maps updated but the count
        // not.
        shoppingTotalPricechf += Double.parseDouble(shopGwcbean.getPacking());
        shoppingAccount += 1;
        return true;
    }

    /**
     * Reverse of addShoppingSinglekw for one unit. It returns false before touching anything when
     * the rebuilt flavour bean has no positive count. On success it updates all three maps and the
     * totals, then posts an event carrying posid.
     */
    public boolean subShoppingSinglekw(MarketShop_goods_erji_goods goodsbean, String kwid, String kwname, int posid) {
        ShopGwcbean shopGwcbean = new ShopGwcbean();
        shopGwcbean.setSort(goodsbean.sort);
        shopGwcbean.setGoodsId(goodsbean.id);
        shopGwcbean.setMarket_id(goodsbean.market_id);
        shopGwcbean.setTypeide(goodsbean.typeide);
        shopGwcbean.setTypeids(goodsbean.typeids);
        shopGwcbean.setCategoryId(goodsbean.categoryId);
        shopGwcbean.setSales_number(goodsbean.sales_number);
        shopGwcbean.setTitle(goodsbean.title);
        shopGwcbean.setPrice(goodsbean.price);
        shopGwcbean.setPic(goodsbean.pic);
        shopGwcbean.setLbpic(goodsbean.lbpic);
        shopGwcbean.setRepertory(goodsbean.repertory);
        shopGwcbean.setOvertime(goodsbean.overtime);
        shopGwcbean.setPacking(goodsbean.packing);
        shopGwcbean.setGroup_meals(goodsbean.group_meals);
        shopGwcbean.setOriginal_price(goodsbean.original_price);
        shopGwcbean.setSwitch_m(goodsbean.switch_m);
        shopGwcbean.setIs_active(goodsbean.is_active);
        shopGwcbean.setZprice(goodsbean.zprice);
        shopGwcbean.setChoose_mr(goodsbean.choose_mr);
        shopGwcbean.setDazhe(goodsbean.dazhe);
        shopGwcbean.setXian_num(goodsbean.xian_num);
        shopGwcbean.setCanbuy_num(goodsbean.canbuy_num);
        shopGwcbean.setTotal(goodsbean.total);
        shopGwcbean.setActive_name(goodsbean.active_name);
        shopGwcbean.setSpecifications_off(goodsbean.specifications_off);
        shopGwcbean.setKwid(kwid);
        shopGwcbean.setKwname(kwname);
        shopGwcbean.setBixuan(goodsbean.bixuan);
        shopGwcbean.setIsNewUser(goodsbean.isNewUser);
        shopGwcbean.setIsSold(goodsbean.isSold);

        Integer shopGwcbeanint = gwcbeanhashMap.containsKey(shopGwcbean) ? gwcbeanhashMap.get(shopGwcbean) : 0;
        // This guard runs before any map or total changes, so a false result means the cart is
        // untouched.
        if (shopGwcbeanint == null || shopGwcbeanint <= 0) {
            return false;
        }
        //shopGwcbeanint 这是特定于kwid的   另一个是普适的
        shopGwcbeanint -= 1;
        gwcbeanhashMap.put(shopGwcbean, shopGwcbeanint);
        // Keeps the per-goods count in step with the flavour count. Its boolean result is not
        // used.
        subShoppingSingle(goodsbean);
        if (shopGwcbeanint == 0) {//减到0就把它拿掉
            gwcbeanhashMap.remove(shopGwcbean);
        }

        // Same goodsId scan as in the add path, so the summary entry found does not depend on the
        // flavour.
        ShopGwcbean shopGwcbean_other = getOther(goodsbean);
        boolean jibarist = false;
        for (Map.Entry<ShopGwcbean, Integer> entry1 : gwcbeanhashMap_other.entrySet()) {
            //遍历HashMap
            ShopGwcbean shopMarketPoink = entry1.getKey();
            Integer pointlist = entry1.getValue();
            if (shopMarketPoink.goodsId.equals(goodsbean.id)) {
                jibarist = true;
                shopGwcbean_other = shopMarketPoink;
            }
        }
        int ishopGwcbeanint = jibarist ? gwcbeanhashMap_other.get(shopGwcbean_other) : 0;
        ishopGwcbeanint -= 1;
        gwcbeanhashMap_other.put(shopGwcbean_other, ishopGwcbeanint);
        // Removal at zero keeps the summary map free of zero counts.
        if (ishopGwcbeanint == 0) {//减到0就把它拿掉
            gwcbeanhashMap_other.remove(shopGwcbean_other);
        }

        shoppingTotalPrice = getTotalMoney();
        // Subtracts the packing fee taken from the same goods field that the add path used.
        shoppingTotalPricechf -= Double.parseDouble(goodsbean.getPacking());
        shoppingAccount -= 1;
        // Posted only after all counts and totals are updated, so subscribers read the new state.
        EventBus.getDefault().post(new ShopJaJianbean(0, posid));
        return true;
    }

    /**
     * Adds one unit of an existing flavour bean, for example one taken from getgwcbeanMap, without
     * touching shoppingSingle. The bean's flavour fields are cleared during the summary lookup and
     * restored afterwards.
     */
    public boolean addShoppingSinglekwGwc(ShopGwcbean shopGwcbean) {
        int shopGwcbeanint = gwcbeanhashMap.containsKey(shopGwcbean) ? gwcbeanhashMap.get(shopGwcbean) : 0;
        shopGwcbeanint += 1;
        gwcbeanhashMap.put(shopGwcbean, shopGwcbeanint);
        String kwid = shopGwcbean.getKwid();
        String kwname = shopGwcbean.getKwname();
        // When no summary entry matches, this same object is stored as the summary key. Restoring
        // kwid and kwname afterwards therefore also shows on that summary key.
        shopGwcbean.setKwid(null);
        shopGwcbean.setKwname(null);
        ShopGwcbean shopGwcbean_other = shopGwcbean;
        boolean jibarist = false;
        // Compares goodsId only, so the cleared flavour fields do not affect which entry is found.
        for (Map.Entry<ShopGwcbean, Integer> entry1 : gwcbeanhashMap_other.entrySet()) {
            //遍历HashMap
            ShopGwcbean shopMarketPoink = entry1.getKey();
            if (shopMarketPoink.goodsId.equals(shopGwcbean.goodsId)) {
                jibarist = true;
                shopGwcbean_other = shopMarketPoink;
            }
        }
        int ishopGwcbeanint = jibarist ? gwcbeanhashMap_other.get(shopGwcbean_other) : 0;
        ishopGwcbeanint += 1;
        gwcbeanhashMap_other.put(shopGwcbean_other, ishopGwcbeanint);
        if (ishopGwcbeanint == 0) {//减到0就把它拿掉
            gwcbeanhashMap_other.remove(shopGwcbean_other);
        }
        shopGwcbean.setKwid(kwid);
        shopGwcbean.setKwname(kwname);
        shoppingTotalPrice = getTotalMoney();
        // Packing fee comes from the bean itself, not from a goods object.
        shoppingTotalPricechf += Double.parseDouble(shopGwcbean.getPacking());
        shoppingAccount += 1;
        return true;
    }

    /**
     * Reverse of addShoppingSinglekwGwc. It returns false when the bean has no positive count,
     * leaves shoppingSingle alone and posts no event.
     */
    public boolean subShoppingSinglekwgwc(ShopGwcbean shopGwcbean) {
        int shopGwcbeanint = gwcbeanhashMap.containsKey(shopGwcbean) ? gwcbeanhashMap.get(shopGwcbean) : 0;
        if (shopGwcbeanint <= 0) {
            return false;
        }
        shopGwcbeanint -= 1;
        gwcbeanhashMap.put(shopGwcbean, shopGwcbeanint);
        if (shopGwcbeanint == 0) {//减到0就把它拿掉
            gwcbeanhashMap.remove(shopGwcbean);
        }
        // The flavour fields are saved and cleared as in the add path, then restored after the
        // summary count is updated.
        String kwid = shopGwcbean.getKwid();
        String kwname = shopGwcbean.getKwname();
        shopGwcbean.setKwid(null);
        shopGwcbean.setKwname(null);
        ShopGwcbean shopGwcbean_other = shopGwcbean;
        boolean jibarist = false;
        for (Map.Entry<ShopGwcbean, Integer> entry1 : gwcbeanhashMap_other.entrySet()) {
            //遍历HashMap
            ShopGwcbean shopMarketPoink = entry1.getKey();
            Integer pointlist = entry1.getValue();
            if (shopMarketPoink.goodsId.equals(shopGwcbean.goodsId)) {
                jibarist = true;
                shopGwcbean_other = shopMarketPoink;
            }
        }
        int ishopGwcbeanint = jibarist ? gwcbeanhashMap_other.get(shopGwcbean_other) : 0;
        ishopGwcbeanint -= 1;
        gwcbeanhashMap_other.put(shopGwcbean_other, ishopGwcbeanint);
        if (ishopGwcbeanint == 0) {//减到0就把它拿掉
            gwcbeanhashMap_other.remove(shopGwcbean_other);
        }
        shopGwcbean.setKwid(kwid);
        shopGwcbean.setKwname(kwname);
        shoppingTotalPrice = getTotalMoney();
        shoppingTotalPricechf -= Double.parseDouble(shopGwcbean.getPacking());
        shoppingAccount -= 1;
        return true;
    }

    /**
     * Also resets flag, so the next getTotalMoney starts without promotion state left from before.
     */
    public void clear() {
        shoppingAccount = 0;
        shoppingTotalPrice = 0.0;
        shoppingTotalPricechf = 0.0;
        flag = 0;
        shoppingSingle.clear();
        gwcbeanhashMap.clear();
        gwcbeanhashMap_other.clear();
    }

    /**
     * Sum of item prices plus packing fee times count for every flavour entry. The first pass sets
     * promotion flags and fills empty seckillMark values. The second pass prices each entry
     * according to its is_active value and those flags. An empty map returns 0.
     */
    private double getTotalMoney() {
        double xftotalMoney = 0.0;
        double bctotalMoney = 0.0;
        if (gwcbeanhashMap != null && gwcbeanhashMap.size() != 0) {
            boolean isSeckillActiveSingleCount = false;//是否参加秒杀
            boolean isSeckillActivePackage = false;
            boolean isSeckillActivePackagemu = false;
            boolean isSeckillActivePackagenew = false;
            boolean secondKillJudgmentSuccess = false;
            // This pass writes "1" into empty seckillMark fields of stored beans, so the second
            // pass treats those entries as eligible. The change stays on the beans after the
            // method returns.
            for (Map.Entry<ShopGwcbean, Integer> entry : gwcbeanhashMap.entrySet()) {
                ShopGwcbean key = entry.getKey();
                Integer value = entry.getValue();
                // True for a spec-priced entry whose chosen price differs from its original added
                // price. It only raises the flags for "6" and "7" entries.
                boolean ddm = "2".equals(key.specifications_off) && !key.priceAdd.equals(key.originalPriceAdd);
                if ("1".equals(key.is_active)) {
                    flag = 1;
                    if ("".equals(key.getSeckillMark())) {
                        key.setSeckillMark("1");
                    }
                    isSeckillActiveSingleCount = true;
                } else if (flag == 0 && "2".equals(key.is_active)) {
                    flag = 2;
                    isSeckillActivePackage = true;
                } else if ("6".equals(key.is_active)) {
                    flag = 6;
                    secondKillJudgmentSuccess = true;
                    if (ddm) {
                        isSeckillActivePackagemu = true;
                    }
                    if ("".equals(key.getSeckillMark())) {
                        key.setSeckillMark("1");
                    }
                } else if ("7".equals(key.is_active)) {
                    flag = 7;
                    secondKillJudgmentSuccess = true;
                    if (ddm) {
                        isSeckillActivePackagenew = true;
                    }
                    if ("".equals(key.getSeckillMark())) {
                        key.setSeckillMark("1");
                    }
                }
            }
            //7：首件可按活动价计算；0：单品秒杀价可用；之后置为其他值表示优惠已用过
            int cbysl = secondKillJudgmentSuccess ? 7 : 0;
            // cbysl starts at 7 when any "6"/"7" entry exists and at 0 otherwise. The "1" branch
            // discounts only at 0 and then sets 1, and the "6"/"7" branch discounts only at 7 and
            // then sets 2, so at most one entry in the cart gets the one-time price.
            for (Map.Entry<ShopGwcbean, Integer> entry : gwcbeanhashMap.entrySet()) {
                Integer value = entry.getValue();
                ShopGwcbean key = entry.getKey();
                double dprice = Double.parseDouble(key.price);
                // Packing is added for every entry, whatever branch prices it.
                bctotalMoney += Double.parseDouble(key.packing) * value;
                switch (key.is_active) {
                    case "1": {
                        //单品计算
                        int cbysl1 = Integer.valueOf(key.canbuy_num);
                        double dprice1 = Double.parseDouble(key.getOriginal_price());
                        if ("2".equals(key.getSpecifications_off())) {
                            dprice = Double.parseDouble(key.priceAdd);
                            dprice1 = Double.parseDouble(key.originalPriceAdd);
                        }
                        boolean isXsjd1 = !"0".equals(key.seckillMark);
                        if (cbysl == 0 && isXsjd1) {
                            // Even an eligible first "1" entry pays the original price when any
                            // package-type flag is set.
                            if (!isSeckillActivePackagemu && !isSeckillActivePackage && !isSeckillActivePackagenew) {
                                if (value > cbysl1) {
                                    xftotalMoney += (value - cbysl1) * dprice1 + dprice * cbysl1;
                                } else {
                                    xftotalMoney += dprice * value;
                                }
                                cbysl = 1;
                            } else {
                                xftotalMoney += value * dprice1;
                            }
                        } else {
                            xftotalMoney += value * dprice1;
                            // Clearing this lets "2" entries that come later in insertion order
                            // use the limited-discount pricing, so the result depends on entry
                            // order.
                            isSeckillActiveSingleCount = false;
                        }
                        break;
                    }
                    case "2": {
                        // The "2" branch uses the limited discount only when no "1", spec-"6" or
                        // spec-"7" flag is set; otherwise each unit costs the full added price or
                        // original price.
                        boolean isSpec = "2".equals(key.getSpecifications_off());
                        double itemPrice;
                        if (!isSeckillActivePackagemu && !isSeckillActiveSingleCount && !isSeckillActivePackagenew) {
                            int cbysl2 = Integer.parseInt(key.xian_num);
                            // For a spec entry the discount price is originalPriceAdd × dazhe /
                            // 10, for example 20 × 8 / 10 = 16. Otherwise it is zprice.
                            double dprice2 = isSpec
                                    ? Double.parseDouble(key.originalPriceAdd) * (Double.parseDouble(key.dazhe) / 10.0)
                                    : Double.parseDouble(key.zprice);
                            if (isSpec) {
                                dprice = Double.parseDouble(key.priceAdd);
                            }
                            // With value 5, xian_num 3, discount 16 and normal 20: 2×20 + 3×16 =
                            // 88.
                            itemPrice = calculateItemPrice(value, dprice2, dprice, cbysl2);
                        } else {
                            if (isSpec) {
                                itemPrice = value * Double.parseDouble(key.priceAdd);
                            } else {
                                itemPrice = value * Double.parseDouble(key.getOriginal_price());
                            }
                        }
                        xftotalMoney += itemPrice;
                        break;
                    }
                    case "6":
                    case "7": {
                        //新用户折扣和套餐折扣相同
                        dprice = Double.parseDouble(key.price);
                        double zprice = Double.parseDouble(key.zprice);
                        if ("2".equals(key.getSpecifications_off())) {
                            zprice = Double.parseDouble(key.priceAdd);
                            dprice = Double.parseDouble(key.originalPriceAdd);
                        }
                        boolean isXsjd = !"0".equals(key.seckillMark);
                        // The first unit costs zprice and the rest cost dprice, and only when the
                        // one-time price is still unused, the mark is not "0" and isNewUser is
                        // "1". With value 3, zprice 1 and dprice 10 the total is 1+10+10 = 21.
                        if (cbysl == 7 && isXsjd && "1".equals(key.isNewUser)) {
                            for (int i = 0; i < value; i++) {
                                if (i < 1 && ("1".equals(key.isNewUser) || "0".equals(key.isSold))) {
                                    xftotalMoney += zprice;
                                    cbysl = 2;
                                } else {
                                    xftotalMoney += dprice;
                                }
                            }
                        } else {
                            xftotalMoney += dprice * value;
                        }
                        break;
                    }
                    // A spec entry uses its added price when positive and falls back to price
                    // otherwise. Other entries use price.
                    default:
                        if ("2".equals(key.getSpecifications_off())) {
                            if (Double.parseDouble(key.priceAdd) > 0) {
                                xftotalMoney += Double.parseDouble(key.priceAdd) * value + 0.0;
                            } else {
                                xftotalMoney += Double.parseDouble(key.price) * value + 0.0;
                            }
                        } else {
                            xftotalMoney += dprice * value;
                        }
                        break;
                }
            }
        } else {
            // An empty or null map clears flag, so the next non-empty cart starts fresh.
            flag = 0;
        }
        return xftotalMoney + bctotalMoney;
    }

    /**
     * Builds a GET URL by joining the given ids as plain strings, with no encoding, and sends it
     * through OkHttpUtils with an anonymous callback.
     */
    public void secondKillJudgment(String goodsId, String market_id, String specifications_id) {

        String url = "https://api.example/member-important/memberimportant/MarketShopsNewController/secondKillJudgment?" + XingZhengURl.xzurl() + "&goodsId=" + goodsId + "&market_id=" + market_id + "&specificationsId=" + specifications_id;

        OkHttpUtils.getInstance().doGet(url, new OkHttpUtils.OkCallback() {


            @Override
            public void onResponse(String response) throws JSONException, URISyntaxException {
                // A body that is not a JSON object, or one without a "resultCode" array, throws
                // JSONException out of onResponse.
                JSONObject zorder = new JSONObject(response);

                Gson gson = new Gson();
                JSONArray zresult = zorder.getJSONArray("resultCode");


            }

            @Override
            public void onFailure(Exception e) {
                // Passes failures to the callback interface's default handling.
                OkHttpUtils.OkCallback.super.onFailure(e);
            }
        });
    }

    /**
     * Flavourless copy of the goods fields, with no flavour id, flavour name, added prices or
     * seckill mark. It serves as the summary key the first time a goods enters the summary map.
     */
    private ShopGwcbean getOther(MarketShop_goods_erji_goods goodsbean) {
        ShopGwcbean shopGwcbean_other = new ShopGwcbean();
        shopGwcbean_other.setSort(goodsbean.sort);
        shopGwcbean_other.setGoodsId(goodsbean.id);
        shopGwcbean_other.setMarket_id(goodsbean.market_id);
        shopGwcbean_other.setTypeide(goodsbean.typeide);
        shopGwcbean_other.setCategoryId(goodsbean.categoryId);
        shopGwcbean_other.setSales_number(goodsbean.sales_number);
        shopGwcbean_other.setTitle(goodsbean.title);
        shopGwcbean_other.setPrice(goodsbean.price);
        shopGwcbean_other.setPic(goodsbean.pic);
        shopGwcbean_other.setLbpic(goodsbean.lbpic);
        shopGwcbean_other.setRepertory(goodsbean.repertory);
        shopGwcbean_other.setOvertime(goodsbean.overtime);
        shopGwcbean_other.setPacking(goodsbean.packing);
        shopGwcbean_other.setGroup_meals(goodsbean.group_meals);
        shopGwcbean_other.setOriginal_price(goodsbean.original_price);
        shopGwcbean_other.setSwitch_m(goodsbean.switch_m);
        shopGwcbean_other.setIs_active(goodsbean.is_active);
        shopGwcbean_other.setZprice(goodsbean.zprice);
        shopGwcbean_other.setChoose_mr(goodsbean.choose_mr);
        shopGwcbean_other.setDazhe(goodsbean.dazhe);
        shopGwcbean_other.setXian_num(goodsbean.xian_num);
        shopGwcbean_other.setCanbuy_num(goodsbean.canbuy_num);
        shopGwcbean_other.setTotal(goodsbean.total);
        shopGwcbean_other.setActive_name(goodsbean.active_name);
        shopGwcbean_other.setSpecifications_off(goodsbean.specifications_off);
        shopGwcbean_other.setBixuan(goodsbean.bixuan);
        shopGwcbean_other.setIsNewUser(goodsbean.isNewUser);
        shopGwcbean_other.setIsSold(goodsbean.isSold);
        return shopGwcbean_other;
    }

    //限购数量以内按优惠价计算，超出部分按原价计算
    private double calculateItemPrice(int count, double discountPrice, double normalPrice, int limit) {
        // A limit of 0 means no cap, so every unit takes the discount price: count 4 at 16 gives
        // 64. With count 2 and limit 3 the result is 2 × 16 = 32.
        if (count > limit && limit != 0) {
            return (count - limit) * normalPrice + discountPrice * limit;
        }
        return discountPrice * count;
    }
}
