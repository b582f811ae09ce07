// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: the address of a
// reverse-geocoded point, taken from a PlaceTable entry. formatAddress is province + city + district +
// township + street address, e.g. "浙江省杭州市西湖区西溪街道文三路100号".
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceTable;

public class RegeocodeAddress {
    private final PlaceTable.Place place;

    RegeocodeAddress(PlaceTable.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place.region() + place.township + place.address();
    }

    public String getCountry() {
        // The same fixed value for every point, where the SDK reports the country of the geocoded
        // result.
        return "中国";
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }
}
