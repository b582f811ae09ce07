/*
 * Opens the rider map for rider 7. It checks that the position the test backend reports becomes
 * the first marker on the map, with the camera at zoom 17.
 */
package com.zenvivo.bzcommunity.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zenvivo.bzcommunity.AppTest;
import com.zenvivo.bzcommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RiderMapActivityTest extends AppTest {

    @Test
    public void marksTheRiderWhereTheServerSaysHeIs() {
        RiderMapActivity map = Robolectric.buildActivity(RiderMapActivity.class,
                new Intent().putExtra("qsid", "7")).setup().get();
        MapView mapView = map.findViewById(R.id.qishoumap);
        // The marker only appears after the position request returns, so the test polls for it.
        // Coordinates must then match to within 1e-9.
        waitFor(() -> !mapView.getMap().getMapScreenMarkers().isEmpty());
        Marker rider = mapView.getMap().getMapScreenMarkers().get(0);
        assertEquals(30.276, rider.getPosition().latitude, 1e-9);
        assertEquals(120.157, rider.getPosition().longitude, 1e-9);
        assertEquals(17f, mapView.getMap().getCameraPosition().zoom, 0f);
    }
}
