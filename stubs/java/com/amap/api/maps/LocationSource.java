// Stand-in for the AMap (Gaode) SDK interface of this name, which can't be had here: what feeds the map's
// "my location" dot. AMap activates it when setMyLocationEnabled(true) and deactivates it on false.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
