// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here. Searches PlaceTable:
// keeps places whose name or address contains the keyword (any place when it is empty) and whose type
// contains the type (any when empty), within the bound's radius when a bound is set, sorted by distance
// from its centre, and returns the requested page (pageNum starts at 1). The query's city is accepted
// but does not narrow the table. Delivered on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearchV2 {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        void onPoiItemSearched(PoiItemV2 item, int rCode);
    }

    public static class Query {
        final String query;
        final String ctgr;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        /**
         * isDistanceSort is ignored: once a bound is set, results are always sorted by distance,
         * even when false is passed. The SDK keeps its own ordering when this flag is false.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public PoiSearchV2(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<PlaceTable.Place> found = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (!isEmpty(query.query) && !place.name.contains(query.query) && !place.address().contains(query.query)) {
                continue;
            }
            if (!isEmpty(query.ctgr) && !place.type.contains(query.ctgr)) {
                continue;
            }
            if (bound != null && distanceFromCenter(place) > bound.radiusInMeters) {
                continue;
            }
            found.add(place);
        }
        if (bound != null) {
            found.sort(Comparator.comparingDouble(this::distanceFromCenter));
        }
        ArrayList<PoiItemV2> page = new ArrayList<>();
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            PlaceTable.Place place = found.get(i);
            PoiItemV2 item = new PoiItemV2(place.id, new LatLonPoint(place.latitude, place.longitude), place.name, place.address());
            item.setAdName(place.district);
            page.add(item);
        }
        PoiResultV2 result = new PoiResultV2(query, page);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private double distanceFromCenter(PlaceTable.Place place) {
        return PlaceTable.distance(bound.center.getLatitude(), bound.center.getLongitude(), place.latitude, place.longitude);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
