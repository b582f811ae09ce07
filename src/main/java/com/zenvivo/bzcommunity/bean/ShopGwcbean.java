/*
 * Stores one cart line as public text fields with setters and a few getters, plus value equality
 * over 31 of its 34 fields. equals and hashCode use the same field set, so a line can serve as a
 * key in a HashMap or HashSet. The same field set lets List.contains or indexOf find a stored line
 * from a newly built copy. The three fields left out have no effect on the hash, so they can
 * change on a line held in a hashed collection without losing it.
 */
package com.zenvivo.bzcommunity.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One cart line: a goods copied from the shop list plus the chosen flavour (kwid/kwname) and the
 * flavour prices. Serializable because the cart travels to the order screen as an Intent list.
 * Two lines are equal when the goods data and the flavour match; priceAdd, originalPriceAdd and
 * seckillMark are left out, because the cart looks a line up without them and updates
 * seckillMark on lines already stored.
 */
public class ShopGwcbean implements Serializable {
    /**
     * The fields from sort through isSold take part in equals and hashCode; changing one of them
     * on a line already in a HashSet or HashMap leaves it filed under a stale hash, so lookups
     * miss it.
     */
    public String sort;
    public String goodsId;
    public String market_id;
    public String typeide;
    public String typeids;
    public String categoryId;
    public String sales_number;
    public String title;
    /**
     * price and original_price are compared as strings, so "5" and "5.00" make two different
     * lines.
     */
    public String price;
    public String pic;
    public String lbpic;
    public String repertory;
    public String overtime;
    public String packing;
    public String group_meals;
    public String original_price;
    public String switch_m;
    public String is_active;
    public String zprice;
    public String choose_mr;
    public String dazhe;
    public String xian_num;
    public String canbuy_num;
    public String total;
    public String active_name;
    public String specifications_off;
    /**
     * kwid and kwname both take part in equality, so the same goods in two flavours gives two
     * separate lines.
     */
    public String kwid;
    public String kwname;
    public String bixuan;
    public String isNewUser;
    public String isSold;
    /**
     * This field, originalPriceAdd and seckillMark are the only ones outside equals and hashCode.
     */
    public String priceAdd;
    public String originalPriceAdd;
    public String seckillMark;

    /**
     * Setters only assign; none validates, trims or converts, so null and empty text are stored as
     * given.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public void setTypeide(String typeide) {
        this.typeide = typeide;
    }

    public void setTypeids(String typeids) {
        this.typeids = typeids;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSales_number(String sales_number) {
        this.sales_number = sales_number;
    }

    /**
     * Only some fields have getters; the rest are read directly, since every field is public.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setLbpic(String lbpic) {
        this.lbpic = lbpic;
    }

    public void setRepertory(String repertory) {
        this.repertory = repertory;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public void setGroup_meals(String group_meals) {
        this.group_meals = group_meals;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setSwitch_m(String switch_m) {
        this.switch_m = switch_m;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getZprice() {
        return zprice;
    }

    public void setZprice(String zprice) {
        this.zprice = zprice;
    }

    public void setChoose_mr(String choose_mr) {
        this.choose_mr = choose_mr;
    }

    public void setDazhe(String dazhe) {
        this.dazhe = dazhe;
    }

    public void setXian_num(String xian_num) {
        this.xian_num = xian_num;
    }

    public void setCanbuy_num(String canbuy_num) {
        this.canbuy_num = canbuy_num;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setActive_name(String active_name) {
        this.active_name = active_name;
    }

    public String getSpecifications_off() {
        return specifications_off;
    }

    public void setSpecifications_off(String specifications_off) {
        this.specifications_off = specifications_off;
    }

    public String getKwid() {
        return kwid;
    }

    public void setKwid(String kwid) {
        this.kwid = kwid;
    }

    public String getKwname() {
        return kwname;
    }

    public void setKwname(String kwname) {
        this.kwname = kwname;
    }

    public void setBixuan(String bixuan) {
        this.bixuan = bixuan;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsSold(String isSold) {
        this.isSold = isSold;
    }

    public String getPriceAdd() {
        return priceAdd;
    }

    public void setPriceAdd(String priceAdd) {
        this.priceAdd = priceAdd;
    }

    public void setOriginalPriceAdd(String originalPriceAdd) {
        this.originalPriceAdd = originalPriceAdd;
    }

    public String getSeckillMark() {
        return seckillMark;
    }

    public void setSeckillMark(String seckillMark) {
        this.seckillMark = seckillMark;
    }

    /**
     * Compares the 31 identity fields with Objects.equals, so two nulls count as equal and a null
     * against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        // A line compared with itself returns at once without walking the fields.
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof means an instance of a subclass never equals a plain
        // ShopGwcbean, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The cast cannot fail, because the classes matched above.
        ShopGwcbean that = (ShopGwcbean) o;
        // && stops at the first mismatch: two lines that agree up to kwid but hold "1" and "2"
        // there return false at kwid, while lines that differ only in seckillMark, "0" against
        // "1", return true.
        return Objects.equals(sort, that.sort)
                && Objects.equals(goodsId, that.goodsId)
                && Objects.equals(market_id, that.market_id)
                && Objects.equals(typeide, that.typeide)
                && Objects.equals(typeids, that.typeids)
                && Objects.equals(categoryId, that.categoryId)
                && Objects.equals(sales_number, that.sales_number)
                && Objects.equals(title, that.title)
                && Objects.equals(price, that.price)
                && Objects.equals(pic, that.pic)
                && Objects.equals(lbpic, that.lbpic)
                && Objects.equals(repertory, that.repertory)
                && Objects.equals(overtime, that.overtime)
                && Objects.equals(packing, that.packing)
                && Objects.equals(group_meals, that.group_meals)
                && Objects.equals(original_price, that.original_price)
                && Objects.equals(switch_m, that.switch_m)
                && Objects.equals(is_active, that.is_active)
                && Objects.equals(zprice, that.zprice)
                && Objects.equals(choose_mr, that.choose_mr)
                && Objects.equals(dazhe, that.dazhe)
                && Objects.equals(xian_num, that.xian_num)
                && Objects.equals(canbuy_num, that.canbuy_num)
                && Objects.equals(total, that.total)
                && Objects.equals(active_name, that.active_name)
                && Objects.equals(specifications_off, that.specifications_off)
                && Objects.equals(kwid, that.kwid)
                && Objects.equals(kwname, that.kwname)
                && Objects.equals(bixuan, that.bixuan)
                && Objects.equals(isNewUser, that.isNewUser)
                && Objects.equals(isSold, that.isSold);
    }

    /**
     * Hashes exactly the fields equals compares, so equal lines always share a hash; a field added
     * to one list must be added to the other.
     */
    @Override
    public int hashCode() {
        // Objects.hash puts the values into an array and counts a null element as 0, so a line
        // whose fields are all null still hashes without error.
        return Objects.hash(sort, goodsId, market_id, typeide, typeids, categoryId, sales_number, title, price,
                pic, lbpic, repertory, overtime, packing, group_meals, original_price, switch_m,
                is_active, zprice, choose_mr, dazhe, xian_num, canbuy_num, total, active_name,
                specifications_off, kwid, kwname, bixuan, isNewUser, isSold);
    }
}
