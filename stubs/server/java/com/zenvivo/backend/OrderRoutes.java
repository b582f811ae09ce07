// Part of the stand-in for the real backend, which can't be had here: orders. Settlement prices the
// cart from the shop's goods (activity prices within their limits, packing, delivery fee, chosen
// coupon or shop activity, share bonus) into a settling order; submission makes it unpaid and
// takes the stock; pay calls answer a payload for the pay stand-ins and leave the order unpaid.
// Also the order-status bubble, the after-order red packet and its share code image.
package com.zenvivo.backend;

import static com.zenvivo.backend.Reply.obj;
import static com.zenvivo.backend.Reply.ok;
import static com.zenvivo.backend.Store.fmt;
import static com.zenvivo.backend.Store.money;
import static com.zenvivo.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvivo.backend.Store.Coupon;
import com.zenvivo.backend.Store.Line;
import com.zenvivo.backend.Store.Order;
import com.zenvivo.backend.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

final class OrderRoutes {
    private static final String FEE_COLOUR = "333333";
    private static final String DISCOUNT_COLOUR = "f02c29";
    private static final String ALIPAY_APP_ID = "2021000000000001";
    private static final String WECHAT_APP_ID = "wx00000000000000a1";
    private static final String WECHAT_MCH_ID = "1900000001";
    private static final String PAY_KEY = "backend-stand-in-pay-key";
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

    private OrderRoutes() {
    }

    static void register(Map<String, Backend.Route> r) {
        r.put("/member-important/v2/important/MarketClearing/marketclearing", OrderRoutes::settle);
        r.put("/member-important/important/MarketOrder/dashi", OrderRoutes::submit);
        r.put("/member-important/v2/memberimportant/OrderPayController/orderPay", OrderRoutes::pay);
        r.put("/center-important-business/important-service/MiniAppRunlegWxPayController/prepay2", OrderRoutes::payErrand);
        r.put("/member-important/Important/ExpressOrder/expressOrderPay", OrderRoutes::payExpress);
        r.put("/member-important/Memberimportant/CheckOrderController/getnoteimage", OrderRoutes::shareNote);
        r.put("/member-important/memberimportant/OrderStatusController/selestOrderStatus", OrderRoutes::currentOrder);
        r.put("/member-important/memberimportant/OrderStatusController/addCurrentOrderId", OrderRoutes::setCurrentOrder);
        r.put("/member-important/memberimportant/HcAllianceRedpack/selectRedpack", OrderRoutes::redPacket);
        r.put("/member-important/memberimportant/HcAllianceRedpack/redpackQrCode", OrderRoutes::redPacketCode);
    }

    /**
     * marketorder_json (URL-encoded) {"order": {"shops_id", "goods": [{id, marketnum,
     * specifications_id, specifications_name, specificationsInfos}]}}; order_id (the settling
     * order to update, "" first), address_id, zps ("1" pickup), shippingMethod (1 now, 2 at a
     * time, 3 within three hours), cunpon_id (a coupon of the user) or activity_id, share.
     */
    static Reply settle(Req r) {
        Store s = Backend.store();
        User u = s.signedIn(r);
        JsonObject cart = cart(r.get("marketorder_json"));
        JsonObject shop = s.shop(str(cart, "shops_id"));
        if (shop == null) {
            return Reply.refuse("店铺不存在");
        }
        if (!"0".equals(str(shop, "switch_m"))) {
            return Reply.refuse("商家休息中，暂不接单");
        }
        JsonArray items = cart.has("goods") ? cart.getAsJsonArray("goods") : new JsonArray();
        if (items.size() == 0) {
            return Reply.refuse("购物车是空的");
        }
        Order o = s.orders.get(r.get("order_id"));
        if (o == null || !o.userId.equals(u.id) || !"settling".equals(o.status)) {
            o = new Order();
            o.id = s.nextOrderId();
            o.userId = u.id;
        }
        o.shopId = str(shop, "marketId");
        o.lines.clear();
        for (JsonElement item : items) {
            o.lines.add(line(s, u, shop, item.getAsJsonObject()));
        }
        s.orders.put(o.id, o);
        o.zps = "1".equals(r.get("zps")) ? "1" : "0";
        o.shippingMethod = r.get("shippingMethod").isEmpty() ? "1" : r.get("shippingMethod");
        o.share = "1".equals(r.get("share"));
        JsonObject address = AddressRoutes.find(u, r.get("address_id"));
        if (address == null) {
            address = AddressRoutes.preferred(u);
        }
        o.addressId = address == null ? "" : str(address, "id");
        JsonArray rows = price(o, u, shop, r.get("cunpon_id"), r.get("activity_id"));

        JsonArray goods = new JsonArray();
        for (Line l : o.lines) {
            boolean seckill = "1".equals(str(l.goods, "is_active")) && l.specialUnits > 0;
            goods.add(obj("goods_id", str(l.goods, "id"), "title", str(l.goods, "title"),
                    "specifications_name", l.specName, "quantity", String.valueOf(l.quantity),
                    "pic", s.imageUrl(str(shop, "city"), str(l.goods, "lbpic")), "price", fmt(l.amount),
                    "send", seckill ? "3" : "0", "judge", "1", "goodsType", str(l.goods, "is_active")));
        }
        JsonObject shown;
        if ("1".equals(o.zps)) {
            shown = obj("id", o.addressId, "name", str(shop, "marketName"), "mobile", u.mobile, "address", str(shop, "address"));
        } else if (address == null) {
            shown = obj("id", "", "name", "", "mobile", "", "address", "");
        } else {
            shown = obj("id", str(address, "id"), "name", str(address, "name"), "mobile", str(address, "mobile"),
                    "address", str(address, "address"));
        }
        boolean sharing = money(str(shop, "share_discount")).signum() > 0;
        String shareImage = sharing ? s.imageUrl(str(shop, "city"), str(shop, "share_image")) : "";
        return ok(obj("orderId", o.id, "market_name", str(shop, "marketName"), "shifu", fmt(o.total),
                "share", o.share ? "1" : "2", "sharing", sharing ? "1" : "0",
                "imageweixin", shareImage, "imageqq", shareImage, "address", shown, "goods", goods, "order", rows));
    }

