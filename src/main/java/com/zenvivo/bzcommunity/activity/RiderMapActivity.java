/*
 * Shows one rider's current position on an AMap map: the rider id from the launching Intent is
 * queried once via Volley, and on success a marker is placed and the camera centred on it. The
 * MapView must receive the Activity's lifecycle calls, which the overrides forward, or the map
 * will not render or release its resources.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.base.http.HttpBase;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.global.BZApplication;
import com.zenvivo.bzcommunity.util.XingZhengURl;

import org.json.JSONObject;

public class RiderMapActivity extends Activity{
    private MapView qishoumap;
    AMap aMap;
    private String qsid;
    private ImageView fanhuiguanbi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qishouweizhimap);
        try {
            qsid = getIntent().getStringExtra("qsid");
        }catch (Exception e){}
        qishoumap= (MapView) findViewById(R.id.qishoumap);
        fanhuiguanbi= (ImageView) findViewById(R.id.fanhuiguanbi);
       fanhuiguanbi.setOnClickListener(view->finish());
        // MapView needs onCreate with the saved state before getMap is used.
        qishoumap.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = qishoumap.getMap();
        }
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qishoumap.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        qishoumap.onPause();
    }
     @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        qishoumap.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        qishoumap.onDestroy();
    }
    private void requestData(){
        // If the "qsid" extra is absent, qsid is null and is appended to the query as that text.
        String apiUrl="https://jmember.backend.example/member-general/membergeneral/RiderWeiZhiController/RiderXxYy?&id="+qsid+ XingZhengURl.xzurl();
        Log.e("aaa","=====我的订单页面骑手位置=="+apiUrl);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, apiUrl, null, response -> {
            try {
                if(HttpBase.HTTP_CODE_SUCCESS.equals(response.getString("code"))){
                    // resultCode is itself a JSON string and is parsed a second time to reach the
                    // coordinates.
                    JSONObject jsonObject=new JSONObject(response.getString("resultCode"));
                    // LatLng takes latitude then longitude, so xx is used as latitude and yy as
                    // longitude; a non-numeric value throws and is caught below, leaving the map
                    // without a marker.
                    LatLng latLng=new LatLng(Double.parseDouble(jsonObject.getString("xx")),Double.parseDouble(jsonObject.getString("yy")));
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(latLng);
                    markerOption.draggable(true);//设置Marker可拖动
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.position_rider_icon)));
                    aMap.addMarker(markerOption);
                    // Camera uses zoom 17, tilt 30 degrees, bearing 0 so the marker is centred
                    // close up.
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 30, 0)));
                }
            } catch (Exception e) {
            }
        }, error -> {
        });
        // The shared application queue runs the request, and the listeners are called on the main
        // thread, where the map can be updated directly.
        BZApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
