// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: how the "my location"
// dot is drawn. The map view draws the dot when showMyLocation is on, filled with radiusFillColor inside
// a strokeColor ring of strokeWidth pixels, placed by the anchor (fractions of the dot's box).
package com.amap.api.maps.model;

import android.graphics.Color;

public final class MyLocationStyle {
    private boolean showMyLocation = true;
    private int strokeColor = Color.rgb(0x3A, 0x8D, 0xF0);
    private int radiusFillColor = Color.rgb(0x3A, 0x8D, 0xF0);
    private float strokeWidth = 1f;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;

    public MyLocationStyle showMyLocation(boolean showMyLocation) {
        this.showMyLocation = showMyLocation;
        return this;
    }

    public MyLocationStyle strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public MyLocationStyle radiusFillColor(int radiusFillColor) {
        this.radiusFillColor = radiusFillColor;
        return this;
    }

    public MyLocationStyle strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