    /** Submits a settling order: it becomes unpaid, the stock is taken, a chosen coupon is used. */
    static Reply submit(Req r) {
        Store s = Backend.store();
        User u = s.signedIn(r);
        Order o = s.orders.get(r.get("orderId"));
        if (o == null || !o.userId.equals(u.id)) {
            return Reply.refuse("订单不存在");
        }
        if (!"settling".equals(o.status)) {
            return Reply.refuse("订单已提交，请勿重复提交");
        }
        String method = r.get("shippingMethod").isEmpty() ? o.shippingMethod : r.get("shippingMethod");
        if ("2".equals(method) && r.get("songtime").isEmpty()) {
            return Reply.refuse("请选择送达时间");
        }
        if ("1".equals(o.zps) && !r.get("ziqimodel").matches("1\\d{10}")) {
            return Reply.refuse("请填写正确的自取手机号");
        }
        if (!"1".equals(o.zps) && o.addressId.isEmpty()) {
            return Reply.refuse("请选择收货地址");
        }
        for (Line l : o.lines) {
            if (l.quantity > s.stock.get(str(l.goods, "id"))) {
                return Reply.refuse(str(l.goods, "title") + "库存不足");
            }
        }
        for (Line l : o.lines) {
            s.stock.merge(str(l.goods, "id"), -l.quantity, Integer::sum);
            if ("1".equals(str(l.goods, "is_active"))) {
                u.seckillBought.merge(str(l.goods, "id"), l.specialUnits, Integer::sum);
            }
        }
        for (Coupon c : u.coupons) {
            if (c.id.equals(o.couponId)) {
                c.used = true;
            }
        }
        o.status = "unpaid";
        o.shippingMethod = method;
        o.songtime = r.get("songtime");
        o.note = r.get("note");
        o.pickupMobile = r.get("ziqimodel");
        o.addTime = Store.format(Store.now());
        u.submittedOrders++;
        return ok("下单成功", obj("orderId", o.id, "order_zj", fmt(o.total)));
    }

    /** type 1: an Alipay order string; type 2: WeChat pay fields. The order stays unpaid. */
    static Reply pay(Req r) {
        Store s = Backend.store();
        User u = s.signedIn(r);
        Order o = s.orders.get(r.get("order_id"));
        if (o == null || !o.userId.equals(u.id)) {
            return Reply.refuse("订单不存在");
        }
        if (!"unpaid".equals(o.status)) {
            return Reply.refuse("订单尚未提交");
        }
        return ok(payload(r.get("type"), o.id, o.total, str(s.shop(o.shopId), "marketName")));
    }

