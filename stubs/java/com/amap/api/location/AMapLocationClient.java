// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: a positioning device.
// After startLocation it delivers a fix to its listener (once one is set) on the main looper. The
// coordinates are the JVM system properties amap.latitude / amap.longitude (default 30.274100 /
// 120.155100), read at each fix; the address fields come from the nearest entry of PlaceTable. With
// onceLocation one fix is delivered, otherwise one every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {
    static boolean privacyContains;
    static boolean privacyShow;
    static boolean privacyAgree;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean pending;

    /**
     * The context is ignored and nothing is checked here, so construction never throws. The SDK's
     * constructor throws when updatePrivacyShow and updatePrivacyAgree have not first been called
     * with agreement, while this stub only records those flags.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShow = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** A started client whose fix found no listener yet delivers it to this one (a device's first fix takes longer). */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        if (started && !pending) {
            pending = true;
            handler.post(deliver);
        }
    }

    /** Background positioning is not simulated; the flag is accepted. */
    public void disableBackgroundLocation(boolean removeNotification) {
    }

    /** A start while a fix is already on its way does not ask for a second one. */
    public void startLocation() {
        started = true;
        if (!pending) {
            pending = true;
            handler.post(deliver);
        }
    }

    public void stopLocation() {
        started = false;
        pending = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        pending = false;
        if (!started || listener == null) {
            return;
        }
        if (option.onceLocation) {
            started = false;
        } else {
            pending = true;
            handler.postDelayed(deliver, option.interval);
        }
        listener.onLocationChanged(fix());
    }

    private AMapLocation fix() {
        double latitude = Double.parseDouble(System.getProperty("amap.latitude", "30.274100"));
        double longitude = Double.parseDouble(System.getProperty("amap.longitude", "120.155100"));
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Every fix has an accuracy of 10 metres and always succeeds, since no error code is ever
        // set. The SDK's fixes vary in accuracy and can fail with an error code.
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        // 1 is the SDK's type for a satellite fix.
        location.locationType = 1;
        if (option.needAddress) {
            PlaceTable.Place place = PlaceTable.nearest(latitude, longitude);
            location.country = "中国";
            location.province = place.province;
            location.city = place.city;
            location.district = place.district;
            location.street = place.street;
            location.streetNum = place.streetNum;
            location.cityCode = place.cityCode;
            location.adCode = place.adCode;
            location.aoiName = place.name;
            location.address = place.region() + place.address() + "靠近" + place.name;
        }
        return location;
    }
}
