// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: one page of POI search
// results and the query that asked for it.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;

public class PoiResultV2 {
    private final PoiSearchV2.Query query;
    private final ArrayList<PoiItemV2> pois;

    PoiResultV2(PoiSearchV2.Query query, ArrayList<PoiItemV2> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearchV2.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItemV2> getPois() {
        return pois;
    }
}
