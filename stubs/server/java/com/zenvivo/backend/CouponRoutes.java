// Part of the stand-in for the real backend, which can't be had here: coupon packs ("red packets"
// of coupons; one is the new-user pack) and the user's coupons. A pack is claimed once per user;
// each coupon template becomes a coupon of the user, valid for valid_days from the claim or in
// its fixed open_time..over_time window. useCoupon lists what an order may use.
package com.zenvivo.backend;

import static com.zenvivo.backend.Reply.obj;
import static com.zenvivo.backend.Reply.ok;
import static com.zenvivo.backend.Store.fmt;
import static com.zenvivo.backend.Store.money;
import static com.zenvivo.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvivo.backend.Store.Coupon;
import com.zenvivo.backend.Store.Order;
import com.zenvivo.backend.Store.User;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

final class CouponRoutes {
    private CouponRoutes() {
    }

    static void register(Map<String, Backend.Route> r) {
        r.put("/member-important/memberimportant/RedpacketCouponController/getNewuserCoupon", CouponRoutes::newUserPack);
        r.put("/member-important/memberimportant/RedpacketCouponController/panduanCouponnew", CouponRoutes::packCoupons);
        r.put("/member-important/memberimportant/RedpacketCouponController/collectAllCoupons", CouponRoutes::claimPack);
        r.put("/member-important/memberimportant/RedpacketCouponController/updateTime", CouponRoutes::dialogShown);
        r.put("/member-important/memberimportant/OrderUseCouponController/useCoupon", CouponRoutes::usableForOrder);
        r.put("/member-important/memberimportant/OrderUseCouponController/isOrderedCoupon", CouponRoutes::shopGivesCoupon);
        r.put("/member-general/membergeneral/CouponController/myCouponList", CouponRoutes::myCoupons);
    }

    /** A new user gets the new-user pack once; later calls are refused. */
    static Reply newUserPack(Req r) {
        User u = Backend.store().signedIn(r);
        JsonObject pack = pack("");
        if (u.claimedPacks.contains(str(pack, "id"))) {
            return Reply.refuse("您已领取过新人礼包");
        }
        claim(u, pack);
        return ok("新人礼包已发放", obj("id", str(pack, "id"), "name", str(pack, "name")));
    }

    /** The coupons of pack categoryId ("" the new-user pack) as a claim would give them now. */
    static Reply packCoupons(Req r) {
        JsonArray result = new JsonArray();
        for (JsonElement t : pack(r.get("categoryId")).getAsJsonArray("coupons")) {
            result.add(obj("consumption", str(t, "consumption"), "muchv", str(t, "muchv"),
                    "notice", str(t, "notice"), "over_time", Store.format(overTime(t.getAsJsonObject()))));
        }
        return ok(result);
    }

    static Reply claimPack(Req r) {
        User u = Backend.store().signedIn(r);
        JsonObject pack = pack(r.get("categoryId"));
        if (u.claimedPacks.contains(str(pack, "id"))) {
            return Reply.refuse("您已经领取过了");
        }
        claim(u, pack);
        return ok("领取成功", String.valueOf(pack.getAsJsonArray("coupons").size()));
    }

    /** The home claim dialog was shown: remembered for the user. */
    static Reply dialogShown(Req r) {
        User u = Backend.store().user(r);
        if (u != null) {
            u.couponDialogTime = Store.format(Store.now());
        }
        return ok("更新成功", "");
    }

    /**
     * What the user may use on order orderId of shop market_id: unused, unexpired coupons of the
     * shop (or of all shops) and the shop's running activities, whose threshold the order's goods
     * and packing reach. Without an order (the app's retry), every unused, unexpired coupon.
     */
    static Reply usableForOrder(Req r) {
        Store s = Backend.store();
        User u = s.signedIn(r);
        Order order = s.orders.get(r.get("orderId"));
        if (order != null && !order.userId.equals(u.id)) {
            order = null;
        }
        JsonArray result = new JsonArray();
        for (Coupon c : u.coupons) {
            if (usable(c, order)) {
                result.add(obj("id", c.id, "d_id", c.templateId, "title", c.notice, "type", "4",
                        "consumption", fmt(c.consumption), "muchv", fmt(c.muchv), "notice", c.notice,
                        "open_time", Store.format(c.openTime), "over_time", Store.format(c.overTime)));
            }
        }
        JsonObject shop = order == null ? null : s.shop(order.shopId);
        if (shop != null) {
            for (JsonElement a : shop.getAsJsonArray("activities")) {
                if (activityApplies(a.getAsJsonObject(), order.goodsAmount.add(order.packing))) {
                    result.add(obj("id", str(a, "id"), "a_id", str(a, "id"), "title", str(a, "title"),
                            "type", str(a, "type"), "full", str(a, "full"), "reduce", str(a, "reduce"),
                            "notice", str(a, "title"), "start_time", str(a, "start_time"), "end_time", str(a, "end_time")));
                }
            }
        }
        return result.size() == 0 ? Reply.refuse("暂无可用优惠券") : ok(result);
    }

