// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: the point to
// reverse-geocode. The search radius and coordinate type are accepted; the stand-in always answers with
// the nearest known place.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
