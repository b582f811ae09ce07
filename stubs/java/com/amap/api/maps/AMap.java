// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: the map behind a MapView.
// It keeps the camera (initially Beijing, zoom 10, as in the SDK), the added markers and the last "my
// location" fix, redraws its view on change, and calls its listeners as the device would: a camera move
// reports onCameraChange and onCameraChangeFinish on the main looper, a drag on the view pans the camera,
// a tap reports onMapClick, and setMyLocationEnabled(true) activates the LocationSource.
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final LocationSource.OnLocationChangedListener myLocationListener = location -> {
        myLocation = location;
        redraw();
    };

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.applyTo(camera);
        camera = position;
        redraw();
        handler.post(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(position);
                onCameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    /**
     * This stub returns every added marker, including those outside the view. The SDK returns only
     * the markers within the visible screen area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(myLocationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
        redraw();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        redraw();
    }

    /** The last fix the LocationSource reported, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    MyLocationStyle myLocationStyle() {
        return myLocationEnabled ? myLocationStyle : null;
    }

    List<Marker> markers() {
        return markers;
    }

    /** Degrees of longitude per pixel at the current zoom (256-pixel Web Mercator tiles). */
    private double lngPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, camera.zoom));
    }

    private double latPerPixel() {
        return lngPerPixel() * Math.cos(Math.toRadians(camera.target.latitude));
    }

    /** Metres per pixel at the camera's centre. */
    double metresPerPixel() {
        return latPerPixel() * 111320.0;
    }

    /**
     * This projection ignores tilt and bearing. The SDK draws the map rotated by the bearing and
     * tilted by the tilt.
     */
    PointF toScreen(LatLng latLng, int width, int height) {
        return new PointF((float) (width / 2.0 + (latLng.longitude - camera.target.longitude) / lngPerPixel()),
                (float) (height / 2.0 - (latLng.latitude - camera.target.latitude) / latPerPixel()));
    }

    LatLng fromScreen(float x, float y, int width, int height) {
        return new LatLng(camera.target.latitude - (y - height / 2.0) * latPerPixel(),
                camera.target.longitude + (x - width / 2.0) * lngPerPixel());
    }

    /** A drag by (dx, dy) pixels moves the centre the other way. */
    void pan(float dx, float dy) {
        LatLng target = new LatLng(camera.target.latitude + dy * latPerPixel(),
                camera.target.longitude - dx * lngPerPixel());
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        redraw();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
        }
    }

    void panFinished() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void click(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    private void redraw() {
        view.invalidate();
    }
}
