// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: the map's on-screen
// controls. The stand-in draws no controls; the setting is recorded.
package com.amap.api.maps;

public final class UiSettings {
    boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