    /** Errand orders (made by the web pages) with their price as sent. */
    static Reply payErrand(Req r) {
        JsonObject errand = Backend.store().find("errandOrders", "orderid", r.get("orderid"));
        if (errand == null) {
            return Reply.refuse("订单不存在");
        }
        if (money(r.get("price")).compareTo(money(str(errand, "price"))) != 0) {
            return Reply.refuse("订单金额有误");
        }
        return ok(payload(r.get("type"), str(errand, "orderid"), money(str(errand, "price")), str(errand, "title")));
    }

    /** Express pickup orders: JSON body; type "3" Alipay, "2" WeChat; the payload goes in "data". */
    static Reply payExpress(Req r) {
        Backend.store().signedIn(r);
        JsonObject express = Backend.store().find("expressOrders", "orderId", r.get("orderId"));
        if (express == null) {
            return Reply.refuse("订单不存在");
        }
        String type = "3".equals(r.get("type")) ? "1" : r.get("type");
        JsonElement data = Reply.element(payload(type, str(express, "orderId"), money(str(express, "price")), str(express, "title")));
        return Reply.json(obj("code", Reply.OK, "message", "成功", "resultCode", "", "data", data));
    }

    static Reply shareNote(Req r) {
        JsonObject note = Backend.store().seed.getAsJsonObject("noteImage");
        return ok(obj("imageurl", Backend.store().imageUrl(r.get("city"), str(note, "imageurl")), "note", str(note, "note")));
    }

    /** The user's current order (uid is the user id) as times of its steps, "0" not reached. */
    static Reply currentOrder(Req r) {
        Store s = Backend.store();
        User u = s.byId(r.get("uid"));
        Order o = u == null ? null : s.orders.get(u.currentOrderId);
        if (o == null) {
            return Reply.refuse("暂无进行中的订单");
        }
        String added = LocalDateTime.parse(o.addTime, Store.TIME).format(CLOCK);
        return ok(obj("order_id", o.id, "add_time", added, "support_time", u.currentOrderTime,
                "single_time", "0", "rider_time", "0", "out_time", "0", "fahuo_time", "0",
                "arrive_time", "0", "shouhuo_time", "0", "wancheng_time", "0"));
    }

    /** The app reports the order it just paid: it becomes the user's current order. */
    static Reply setCurrentOrder(Req r) {
        Store s = Backend.store();
        User u = s.byId(r.get("uid"));
        Order o = s.orders.get(r.get("order_id"));
        if (u == null || o == null || !o.userId.equals(u.id) || "settling".equals(o.status)) {
            return Reply.refuse("订单不存在");
        }
        u.currentOrderId = o.id;
        u.currentOrderTime = Store.now().format(CLOCK);
        return ok("已记录", o.id);
    }

    /** {redpackId, bestPosition} when the order's shop shares a red packet for it; else null. */
    static Reply redPacket(Req r) {
        Store s = Backend.store();
        Order o = s.orders.get(r.get("orderId"));
        JsonObject pack = o == null ? null : redPacketOf(o);
        return ok(pack == null ? null : obj("redpackId", "RP" + o.id, "bestPosition", str(pack, "bestPosition")));
    }

    static Reply redPacketCode(Req r) {
        String id = r.get("redpackId");
        Order o = id.startsWith("RP") ? Backend.store().orders.get(id.substring(2)) : null;
        if (o == null || redPacketOf(o) == null) {
            return Reply.notFound();
        }
        return Reply.png(Png.pattern(id + "|" + r.get("bestPosition")));
    }

    // ---- pricing ---------------------------------------------------------------------------

    private static JsonObject cart(String raw) {
        String json = raw.trim().startsWith("{") ? raw : Req.decode(raw);
        try {
            return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("order");
        } catch (RuntimeException e) {
            throw new Reply.Refusal("订单数据有误");
        }
    }