    static Reply shopGivesCoupon(Req r) {
        JsonObject shop = Backend.store().shop(r.get("shopid"));
        if (shop == null || !shop.get("ordered_coupon").getAsBoolean()) {
            return Reply.refuse("该店铺暂无下单返券活动");
        }
        return ok("下单后可领取店铺优惠券", "1");
    }

    /** type "1": usable (unused, unexpired); "2": used or expired. */
    static Reply myCoupons(Req r) {
        User u = Backend.store().signedIn(r);
        boolean usableList = !"2".equals(r.get("type"));
        JsonArray result = new JsonArray();
        for (Coupon c : u.coupons) {
            if (usableList == (!c.used && !c.expired())) {
                result.add(obj("shop_id", c.shopId, "shop_title", c.shopTitle, "notice", c.notice,
                        "over_time", Store.format(c.overTime), "time_text", c.overTime.toLocalDate().toString(),
                        "muchv", fmt(c.muchv), "consumption", fmt(c.consumption),
                        "use_limit_tips", "0".equals(c.shopId) ? "全部店铺可用" : "仅限" + c.shopTitle + "使用"));
            }
        }
        return ok(result);
    }

    /** Can coupon c go on order (null: any order)? */
    static boolean usable(Coupon c, Order order) {
        return !c.used && !c.expired()
                && (order == null || c.fitsShop(order.shopId) && order.goodsAmount.add(order.packing).compareTo(c.consumption) >= 0);
    }

    /** Is the shop activity running now and its threshold ("full") reached by amount? */
    static boolean activityApplies(JsonObject a, BigDecimal amount) {
        LocalDateTime now = Store.now();
        return !now.isBefore(LocalDateTime.parse(str(a, "start_time"), Store.TIME))
                && now.isBefore(LocalDateTime.parse(str(a, "end_time"), Store.TIME))
                && amount.compareTo(money(str(a, "full"))) >= 0;
    }

    /** Pack id, or the new-user pack for ""; refuses an unknown id. */
    private static JsonObject pack(String id) {
        for (JsonElement p : Backend.store().list("couponPacks")) {
            if (id.isEmpty() ? p.getAsJsonObject().has("newuser") && p.getAsJsonObject().get("newuser").getAsBoolean()
                    : str(p, "id").equals(id)) {
                return p.getAsJsonObject();
            }
        }
        throw new Reply.Refusal("该优惠券活动不存在");
    }

    private static void claim(User u, JsonObject pack) {
        Store s = Backend.store();
        for (JsonElement e : pack.getAsJsonArray("coupons")) {
            JsonObject t = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.id = s.nextId();
            c.templateId = str(t, "id");
            c.shopId = str(t, "shop_id");
            JsonObject shop = s.shop(c.shopId);
            c.shopTitle = shop == null ? "全平台通用" : str(shop, "marketName");
            c.notice = str(t, "notice");
            c.consumption = money(str(t, "consumption"));
            c.muchv = money(str(t, "muchv"));
            c.openTime = t.has("open_time") ? LocalDateTime.parse(str(t, "open_time"), Store.TIME) : Store.now();
            c.overTime = overTime(t);
            u.coupons.add(c);
        }
        u.claimedPacks.add(str(pack, "id"));
    }

    /** A template's end: its fixed over_time, or the end of the day valid_days after today. */
    private static LocalDateTime overTime(JsonObject t) {
        if (t.has("over_time")) {
            return LocalDateTime.parse(str(t, "over_time"), Store.TIME);
        }
        return LocalDate.now(Store.ZONE).plusDays(Long.parseLong(str(t, "valid_days"))).atTime(23, 59, 59);
    }
}
