// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here. Forward geocoding is
// never requested by the app, so this type only appears in the listener signature and is never delivered.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