    /**
     * One cart line. Activity prices: seckill ("1") price for up to canbuy_num units per user
     * (original_price beyond); discount ("2") zprice, or the specs' price x dazhe/10, for up to
     * xian_num units (0: all); first-order ("6"/"7") zprice for one unit of a user's first order.
     */
    private static Line line(Store s, User u, JsonObject shop, JsonObject item) {
        JsonObject g = s.goods(str(item, "id"));
        if (g == null || !str(g, "market_id").equals(str(shop, "marketId"))) {
            throw new Reply.Refusal("商品不存在或已下架");
        }
        Line l = new Line();
        l.goods = g;
        l.quantity = Store.integer(str(item, "marketnum"), 0);
        l.specId = str(item, "specifications_id");
        l.specName = str(item, "specifications_name");
        if (l.quantity < 1) {
            throw new Reply.Refusal("商品数量不正确");
        }
        if (l.quantity > s.stock.get(str(g, "id"))) {
            throw new Reply.Refusal(str(g, "title") + "库存不足");
        }
        String active = str(g, "is_active");
        BigDecimal specs = specPrice(g, item);
        BigDecimal regular = specs != null && specs.signum() > 0 ? specs
                : money(str(g, "1".equals(active) ? "original_price" : "price"));
        BigDecimal special = regular;
        int specialUnits = 0;
        switch (active) {
            case "1" -> {
                special = money(str(g, "price"));
                specialUnits = Integer.parseInt(str(g, "canbuy_num")) - u.seckillBought.getOrDefault(str(g, "id"), 0);
            }
            case "2" -> {
                special = specs != null ? specs.multiply(money(str(g, "dazhe"))).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP)
                        : money(str(g, "zprice"));
                int limit = Store.integer(str(g, "xian_num"), 0);
                specialUnits = limit == 0 ? l.quantity : limit;
            }
            case "6", "7" -> {
                special = money(str(g, "zprice"));
                specialUnits = u.submittedOrders == 0 ? 1 : 0;
            }
            default -> {
            }
        }
        l.specialUnits = Math.max(0, Math.min(l.quantity, specialUnits));
        l.amount = special.multiply(BigDecimal.valueOf(l.specialUnits))
                .add(regular.multiply(BigDecimal.valueOf(l.quantity - l.specialUnits)));
        l.packing = money(str(g, "packing")).multiply(BigDecimal.valueOf(l.quantity));
        return l;
    }

    /** Multi-spec goods: the sum of the chosen details' prices; a flavour must be one of them. */
    private static BigDecimal specPrice(JsonObject g, JsonObject item) {
        String mode = str(g, "specifications_off");
        if ("1".equals(mode)) {
            for (JsonElement flavour : g.getAsJsonArray("specifications")) {
                if (str(flavour, "id").equals(str(item, "specifications_id"))) {
                    return null;
                }
            }
            throw new Reply.Refusal("请选择" + str(g, "title") + "的口味");
        }
        if (!"2".equals(mode)) {
            return null;
        }
        JsonArray chosen = item.has("specificationsInfos") ? item.getAsJsonArray("specificationsInfos") : new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement group : g.getAsJsonArray("specifications")) {
            JsonObject pick = null;
            for (JsonElement detail : group.getAsJsonObject().getAsJsonArray("details")) {
                for (JsonElement c : chosen) {
                    if (str(detail, "id").equals(str(c, "specifications_id"))) {
                        pick = detail.getAsJsonObject();
                    }
                }
            }
            if (pick == null) {
                throw new Reply.Refusal("请选择" + str(group, "name"));
            }
            sum = sum.add(money(str(pick, "price")));
        }
        return sum;
    }

    /** Fills the order's amounts and returns the fee and discount rows of the settlement. */
    private static JsonArray price(Order o, User u, JsonObject shop, String couponId, String activityId) {
        o.goodsAmount = BigDecimal.ZERO;
        o.packing = BigDecimal.ZERO;
        for (Line l : o.lines) {
            o.goodsAmount = o.goodsAmount.add(l.amount);
            o.packing = o.packing.add(l.packing);
        }
        String fee = "3".equals(o.shippingMethod) ? "delivery_fee_3h" : "delivery_fee";
        o.delivery = "1".equals(o.zps) ? BigDecimal.ZERO : money(str(shop, fee));
        BigDecimal base = o.goodsAmount.add(o.packing);
        BigDecimal discount = BigDecimal.ZERO;
        o.couponId = "";
        o.activityId = "";
        JsonArray rows = new JsonArray();
        if (o.packing.signum() > 0) {
            rows.add(row("包装费", "￥" + fmt(o.packing), FEE_COLOUR, "0"));
        }
        rows.add(row("配送费", "￥" + fmt(o.delivery), FEE_COLOUR, "0"));
        if (!activityId.isEmpty()) {
            JsonObject a = null;
            for (JsonElement e : shop.getAsJsonArray("activities")) {
                if (str(e, "id").equals(activityId)) {
                    a = e.getAsJsonObject();
                }
            }
            if (a != null && CouponRoutes.activityApplies(a, base)) {
                discount = discount.add(money(str(a, "reduce")));
                o.activityId = activityId;
                rows.add(row(str(a, "title"), "-￥" + fmt(money(str(a, "reduce"))), DISCOUNT_COLOUR, "1"));
            } else {
                rows.add(row("店铺活动", "未满足使用条件", FEE_COLOUR, "1"));
            }
        } else {
            Coupon chosen = null;
            int usable = 0;
            for (Coupon c : u.coupons) {
                chosen = c.id.equals(couponId) ? c : chosen;
                usable += CouponRoutes.usable(c, o) ? 1 : 0;
            }
            for (JsonElement a : shop.getAsJsonArray("activities")) {
                usable += CouponRoutes.activityApplies(a.getAsJsonObject(), base) ? 1 : 0;
            }
            if (chosen != null && CouponRoutes.usable(chosen, o)) {
                discount = discount.add(chosen.muchv);
                o.couponId = chosen.id;
                rows.add(row("优惠券", "-￥" + fmt(chosen.muchv), DISCOUNT_COLOUR, "1"));
            } else if (chosen != null) {
                rows.add(row("优惠券", chosen.used ? "已使用" : chosen.expired() ? "已过期" : "未满足使用条件", FEE_COLOUR, "1"));
            } else {
                rows.add(row("优惠券", usable > 0 ? usable + "张可用" : "暂无可用", FEE_COLOUR, "1"));
            }
        }
        BigDecimal shareBonus = money(str(shop, "share_discount"));
        if (o.share && shareBonus.signum() > 0) {
            discount = discount.add(shareBonus);
            rows.add(row("分享立减", "-￥" + fmt(shareBonus), DISCOUNT_COLOUR, "0"));
        }
        o.discount = discount;
        o.total = base.add(o.delivery).subtract(discount).max(new BigDecimal("0.01"));
        return rows;
    }

    private static JsonObject row(String name, String price, String colour, String opensCoupons) {
        return obj("name", name, "price", price, "yanse", colour, "pic", "", "dianji", opensCoupons);
    }

    private static JsonObject redPacketOf(Order o) {
        JsonObject shop = Backend.store().shop(o.shopId);
        if ("settling".equals(o.status) || shop == null || !shop.has("redpack")) {
            return null;
        }
        JsonObject pack = shop.getAsJsonObject("redpack");
        return o.total.compareTo(money(str(pack, "min_amount"))) >= 0 ? pack : null;
    }

    // ---- pay payloads ----------------------------------------------------------------------

    private static Object payload(String type, String orderId, BigDecimal amount, String subject) {
        if ("1".equals(type)) {
            return alipay(orderId, amount, subject);
        }
        if ("2".equals(type)) {
            return wechat(orderId);
        }
        throw new Reply.Refusal("请选择支付方式");
    }

    /** An Alipay app-pay order string (signed with the stand-in's own key, not RSA). */
    private static String alipay(String orderId, BigDecimal amount, String subject) {
        String biz = obj("out_trade_no", orderId, "total_amount", fmt(amount), "subject", subject,
                "product_code", "QUICK_MSECURITY_PAY").toString();
        String content = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode(biz) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + encode(Store.format(Store.now()))
                + "&version=1.0";
        try {
            // The sign is a Base64 SHA-256 digest of the string joined with PAY_KEY, although
            // sign_type says RSA2; Alipay checks an RSA2 sign as an RSA signature made with the
            // merchant's private key, so it would not accept this one.
            byte[] sign = MessageDigest.getInstance("SHA-256").digest((content + PAY_KEY).getBytes(StandardCharsets.UTF_8));
            return content + "&sign=" + encode(Base64.getEncoder().encodeToString(sign));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat app-pay fields for a PayReq, signed MD5 over the sorted fields and the key. */
    private static JsonObject wechat(String orderId) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", WECHAT_APP_ID);
        fields.put("partnerid", WECHAT_MCH_ID);
        // The prepay id is built here from the current time and the order id; in WeChat Pay a
        // prepay id comes only from the merchant's unified-order call to WeChat, and the app's pay
        // request needs one issued that way.
        fields.put("prepayid", "wx" + Store.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + orderId);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", Store.md5(orderId + Store.digits(12)));
        fields.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
        StringBuilder text = new StringBuilder();
        fields.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        JsonObject o = new JsonObject();
        fields.forEach(o::addProperty);
        o.addProperty("sign", Store.md5(text + "key=" + PAY_KEY).toUpperCase(java.util.Locale.ROOT));
        return o;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
