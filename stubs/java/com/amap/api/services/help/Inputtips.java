// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here. Input tips come from
// PlaceTable: a region prefix of the keyword (the place's province, city or district, in that order,
// e.g. "西湖区文三" -> "文三") is dropped, then a place matches when the rest occurs in its name or
// street address (an empty rest matches every place of that region). Delivered on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        // The matching runs on the calling thread and only the delivery is posted, whereas the SDK
        // queries its server away from the calling thread.
        List<Tip> tips = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            String rest = query.keyword;
            boolean regionGiven = false;
            for (String region : new String[]{place.province, place.city, place.district}) {
                if (rest.startsWith(region)) {
                    rest = rest.substring(region.length());
                    regionGiven = true;
                }
            }
            boolean matches = rest.isEmpty() ? regionGiven : place.name.contains(rest) || place.address().contains(rest);
            if (matches) {
                tips.add(new Tip(place.id, place.name, place.region(), place.address(),
                        new LatLonPoint(place.latitude, place.longitude)));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
