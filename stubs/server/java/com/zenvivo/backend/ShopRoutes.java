// Part of the stand-in for the real backend, which can't be had here: shops of a category near the
// user, a shop's goods menu (first and second level), its goods with live stock and the user's
// activity state, goods search with sort orders, shop profile, licences and reviews.
package com.zenvivo.backend;

import static com.zenvivo.backend.Reply.obj;
import static com.zenvivo.backend.Reply.ok;
import static com.zenvivo.backend.Store.number;
import static com.zenvivo.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvivo.backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShopRoutes {
    private static final int REVIEWS_PER_PAGE = 10;

    private ShopRoutes() {
    }

    static void register(Map<String, Backend.Route> r) {
        r.put("/member-important/member-important/NearbyMarketController/marketList", ShopRoutes::shopsOfCategory);
        r.put("/member-important/memberimportant/MarketShopsNewController/classificationInfo", ShopRoutes::menu);
        r.put("/member-important/memberimportant/MarketShopsNewController/classGoodsList", ShopRoutes::goodsOfCategory);
        r.put("/member-important/memberimportant/MarketShopsNewController/secondKillJudgment", ShopRoutes::seckillLeft);
        r.put("/member-important/memberimport/ShopRightviewController/information", ShopRoutes::profile);
        r.put("/member-general/membergeneral/ShopRightViewController/shopZiZhi", ShopRoutes::licences);
        r.put("/member-general/membergeneral/ShopRightViewController/shangpinpingjia", ShopRoutes::reviews);
        r.put("/member-important/important/MarketShopSeek/shopseek", ShopRoutes::search);
        r.put("/member-important/LuceneSearchController/searchMarket", ShopRoutes::searchShops);
    }

    /**
     * Shops of the city in category classify ("" all), in delivery range first, then nearest, one
     * page of them (past the last page an empty list); refused when the category has no shop there.
     */
    static Reply shopsOfCategory(Req r) {
        Store s = Backend.store();
        JsonObject city = s.city(r.get("city"));
        double lat = number(r.get("xx")), lng = number(r.get("yy"));
        if ((Double.isNaN(lat) || Double.isNaN(lng)) && city != null) {
            lat = number(str(city, "xx"));
            lng = number(str(city, "yy"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!str(shop, "city").equals(r.get("city"))
                    || !(r.get("classify").isEmpty() || str(shop, "category").equals(r.get("classify")))) {
                continue;
            }
            double d = Double.isNaN(lat) ? 0 : Store.metres(lat, lng, number(str(shop, "xx")), number(str(shop, "yy")));
            rows.add(obj("marketId", str(shop, "marketId"), "marketName", str(shop, "marketName"),
                    "mark", str(shop, "mark"), "logo", str(shop, "logo"), "marketTimes", shop.get("marketTimes"),
                    "switch_m", str(shop, "switch_m"), "xiaoliang", str(shop, "xiaoliang"),
                    "distance", String.format(Locale.ROOT, "%.2f", d / 1000),
                    "inRangeData", d <= number(str(shop, "range_km")) * 1000, "epetd", shop.get("epetd")));
        }
        if (rows.isEmpty()) {
            return Reply.refuse("暂无商家");
        }
        rows.sort(Comparator.comparing((JsonObject o) -> !o.get("inRangeData").getAsBoolean())
                .thenComparingDouble(o -> number(str(o, "distance"))));
        return ok(array(page(rows, r.get("page"), r.get("pageSize"), 30)));
    }

    static Reply menu(Req r) {
        return ok(shop(r).get("classification"));
    }

    /** Goods of the shop with first-level typeId and second-level categoryId. */
    static Reply goodsOfCategory(Req r) {
        Store s = Backend.store();
        String shopId = str(shop(r), "marketId");
        User user = s.user(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement g : s.list("goods")) {
            if (str(g, "market_id").equals(shopId) && str(g, "typeide").equals(r.get("typeId"))
                    && (r.get("categoryId").isEmpty() || str(g, "categoryId").equals(r.get("categoryId")))) {
                rows.add(goodsJson(g.getAsJsonObject(), user));
            }
        }
        rows.sort(Comparator.comparingDouble(o -> number(str(o, "sort"))));
        return ok(array(rows));
    }

    /** How many units of a seckill goods the user may still buy at the seckill price. */
    static Reply seckillLeft(Req r) {
        Store s = Backend.store();
        JsonObject g = s.goods(r.get("goodsId"));
        if (g == null || !str(g, "market_id").equals(r.get("market_id"))) {
            return Reply.refuse("商品不存在");
        }
        JsonArray result = new JsonArray();
        if ("1".equals(str(g, "is_active"))) {
            User u = s.user(r);
            int bought = u == null ? 0 : u.seckillBought.getOrDefault(str(g, "id"), 0);
            int limit = Integer.parseInt(str(g, "canbuy_num"));
            result.add(obj("goods_id", str(g, "id"), "specifications_id", r.get("specificationsId"),
                    "canbuy_num", String.valueOf(limit), "total", String.valueOf(bought),
                    "surplus", String.valueOf(Math.max(0, limit - bought))));
        }
        return ok(result);
    }

    static Reply profile(Req r) {
        JsonObject shop = shop(r);
        JsonObject hours = shop.getAsJsonArray("marketTimes").get(0).getAsJsonObject();
        return ok(obj("mobile", str(shop, "mobile"), "address", str(shop, "address"),
                "time_yingye", str(hours, "time_open") + "-" + str(hours, "time_over")));
    }

    static Reply licences(Req r) {
        return ok(shop(r).get("licences"));
    }

    static Reply reviews(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        shop(r).getAsJsonArray("reviews").forEach(e -> rows.add(e.getAsJsonObject()));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "add_time")).reversed());
        return ok(array(page(rows, r.get("page"), "", REVIEWS_PER_PAGE)));
    }

    /**
     * Goods of the shop whose title holds keyword. zhuangtai: "" or juli (menu order), xiaoliang
     * (best selling first), jiage1 (price below price), jiage3 (price1 to below price2), jiage2
     * (price and above); the price filters list the cheapest first.
     */
    static Reply search(Req r) {
        Store s = Backend.store();
        String shopId = str(shop(r), "marketId");
        String keyword = r.get("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return Reply.refuse("请输入要搜索的商品");
        }
        String order = r.get("zhuangtai");
        double price = number(r.get("price")), low = number(r.get("price1")), high = number(r.get("price2"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("goods")) {
            double p = number(str(e, "price"));
            boolean inRange = switch (order) {
                case "jiage1" -> p < price;
                case "jiage3" -> p >= low && p < high;
                case "jiage2" -> p >= price;
                default -> true;
            };
            if (str(e, "market_id").equals(shopId) && str(e, "title").toLowerCase(Locale.ROOT).contains(keyword) && inRange) {
                rows.add(e.getAsJsonObject());
            }
        }
        Comparator<JsonObject> sort = switch (order) {
            case "xiaoliang" -> Comparator.comparingDouble((JsonObject o) -> -number(str(o, "sales_number")));
            case "jiage1", "jiage2", "jiage3" -> Comparator.comparingDouble(o -> number(str(o, "price")));
            default -> Comparator.comparingDouble(o -> number(str(o, "sort")));
        };
        rows.sort(sort);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject g : rows) {
            result.add(obj("id", str(g, "id"), "typeide", str(g, "typeide"), "title", str(g, "title"),
                    "price", str(g, "price"), "sales_number", str(g, "sales_number"), "lbpic", str(g, "lbpic")));
        }
        return ok(array(result));
    }

    /**
     * Topic search: shops of the city whose name, tags or goods hold keyword, in delivery range of
     * (xx, yy) first, then nearest; with the minimum order ("delivery") and the full-reduction
     * activities (amounts in cents, times as yyyy-MM-ddTHH:mm:ss).
     */
    static Reply searchShops(Req r) {
        Store s = Backend.store();
        String keyword = r.get("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return Reply.refuse("请输入关键词");
        }
        double lat = number(r.get("xx")), lng = number(r.get("yy"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!str(shop, "city").equals(r.get("city")) || !holds(shop, keyword)) {
                continue;
            }
            double d = Double.isNaN(lat) || Double.isNaN(lng) ? Double.MAX_VALUE
                    : Store.metres(lat, lng, number(str(shop, "xx")), number(str(shop, "yy")));
            JsonArray reduce = new JsonArray();
            for (JsonElement a : shop.has("activities") ? shop.getAsJsonArray("activities") : new JsonArray()) {
                if ("1".equals(str(a, "type"))) {
                    reduce.add(obj("kq_time", str(a, "start_time").replace(' ', 'T'), "gb_time", str(a, "end_time").replace(' ', 'T'),
                            "state", "1", "full", Store.money(str(a, "full")).movePointRight(2).intValue(),
                            "reduce", Store.money(str(a, "reduce")).movePointRight(2).intValue()));
                }
            }
            rows.add(obj("marketId", str(shop, "marketId"), "marketName", str(shop, "marketName"), "mark", str(shop, "mark"),
                    "delivery", shop.has("delivery") ? str(shop, "delivery") : "0", "switch_m", str(shop, "switch_m"),
                    "logo", str(shop, "logo"), "distance", d, "inRangeData", d <= number(str(shop, "range_km")) * 1000,
                    "epetd", shop.get("epetd"), "marketreduce", reduce));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> !o.get("inRangeData").getAsBoolean())
                .thenComparingDouble(o -> o.get("distance").getAsDouble()));
        rows.forEach(o -> o.remove("distance"));
        return ok(array(rows));
    }

    private static boolean holds(JsonObject shop, String keyword) {
        boolean found = str(shop, "marketName").toLowerCase(Locale.ROOT).contains(keyword)
                || str(shop, "epetd").toLowerCase(Locale.ROOT).contains(keyword);
        for (JsonElement g : Backend.store().list("goods")) {
            found |= str(g, "market_id").equals(str(shop, "marketId")) && str(g, "title").toLowerCase(Locale.ROOT).contains(keyword);
        }
        return found;
    }

    /** A goods as the shop lists it: live stock and the user's seckill and first-order state. */
    static JsonObject goodsJson(JsonObject g, User user) {
        Store s = Backend.store();
        JsonObject o = g.deepCopy();
        boolean newUser = user == null || user.submittedOrders == 0;
        o.addProperty("repertory", String.valueOf(s.stock.get(str(g, "id"))));
        o.addProperty("total", String.valueOf(user == null ? 0 : user.seckillBought.getOrDefault(str(g, "id"), 0)));
        o.addProperty("isNewUser", newUser ? "1" : "0");
        o.addProperty("isSold", newUser ? "0" : "1");
        return o;
    }

    /** The shop named by market_id; refuses when there is none. */
    static JsonObject shop(Req r) {
        JsonObject shop = Backend.store().shop(r.get("market_id"));
        if (shop == null) {
            throw new Reply.Refusal("店铺不存在");
        }
        return shop;
    }

    static List<JsonObject> page(List<JsonObject> rows, String page, String size, int defaultSize) {
        int n = Math.max(1, Store.integer(page, 1));
        int per = Math.max(1, Store.integer(size, defaultSize));
        int from = Math.min(rows.size(), (n - 1) * per);
        return rows.subList(from, Math.min(rows.size(), from + per));
    }

    private static JsonArray array(List<JsonObject> rows) {
        return Reply.array(rows);
    }
}
