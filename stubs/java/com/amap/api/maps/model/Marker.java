// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: a marker added to an
// AMap, made from its MarkerOptions.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
