/*
 * Lets the user pick a place on an AMap map and hands its coordinates, title and adname back to
 * the calling activity. A one-shot location fix moves the camera. Each camera stop that a list tap
 * did not cause starts a reverse geocode, and its result becomes the title of a first row added
 * ahead of a nearby POI search. Typing in the search view switches the shared list to input tips
 * for currentCity, and tapping a row selects it and recentres the map. isSearchMode decides which
 * adapter the list shows and how taps are read, while isFromClick suppresses the one geocode that
 * a tap-driven camera move would otherwise start.
 */
package com.zenvivo.bzcommunity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.adapter.InputTipsAdapter;
import com.zenvivo.bzcommunity.adapter.PoiListAdapter;
import com.zenvivo.bzcommunity.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Registers itself as every map, search and location listener, so all asynchronous results arrive
 * on this instance and read or write the same fields.
 */
public class  AddressMapActivity extends AppCompatActivity implements
        View.OnClickListener,
        SearchView.OnQueryTextListener,
        Inputtips.InputtipsListener,
        AdapterView.OnItemClickListener,
        AMap.OnCameraChangeListener,LocationSource, AMapLocationListener,
        PoiSearchV2.OnPoiSearchListener,GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "AddressMapActivity";

    //返回按钮
    private Button btnBack;
    //选择完成退出按钮
    private Button btnSelectFinish;
    //退出搜索按钮
    private Button btnExitSearch;
    //地图控件
    private MapView mapView;
    //地址列表view
    private ListView mapList;
    //搜索框
    private SearchView searchView;
    //当前输入提示列表
    private final List<Tip> currentTipList = new ArrayList<>();

    //当前是否为搜索模式
    private boolean isSearchMode = false;

    //地址列表选中地址
    private PoiItemV2 selectedPoi = null;
    //地址提示适配器
    private InputTipsAdapter inputTipsAdapter = null;
    //Poi搜索列表适配器
    private PoiListAdapter poiListAdapter = null;
    //地图对象
    private AMap map = null;
    //声明mLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //地图位置变化监听器，用于实现定位小蓝点功能
    private LocationSource.OnLocationChangedListener mListener = null;

    //当前用户所在城市
    private String currentCity = "北京";
    //当前用户地址位置
    private String currentAddress = "";
    //当前Poi搜索请求
    private PoiSearchV2.Query currentQuery = null;

    //记住当前地图所在中心实际的经纬度
    private LatLng currentLatLng = null;

    //列表点击移动地图时，跳过本次逆地理编码
    private boolean isFromClick = false;



    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.addressmapactivity);

        isSearchMode = false;

        //返回按钮初始化
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        //选择完成按钮初始化
        btnSelectFinish = (Button)findViewById(R.id.btn_select_finish);
        btnSelectFinish.setOnClickListener(this);
        //退出搜索按钮初始化
        btnExitSearch = (Button)findViewById(R.id.btn_exit_search);
        btnExitSearch.setOnClickListener(this);

        //地图查看控件初始化
        mapView = (MapView) findViewById(R.id.map_local);
        // MapView needs its lifecycle calls passed on, starting with the saved state here, before
        // initMap calls getMap on it.
        mapView.onCreate(savedInstance);
        //地图对象初始化
        initMap();

        //地址列表初始化
        mapList = (ListView) findViewById(R.id.map_list);
        // One ListView serves both tips and POIs, so onItemClick reads a position against
        // whichever adapter isSearchMode currently selects.
        mapList.setOnItemClickListener(this);

        //搜索框初始化
        initSearchView();
    }

    private void initMap(){
        // The null check turns repeat calls into no-ops, so the camera listener and location
        // client are set up only once.
        if(map == null){
            //获取地图对象
            map = mapView.getMap();

            // Camera stops drive onCameraChangeFinish, which is where reverse geocoding and the
            // nearby list refresh begin.
            map.setOnCameraChangeListener(this);

            //显示当前位置
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();
            //显示定位蓝点
            myLocationStyle.showMyLocation(true);
            //设置蓝点的精度圈颜色，默认蓝色
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            //设置蓝点的精度圈填充颜色，默认蓝色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            // Alpha 0 in both colours plus a zero stroke width hides the accuracy circle and
            // leaves only the dot.
            myLocationStyle.strokeWidth(0.0f);
            map.setMyLocationStyle(myLocationStyle);

            //显示我的位置按钮
            map.getUiSettings().setMyLocationButtonEnabled(true);
            //设置蓝点锚点
            myLocationStyle.anchor(0.0f,1.0f);

            try {
                // With setOnceLocation each startLocation yields a single fix, which is why
                // activate and onResume call it again.
                if(mLocationClient==null) {
                    mLocationClient = new AMapLocationClient(getApplicationContext());
                    //初始化AMapLocationClientOption对象
                    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                    mLocationClient.setLocationListener(this);
                    //设置只定一次位
                    mLocationOption.setOnceLocation(true);
                    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    //给定位客户端对象设置定位参数
                    mLocationClient.setLocationOption(mLocationOption);
                    //取消后台定位
                    mLocationClient.disableBackgroundLocation(true);
                    //启动定位
                    mLocationClient.startLocation();
                }
                // Together with setMyLocationEnabled below, this makes the map call activate,
                // which stores mListener; onLocationChanged does nothing without it.
                map.setLocationSource(this);
            }catch(Exception e){
                // A failure is only printed, and the activity goes on without a location source.
                e.printStackTrace();
            }

            map.setMyLocationEnabled(true);
        }
    }

    private void initSearchView(){
        searchView = findViewById(R.id.keyWord);
        searchView.setOnQueryTextListener(this);

        // Expanding the view and then clearing focus leaves the text field open without giving it
        // input focus on entry.
        searchView.setIconified(false);

        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);

        searchView.clearFocus();
    }

    /**
     * Creates a new GeocodeSearch for each call and asks for the address within 25 metres of the
     * point; the answer arrives later in onRegeocodeSearched, not as a return value.
     */
    private void setCurrentLocationDetails(final LatLng pointLatLng) throws AMapException {
        //以下设置区域作为获取当前地址信息，包含市/省/国
        GeocodeSearch geocodeSearch = new GeocodeSearch(getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        //autonavi表示高德坐标系
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(pointLatLng.latitude, pointLatLng.longitude),25,"autonavi");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onClick(View v){
        int viewId = v.getId();
        Intent intent = null;
        //点击返回按钮退出本页面
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.btn_select_finish) {
            // Finishing needs a selection; without one the tap is ignored.
            if(selectedPoi != null){

                    // Coordinates are sent as strings, so a latitude of 39.9 arrives under "lat"
                    // as "39.9", and the caller must parse it.
                    String lat = String.valueOf(selectedPoi.getLatLonPoint().getLatitude());
                    String lng = String.valueOf(selectedPoi.getLatLonPoint().getLongitude());
                    intent = new Intent();
                    intent.putExtra("lat",lat);
                    intent.putExtra("long",lng);
                    intent.putExtra("title",selectedPoi.getTitle());
                    intent.putExtra("adname",selectedPoi.getAdName());
                    setResult(RESULT_OK,intent);
                    finish();
            }
        } else if (viewId == R.id.btn_exit_search) {
            //退出搜索模式
            isSearchMode = false;
            //清空搜索框内容
            searchView.setQuery("",false);
            //搜索框失去焦点
            searchView.clearFocus();
            // Clearing the query above fires onQueryTextChange when the text actually changes,
            // which re-enters search mode and shows this button, so hiding it and calling
            // doPoiSearch must come afterwards.
            btnExitSearch.setVisibility(View.GONE);
            // An empty keyword reloads the POIs around the last camera centre and leaves search
            // mode.
            doPoiSearch("");
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        doQueryTips(query);
        // Returning false lets SearchView's own default handling still run.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        doQueryTips(newText);
        return false;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // With any other code the list keeps its previous contents.
        // Tips that arrive after leaving search mode are dropped, so the POI list stays shown.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && isSearchMode) {
            // Tips without coordinates are dropped, so every tip row shown can recentre the map
            // when tapped.
            if (list!=null) {
                currentTipList.clear();
                currentTipList.addAll(list.stream().filter(tip->tip.getPoint()!=null).collect(Collectors.toList()));
            }
            if(inputTipsAdapter==null){
                inputTipsAdapter = new InputTipsAdapter(getApplicationContext());
            }
            // Setting the adapter each time swaps the list back from the POI adapter.
            mapList.setAdapter(inputTipsAdapter);

            inputTipsAdapter.setList(currentTipList);
        }
    }

    private void doQueryTips(String query) {
        // Any text change counts as search mode, even empty text, and the finish button stays
        // disabled until a tip is tapped.
        isSearchMode = true;

        btnExitSearch.setVisibility(View.VISIBLE);
        btnSelectFinish.setEnabled(false);

        if (query != null && !query.isEmpty()) {
            // The keyword is prefixed with currentCity: with currentCity "X" and text "Y" the
            // query is "XY", limited to city "X".
            InputtipsQuery inputquery = new InputtipsQuery(currentCity + query, currentCity);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }else{
            // Empty text clears the tips but keeps search mode, so the list stays on the tip
            // adapter.
            currentTipList.clear();
            if(inputTipsAdapter!=null) {
                inputTipsAdapter.setList(currentTipList);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before the camera moves, so onCameraChangeFinish skips the reverse geocode that
        // would rebuild the list and drop the selection.
        isFromClick = true;
        if(isSearchMode){
            if(inputTipsAdapter!=null){
                inputTipsAdapter.setSelectedPos(position);
                inputTipsAdapter.notifyDataSetChanged();
                Tip  poiItem = inputTipsAdapter.getItem(position);
                // The title joins district and name, so district "A" and name "B" give "AB".
                selectedPoi = new PoiItemV2(poiItem.getPoiID(),poiItem.getPoint(),poiItem.getDistrict()+poiItem.getName(),poiItem.getAddress());
                btnSelectFinish.setEnabled(true);
                if(poiItem.getPoint()!=null) {
                    LatLng latLng = new LatLng(poiItem.getPoint().getLatitude(), poiItem.getPoint().getLongitude());
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
                }
            }
        }
        // The first branch does not change isSearchMode, so at most one of the two branches runs
        // per tap.
        if(!isSearchMode){
            if(poiListAdapter != null){
                poiListAdapter.setSelectedPos(position);
                poiListAdapter.notifyDataSetChanged();

                // Position 0 is the added row for the current map centre; later positions are the
                // search results.
                selectedPoi = poiListAdapter.getItem(position);
                btnSelectFinish.setEnabled(true);

                if(selectedPoi.getLatLonPoint()!=null) {
                    LatLng latLng = new LatLng(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude());
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
                }
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Stores the map's dot listener; onLocationChanged only acts while this is set.
        mListener = onLocationChangedListener;

        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is destroyed and nulled, so onResume, onPause and activate skip it
        // afterwards, and initMap will not recreate it because map is already set.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            // An error code of 0 marks a usable fix; any other code goes to the else branch.
            if(aMapLocation.getErrorCode()==0){
                //显示系统小蓝点
                mListener.onLocationChanged(aMapLocation);
                //存储位置经纬度
                currentLatLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                // This camera move ends in onCameraChangeFinish with isFromClick false, so the fix
                // leads to a reverse geocode and then a nearby POI search.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18f));

                // currentCity takes the district, not the city, and from then on it scopes both
                // tip queries and POI searches.
                currentCity = aMapLocation.getDistrict();
            }else{
                String errText = "定位失败,请打开定位权限";
                // The user always sees the same permission hint, whatever the cause; the code and
                // detail go only to the log.
                ToastUtil.showShort(errText);

                errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr",aMapLocation.getErrorCode()+"*************"+errText);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The centre is stored even on skipped stops, so later searches and the added row use the
        // tapped place's position.
        currentLatLng = cameraPosition.target;
        if(isFromClick){
            isFromClick = false;
            return;
        }
        try {
            setCurrentLocationDetails(currentLatLng);
        } catch (AMapException e) {
            // A failure is only logged, and the list keeps its previous contents.
            Log.e(TAG, "onLocationChanged: ",e );
        }
    }

    private void doPoiSearch(String query){
        // The old rows are emptied first so they cannot be tapped while the new search is pending.
        if(poiListAdapter!=null){
            poiListAdapter.setList(new ArrayList<>());
        }

        isSearchMode = false;
        btnSelectFinish.setEnabled(false);

        try {
            map.setOnMapClickListener(null);

            // The query is kept in currentQuery so onPoiSearched can drop results from searches
            // started earlier.
            currentQuery = new PoiSearchV2.Query(query,"", currentCity);
            currentQuery.setPageSize(10);
            currentQuery.setPageNum(1);

            // Before any fix or camera stop currentLatLng is null; the exception is caught below
            // and no search is sent.
            LatLonPoint lp = new LatLonPoint(currentLatLng.latitude,currentLatLng.longitude);
            PoiSearchV2 poiSearch = new PoiSearchV2(this, currentQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a 1000 metre circle around the current centre, 10 per page, first
            // page only.
            poiSearch.setBound(new PoiSearchV2.SearchBound(lp, 1000, true));
            poiSearch.searchPOIAsyn();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed lookup leaves the address and the POI list as they were.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        String formatedAddress = result.getRegeocodeAddress().getFormatAddress();
        String country = result.getRegeocodeAddress().getCountry();
        String province = result.getRegeocodeAddress().getProvince();
        String city = result.getRegeocodeAddress().getCity();
        String district = result.getRegeocodeAddress().getDistrict();

        Log.e(TAG,"onRegeocodeSearched: formatedAddress"+formatedAddress);
        // Stripping each component leaves the street part, so "CountryProvinceCityDistrictStreet
        // 1" becomes "Street 1".
        String shortAddr = formatedAddress.replace(country,"");
        shortAddr = shortAddr.replace(province,"");
        shortAddr = shortAddr.replace(city,"");
        shortAddr = shortAddr.replace(district,"");
        shortAddr = shortAddr.replace(formatedAddress,"");

        currentAddress = shortAddr;

        // Each successful lookup ends in a fresh nearby POI search, which rebuilds the list.
        doPoiSearch("");
    }

    @Override
    public void onPoiSearched(PoiResultV2 poiResultV2, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResultV2 != null && poiResultV2.getQuery() != null) {
                // 是否是同一条
                if (poiResultV2.getQuery().equals(currentQuery)) {
                    ArrayList<PoiItemV2> poiList = poiResultV2.getPois();
                    LatLonPoint lp = new LatLonPoint(currentLatLng.latitude,currentLatLng.longitude);
                    // The added row has an empty ID and takes currentLatLng when the result
                    // arrives, not when the search was sent.
                    PoiItemV2 poiItem = new PoiItemV2("",lp,currentAddress,"当前坐标所在位置");

                    // Inserting at 0 shifts every search result down by one position in the list.
                    poiList.add(0,poiItem);
                    if(poiListAdapter==null){
                        poiListAdapter = new PoiListAdapter(this);
                    }

                    mapList.setAdapter(poiListAdapter);
                    poiListAdapter.setList(poiList);

                    // Keeps the mode in step with the POI adapter that is now shown.
                    isSearchMode = false;
                }
            } else {
                // Non-success codes are not logged, so such searches simply leave the list empty.
                Log.e(TAG, "onPoiSearched:搜索结果为空");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItemV2 poiItemV2, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs these lifecycle calls passed on to keep rendering correctly.
        mapView.onResume();
        if (mLocationClient != null) {
            // Returning to the activity asks for a fresh one-shot fix, which recentres the map and
            // rebuilds the list.
            mLocationClient.startLocation();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (mLocationClient != null) {
            // Stops location updates while the activity is not in the foreground.
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy(){
        // The map view and location client are destroyed before super.onDestroy.
        mapView.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

}
