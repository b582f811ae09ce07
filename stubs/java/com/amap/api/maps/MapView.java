// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: a plain view (usable in
// XML layouts) that owns one AMap and renders it simply: a flat background, the markers at their projected
// positions (their bitmap anchored at its bottom centre, or a red dot), and the "my location" dot with its
// accuracy circle. Dragging pans the camera; a tap reports a map click. There are no tiles to load, so the
// lifecycle calls have nothing to do.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF p = map.toScreen(marker.getPosition(), w, h);
            Bitmap icon = marker.getOptions().getIcon() != null ? marker.getOptions().getIcon().getBitmap() : null;
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }
        MyLocationStyle style = map.myLocationStyle();
        if (style != null && style.isMyLocationShowing() && map.getMyLocation() != null) {
            LatLng at = new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude());
            PointF p = map.toScreen(at, w, h);
            float accuracy = (float) (map.getMyLocation().getAccuracy() / map.metresPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, accuracy, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.getStrokeWidth());
            paint.setColor(style.getStrokeColor());
            canvas.drawCircle(p.x, p.y, accuracy, paint);
            // The dot's box is placed so that the anchor point of the box sits on the fix.
            float r = 7 * density;
            float cx = p.x + (0.5f - style.getAnchorU()) * 2 * r;
            float cy = p.y + (0.5f - style.getAnchorV()) * 2 * r;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.rgb(0x3A, 0x8D, 0xF0));
            canvas.drawCircle(cx, cy, r - 2 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a tap are handled here. The SDK's map also zooms on pinch and
        // double tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                map.pan(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panFinished();
                } else {
                    performClick();
                    map.click(map.fromScreen(event.getX(), event.getY(), getWidth(), getHeight()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
