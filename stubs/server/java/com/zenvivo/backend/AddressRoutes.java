// Part of the stand-in for the real backend, which can't be had here: the signed-in user's delivery
// addresses (list, add, edit, delete, default). An address is kept in the shape the app reads:
// id, name, mobile (of the receiver), address ("<region> <detail>"), isdefault, xx, yy.
package com.zenvivo.backend;

import static com.zenvivo.backend.Reply.obj;
import static com.zenvivo.backend.Reply.ok;
import static com.zenvivo.backend.Store.number;
import static com.zenvivo.backend.Store.str;

import com.google.gson.JsonObject;
import com.zenvivo.backend.Store.User;

import java.util.Map;

final class AddressRoutes {
    private AddressRoutes() {
    }

    static void register(Map<String, Backend.Route> r) {
        r.put("/member-general/membergemeral/AddressController/addressList", AddressRoutes::list);
        r.put("/member-general/membergemeral/AddressController/addAddress", AddressRoutes::add);
        r.put("/member-general/membergemeral/AddressController/editAddress", AddressRoutes::edit);
        r.put("/member-general/membergemeral/AddressController/delAddress", AddressRoutes::delete);
        r.put("/member-general/membergemeral/AddressController/setDefaultAddress", AddressRoutes::makeDefault);
    }

    /** {diqu: one page of addresses, naedc: the city's address notice ("" for none)}. */
    static Reply list(Req r) {
        Store s = Backend.store();
        User u = user(r);
        JsonObject city = s.city(r.get("city"));
        return ok(obj("diqu", Reply.array(ShopRoutes.page(u.addresses, r.get("pageNumber"), r.get("pageSize"), 10)),
                "naedc", city == null ? "" : str(city, "address_notice")));
    }

    /** marketId (optional): the shop the address is for, which must deliver there. */
    static Reply add(Req r) {
        User u = user(r);
        JsonObject a = obj("id", Backend.store().nextId());
        fill(a, r);
        if (!r.get("marketId").isEmpty()) {
            JsonObject shop = Backend.store().shop(r.get("marketId"));
            if (shop != null && Store.metres(number(str(a, "xx")), number(str(a, "yy")),
                    number(str(shop, "xx")), number(str(shop, "yy"))) > number(str(shop, "range_km")) * 1000) {
                return Reply.refuse("该地址不在商家配送范围内");
            }
        }
        u.addresses.add(a);
        if ("1".equals(str(a, "isdefault"))) {
            setDefault(u, a);
        }
        return ok("添加成功", a);
    }

    static Reply edit(Req r) {
        User u = user(r);
        JsonObject a = address(u, r.get("id"));
        fill(a, r);
        if ("1".equals(str(a, "isdefault"))) {
            setDefault(u, a);
        }
        return ok("修改成功", "");
    }

    static Reply delete(Req r) {
        User u = user(r);
        u.addresses.remove(address(u, r.get("id")));
        return ok("删除成功", "");
    }

    static Reply makeDefault(Req r) {
        User u = user(r);
        setDefault(u, address(u, r.get("id")));
        return ok("设置成功", "");
    }

    /** The user's default address, else the first, else null. */
    static JsonObject preferred(User u) {
        for (JsonObject a : u.addresses) {
            if ("1".equals(str(a, "isdefault"))) {
                return a;
            }
        }
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    static JsonObject find(User u, String id) {
        for (JsonObject a : u.addresses) {
            if (str(a, "id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static void fill(JsonObject a, Req r) {
        String name = r.get("name").trim(), mobile = r.get("address_mobile"), address = r.get("address").trim();
        if (name.isEmpty()) {
            throw new Reply.Refusal("请填写收货人");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Reply.Refusal("请填写正确的手机号");
        }
        if (address.isEmpty()) {
            throw new Reply.Refusal("请填写详细地址");
        }
        if (Double.isNaN(number(r.get("xx"))) || Double.isNaN(number(r.get("yy")))) {
            throw new Reply.Refusal("请在地图上选择地址");
        }
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("address", address);
        a.addProperty("isdefault", "1".equals(r.get("isdefault")) ? "1" : "0");
        a.addProperty("xx", r.get("xx"));
        a.addProperty("yy", r.get("yy"));
        a.addProperty("city_id", r.get("city_id").isEmpty() ? r.get("city") : r.get("city_id"));
    }

    private static void setDefault(User u, JsonObject chosen) {
        for (JsonObject a : u.addresses) {
            a.addProperty("isdefault", a == chosen ? "1" : "0");
        }
    }

    private static JsonObject address(User u, String id) {
        JsonObject a = find(u, id);
        if (a == null) {
            throw new Reply.Refusal("地址不存在");
        }
        return a;
    }

    private static User user(Req r) {
        return Backend.store().signedIn(r);
    }
}
