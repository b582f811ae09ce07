// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here. Reverse geocoding is
// answered from the nearest place of PlaceTable and delivered on the main looper, as the SDK's server
// answer would be.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        PlaceTable.Place place = PlaceTable.nearest(query.point.getLatitude(), query.point.getLongitude());
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(place));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // Success is always reported here. The SDK reports an error code when the request
                // fails.
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
