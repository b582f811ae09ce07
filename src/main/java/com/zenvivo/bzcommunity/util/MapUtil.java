/*
 * Runs a single high-accuracy AMap location request and reports the outcome through the Result
 * callback, as a map keyed mCurrentLantitude, mCurrentLongitude, mcity and mDistrict. State lives
 * in static fields, so each getAddress call replaces the shared map and the client. On a fix the
 * coordinates are also saved through SpUtil under XX and YY. On an error the map is filled from
 * values saved earlier or from fixed placeholders, and the same callback is used.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 用途：获取当前位置信息
 */

public class MapUtil {

   /**
    * Recreated on every getAddress call; the listener writes into whatever map this field holds
    * when it fires.
    */
   private static HashMap<String, Object> jwd;
    /**
     * Public and replaced on every call, together with the option object below.
     */
    public static AMapLocationClient mLocationClient;
    public static AMapLocationClientOption mLocationOption;
    /**
     * Keep the last fix after the callback returns.
     */
    private static double mCurrentLantitude;
    private static double mCurrentLongitude;

    public static void getAddress(Context context,Result result) {
        jwd = new HashMap<>();
        try {
            // Building the client can throw a checked exception, which is rethrown unchecked, so
            // the caller fails at once instead of waiting for a callback.
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //需要返回地址信息，并设置单次定位
        mLocationOption.setNeedAddress(true);
        // In single-shot mode the client delivers one result, and the listener also calls
        // stopLocation after reporting it.
        mLocationOption.setOnceLocation(true);
        //关闭wifi扫描，并不允许模拟位置
        mLocationOption.setWifiScan(false);
        mLocationOption.setMockEnable(false);

        //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(1000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.disableBackgroundLocation(true);

        //设置网络请求的超时时间
        mLocationOption.setHttpTimeOut(30 * 1000);
        //设置是否使用定位缓存
        mLocationOption.setLocationCacheEnable(true);
        // 启动定位
        mLocationClient.startLocation();
        // Both branches call onSuccess before stopLocation. Success stores the coordinates as
        // Double and failure stores them as String, so callers must accept either type.
        mLocationClient.setLocationListener(location -> {
            // A null location triggers no callback at all, so the caller gets no result for this
            // request.
            if (null != location) {
                //解析定位结果
                Log.v("aa",location.getErrorCode()+"");
                // Error code 0 means a fix; any other code takes the fallback branch, which still
                // reports through onSuccess.
                if (location.getErrorCode() == 0) {

                    //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                    location.getLocationType();
                    location.getLatitude();
                    location.getLongitude();
                    location.getAccuracy();
                    location.getAddress();
                    location.getCountry();
                    location.getProvince();
                    location.getCity();
                    location.getDistrict();
                    location.getStreet();
                    location.getStreetNum();
                    location.getCityCode();
                    location.getAdCode();
                    location.getAoiName();
                    location.getBuildingId();
                    location.getFloor();
                    //定位完成的时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = df.format(new Date(location.getTime()));
                    mCurrentLantitude = location.getLatitude();//获取纬度
                    mCurrentLongitude = location.getLongitude();//获取经度
                    jwd.put("mCurrentLantitude", mCurrentLantitude);
                    jwd.put("mCurrentLongitude", mCurrentLongitude);
                    jwd.put("mcity", location.getCity());
                    // On success mDistrict is put only when the district is non-empty, so the key
                    // can be missing from the map.
                    if (location.getDistrict() != null && !"".equals(location.getDistrict())) {
                        jwd.put("mDistrict", location.getDistrict());
                    }
                    // The values are saved as text, so a latitude of 39.9 is stored as "39.9".
                    SpUtil.put(ConstantUtil.XX, String.valueOf(mCurrentLantitude));
                    SpUtil.put(ConstantUtil.YY, String.valueOf(mCurrentLongitude));
                    Log.e("aaa", "定位的经纬度xx:" + mCurrentLantitude + "  yy:" + mCurrentLongitude + " 城市：" + location.getDistrict() + "===city===" + jwd.get("mcity"));
                    result.onSuccess(jwd);
                    mLocationClient.stopLocation();
                    Log.e("aaa", "---------定位成功------------");
                } else {
                    Log.e("aaa", "---------定位失败------------");
                    String lat;
                    String lng;
                    String address;
                    String city;

                    // A missing value reads as the "" default, so the saved pair is used only when
                    // a non-empty latitude exists under mCurrentLantitude; the longitude is read
                    // under its own key with "0.0" as default.
                    if (!"".equals(SpUtil.get("mCurrentLantitude", "")) && SpUtil.get("mCurrentLantitude", "") != null) {
                        lat = SpUtil.get("mCurrentLantitude", "0.0");
                        lng = SpUtil.get("mCurrentLongitude", "0.0");
                    } else {
                        lat = "0.0";
                        lng = "0.0";
                    }
                    // Same test for the district; when it is empty, both city and district become
                    // the DIQUIDNAME text.
                    if (!"".equals(SpUtil.get("mDistrict", "")) && SpUtil.get("mDistrict", "") != null) {
                        address = SpUtil.get("mDistrict", "");
                        city = SpUtil.get("mcity", "");
                    } else {
                        address = ConstantUtil.DIQUIDNAME;
                        city = ConstantUtil.DIQUIDNAME;

                    }

                    jwd.put("mCurrentLantitude", lat);
                    jwd.put("mCurrentLongitude", lng);
                    // The fallback coordinates overwrite XX and YY, so after a failure with
                    // nothing saved, both become "0.0".
                    SpUtil.put(ConstantUtil.XX,lat);
                    SpUtil.put(ConstantUtil.YY,lng);
                    jwd.put("mcity", city);
                    jwd.put("mDistrict", address);
                    Log.e("aaa", "没定位的经纬度xx:" + lat + "  yy:" + lng + " 城市：" + address + "===city===" + jwd.get("mcity"));
                    result.onSuccess(jwd);
                    mLocationClient.stopLocation();
                }
            }
        });
    }

    /**
     * Called by the listener after a fix and after a failed request alike.
     */
    public interface Result {
        void onSuccess(HashMap<String, Object> jwdhashMap);
    }

}
