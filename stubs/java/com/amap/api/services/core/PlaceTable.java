// Part of the stand-in for the AMap (Gaode) SDK, which can't be had here. Not an SDK class: the small
// table of places around the default fix (30.274100, 120.155100) that the location, geocoder, POI and
// input-tip stand-ins all answer from, with haversine distances.
package com.amap.api.services.core;

import java.util.Arrays;
import java.util.List;

public final class PlaceTable {

    public static final class Place {
        public final String id;
        public final String name;
        public final String type;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final String township;
        public final String street;
        public final String streetNum;

        Place(String id, String name, String type, double latitude, double longitude, String district,
              String adCode, String township, String street, String streetNum) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = "浙江省";
            this.city = "杭州市";
            this.cityCode = "0571";
            this.district = district;
            this.adCode = adCode;
            this.township = township;
            this.street = street;
            this.streetNum = streetNum;
        }

        /** Street address without the region, e.g. "文三路100号". */
        public String address() {
            return street + streetNum;
        }

        /** Province, city and district, e.g. "浙江省杭州市西湖区". */
        public String region() {
            return province + city + district;
        }
    }

    public static final List<Place> PLACES = Arrays.asList(
            new Place("P0001", "社区便民超市", "购物服务;超市", 30.274100, 120.155100, "西湖区", "330106", "西溪街道", "文三路", "100号"),
            new Place("P0002", "文三路公交站", "交通设施服务;公交车站", 30.274800, 120.154000, "西湖区", "330106", "西溪街道", "文三路", "86号"),
            new Place("P0003", "西溪花园小区", "商务住宅;住宅区", 30.276500, 120.153200, "西湖区", "330106", "西溪街道", "文二路", "35号"),
            new Place("P0004", "社区卫生服务站", "医疗保健服务;诊所", 30.272900, 120.156700, "西湖区", "330106", "西溪街道", "教工路", "18号"),
            new Place("P0005", "学院路小学", "科教文化服务;学校", 30.271200, 120.154500, "西湖区", "330106", "西溪街道", "学院路", "52号"),
            new Place("P0006", "翠苑农贸市场", "购物服务;市场", 30.278000, 120.157500, "西湖区", "330106", "翠苑街道", "文二路", "210号"),
            new Place("P0007", "湖畔写字楼", "商务住宅;楼宇", 30.270200, 120.158000, "西湖区", "330106", "西溪街道", "天目山路", "66号"),
            new Place("P0008", "文三路邮政所", "生活服务;邮局", 30.275300, 120.158600, "西湖区", "330106", "西溪街道", "文三路", "150号"),
            new Place("P0009", "城北公园", "风景名胜;公园", 30.284000, 120.162000, "拱墅区", "330105", "湖墅街道", "湖墅南路", "1号"));

    private PlaceTable() {
    }

    /** The place closest to the point. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
