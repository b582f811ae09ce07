// Part of the stand-in for the real backend, which can't be had here: app version, cities (the one
// nearest to the sent coordinates, its service hosts and phones), home page kind, splash ad,
// district by coordinates, express stations, rider position and city messages.
package com.zenvivo.backend;

import static com.zenvivo.backend.Reply.obj;
import static com.zenvivo.backend.Reply.ok;
import static com.zenvivo.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.Map;

final class CityRoutes {
    /** A city serves places up to this far from its centre. */
    private static final double CITY_RADIUS_M = 50_000;

    private CityRoutes() {
    }

    static void register(Map<String, Backend.Route> r) {
        r.put("/center-general-business/general-business/VersionController/getVersion", CityRoutes::version);
        r.put("/center-general-business/centergeneral/SendCityController/getCity", CityRoutes::locateCity);
        r.put("/center-general-business/centergeneral/GetCityInfoController/getCityInfo", CityRoutes::cityInfo);
        r.put("/member-important/memberimportant/wechat/is_new_page", CityRoutes::homePageKind);
        r.put("/member-important/memberimportant/AdvertisingController/advertising", CityRoutes::splashAd);
        r.put("/member-general/membergeneral/LoginOutController/getTSDH", CityRoutes::phones);
        r.put("/center-general-business/general-business/MiniAppContactNumberController/ContactNumber", CityRoutes::contactNumbers);
        r.put("/member-important/loudspeaker/Location/getDistrictByregeo", CityRoutes::district);
        r.put("/member-general/membergemeral/ExpressAddressController/selectAddress", CityRoutes::stations);
        r.put("/member-general/membergeneral/RiderWeiZhiController/RiderXxYy", CityRoutes::riderPosition);
        r.put("/member-general/membergeneral/NewsCenterController/userMassage", CityRoutes::messages);
    }

    static Reply version(Req r) {
        return ok(Backend.store().seed.getAsJsonObject("version"));
    }

    /** By coordinates (latitude/longitude or xx/yy): the nearest city; else by district name. */
    static Reply locateCity(Req r) {
        String lat = r.get("latitude").isEmpty() ? r.get("xx") : r.get("latitude");
        String lng = r.get("longitude").isEmpty() ? r.get("yy") : r.get("longitude");
        JsonObject city = nearestCity(lat, lng);
        if (city == null && (Double.isNaN(Store.number(lat)) || Double.isNaN(Store.number(lng)))) {
            city = Backend.store().find("cities", "name", r.get("city_name"));
        }
        return city == null ? Reply.refuse("当前城市暂未开通服务") : ok(cityJson(city));
    }

    static Reply cityInfo(Req r) {
        JsonObject city = Backend.store().city(r.get("city"));
        return city == null ? Reply.refuse("城市不存在") : ok(cityJson(city));
    }

    /** "0" new home page, "3" agent-join page (no city yet), other: the regular home page. */
    static Reply homePageKind(Req r) {
        JsonObject city = Backend.store().city(r.get("city"));
        return ok(obj("is_new", city == null ? "3" : str(city, "is_new")));
    }

    static Reply splashAd(Req r) {
        JsonObject city = Backend.store().city(r.get("city"));
        return city == null || !city.has("ad") ? Reply.refuse("暂无广告") : ok(city.get("ad"));
    }

    static Reply phones(Req r) {
        JsonObject city = Backend.store().city(r.get("city"));
        if (city == null) {
            return Reply.refuse("城市不存在");
        }
        return ok(obj("translate_mobile", str(city, "translate_mobile"), "mobile_service", str(city, "mobile_service")));
    }

    /** Both phones, and whether the city's service hours ("08:00-22:00") include now. */
    static Reply contactNumbers(Req r) {
        JsonObject city = Backend.store().city(r.get("city"));
        if (city == null) {
            return Reply.refuse("城市不存在");
        }
        String[] hours = str(city, "service_hours").split("-");
        LocalTime now = LocalTime.now(Store.ZONE);
        boolean within = !now.isBefore(LocalTime.parse(hours[0])) && now.isBefore(LocalTime.parse(hours[1]));
        return ok(obj("translate_mobile", str(city, "translate_mobile"), "mobile_service", str(city, "mobile_service"),
                "within_service_hours", within ? "1" : "0",
                "within_service_hours_text", "投诉热线服务时间为每天" + str(city, "service_hours") + "，请在服务时间内拨打"));
    }

    /** The district (city) name for lat/lon. */
    static Reply district(Req r) {
        JsonObject city = nearestCity(r.get("lat"), r.get("lon"));
        return city == null ? Reply.refuse("未找到所在区域") : ok(str(city, "name"));
    }

    /** Express pickup stations of the city (xx latitude, yy longitude, as the app's own). */
    static Reply stations(Req r) {
        JsonArray result = new JsonArray();
        for (JsonElement st : Backend.store().list("stations")) {
            if (str(st, "city").equals(r.get("city"))) {
                result.add(obj("name", str(st, "name"), "detailed", str(st, "detailed"),
                        "map_address", str(st, "map_address"),
                        "xx", Store.number(str(st, "xx")), "yy", Store.number(str(st, "yy"))));
            }
        }
        return ok(result);
    }

    static Reply riderPosition(Req r) {
        JsonObject rider = Backend.store().find("riders", "id", r.get("id"));
        return rider == null ? Reply.refuse("暂无骑手位置") : ok(obj("xx", str(rider, "xx"), "yy", str(rider, "yy")));
    }

    static Reply messages(Req r) {
        JsonObject city = Backend.store().city(r.get("city"));
        return ok(city == null || !city.has("messages") ? new JsonArray() : city.get("messages"));
    }

    /** The city nearest to (lat, lng) within its radius, or null. */
    static JsonObject nearestCity(String lat, String lng) {
        double la = Store.number(lat), lo = Store.number(lng);
        JsonObject best = null;
        double bestDistance = CITY_RADIUS_M;
        if (Double.isNaN(la) || Double.isNaN(lo)) {
            return null;
        }
        for (JsonElement c : Backend.store().list("cities")) {
            double d = Store.metres(la, lo, Store.number(str(c, "xx")), Store.number(str(c, "yy")));
            if (d <= bestDistance) {
                best = c.getAsJsonObject();
                bestDistance = d;
            }
        }
        return best;
    }

    /** A city as getCity and getCityInfo answer it (both the "id/name" and "city/city_name" keys). */
    static JsonObject cityJson(JsonObject c) {
        return obj("id", str(c, "id"), "name", str(c, "name"), "city", str(c, "id"), "city_name", str(c, "name"),
                "parent_city_name", str(c, "parent"), "adcode", str(c, "adcode"),
                "center_service", str(c, "center_service"), "service", str(c, "service"),
                "image_service", str(c, "image_service"), "translate_mobile", str(c, "translate_mobile"),
                "mobile_service", str(c, "mobile_service"), "xx", str(c, "xx"), "yy", str(c, "yy"),
                "promotions", str(c, "promotions"));
    }
}
