/*
 * Shows the stores of one brand on a map around the user's position. initMenuPopup, run from
 * initPageView, sets up the map and starts a location client that reports a fix every second. The
 * listener acts only on the first fix: it centres the map there and calls requestStores with that
 * position and the "brand_id" intent extra. deliver parses the reply, and showStoreMarkers adds
 * one marker per store, carrying its name and address in a Bundle that onMarkerClick reads back to
 * show an info window.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.storefront.bean.OtherStoreBean;
import com.pingan.wanlitong.business.storefront.bean.StoresResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.List;
import java.util.Map;

public class OtherStoreActivity extends BaseNavigateActivity implements BaiduMap.OnMarkerClickListener, ResponseCallback {
    private MapView mapView;//地图view
    private BaiduMap baiduMap;//地图操作
    private LocationClient locationClient;//定位更新地图中心点
    private LocationListener locationListener = new LocationListener();

    /**
     * Set on the first location fix, so later fixes neither recentre the map nor send another
     * store request.
     */
    private boolean mapLocated = false;
    private BitmapDescriptor markerIcon = null;//图标
    private final int mapMode = BaiduMap.MAP_TYPE_NORMAL;
    /**
     * Read from the intent in the location listener just before requestStores, which sends it as
     * brand_id.
     */
    private String brandId;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mymap;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("门店查询");
        initMenuPopup();
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected void process(Bundle bundle) {
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the MapView, as the map SDK expects.
        mapView.onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // All steps share one try, so an exception from any step is swallowed and skips the steps
        // after it, including super.onDestroy and the icon recycle.
        try {
            this.locationClient.stop();
            baiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
            mapView = null;
            super.onDestroy();
            markerIcon.recycle();
        } catch (Exception e) {
        }
    }

    public void initMenuPopup() {
        mapView = (MapView) findViewById(R.id.bmapsView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置地图为普通模式
        // The zoom stays at 18; the location fix and marker clicks only move the centre.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));// 设置默认缩放等级为18
        baiduMap.setOnMarkerClickListener(this);
        // 开启我的位置
        baiduMap.setMyLocationEnabled(true);
        // 监听位置
        locationClient = new LocationClient(this);
        // 注册监听器
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        // Fixes keep arriving every 1000 ms until onDestroy stops the client.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Builds the base parameters, adds brand, position and platform, signs the map with the CMS
     * key and sends it as request 1 to the exchange-stores URL; deliver receives the reply. Any
     * exception while building or sending is only printed, so no request goes out and no dialog
     * appears.
     */
    public void requestStores(double latitude, double longitude) {
        try {
            Map<String, String> paramsMap = RequestParamsBuilder.buildBaseParams();
            paramsMap.put("brand_id", brandId);
            paramsMap.put("lat", Double.toString(latitude));
            paramsMap.put("lng", Double.toString(longitude));
            paramsMap.put("platform", "android");
            SignUtil.signWithCmsKey(paramsMap);
            RequestManager httpRequestManager = new RequestManager(this);
            httpRequestManager.sendRequest(paramsMap, CmsUrl.STORE_EXCHANGE_STORES.getUrl(), 1, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deliver(Object data, int whichRequest) {
        dialogTools.dismissLoading();
        // The reply arrives as raw bytes and is decoded with the platform default charset.
        String jsonData = new String((byte[])data);
        Logger2.error((new StringBuilder("jsonData = ")).append(jsonData).toString());
        try {
            StoresResponse response= JsonParser.parse(jsonData, StoresResponse.class);
            // Both the transport flag and the result flag must report success; otherwise the
            // server message is shown in a confirm dialog.
            if(response.isSuccess() && response.isResultSuccess()){
                showStoreMarkers(response);
            }else
                dialogTools.showConfirmDialog(response.getMessage(), this, false);
        } catch (Exception e) {
            // A parse failure lands here and shows the generic connection-failed message.
            e.printStackTrace();
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        }
    }

    private void showStoreMarkers(StoresResponse response){
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_red);
        List<OtherStoreBean> storeBeans = response.getMerchants();
        // A null or empty merchant list adds no markers and shows no message.
        if(storeBeans!=null && storeBeans.size()!=0) {
            for (OtherStoreBean storeBean : storeBeans) {
                LatLng point = new LatLng(storeBean.getLat(), storeBean.getLng());// 位置
                // 图标
                MarkerOptions option = new MarkerOptions().position(point).icon(markerIcon).zIndex(9);
                Marker marker = (Marker) baiduMap.addOverlay(option);
                Bundle extra = new Bundle();// 传的值
                extra.putString("name", storeBean.getName());// 名称
                extra.putString("address", storeBean.getAddress());// 地址
                // onMarkerClick reads these two keys back, so the key names must stay in step with
                // it.
                marker.setExtraInfo(extra);
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        boolean returnValue = false;
        if (marker != null) {
            // The map recentres on the marker before its extra info is checked, so even a marker
            // without a Bundle moves the view; such a marker then returns false and leaves the
            // click unhandled.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)));// 设置中心点
            View view = LayoutInflater.from(this).inflate(R.layout.wlt_store_exchange_map_pop_win, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
            //解析数据
            Bundle extra = marker.getExtraInfo();
            if(extra == null){
                return false;
            }
            String name = extra.getString("name");// 名称
            String address = extra.getString("address");// 地址
            tvName.setText(name);
            tvAddress.setText(address);

            LatLng latLng = marker.getPosition();
            // The negative y offset of 21 dp places the window above the marker's anchor point
            // rather than over it.
            InfoWindow infoWindow = new InfoWindow(view, latLng, -StringUtils.dpToPx(21.0F));

            // 显示InfoWindow
            baiduMap.showInfoWindow(infoWindow);
            returnValue = true;
        }
        return returnValue;
    }


    /**
     * 监听器
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            // mapView is null once onDestroy has run, so fixes that arrive after teardown are
            // ignored.
            if (mapLocated == false && bdLocation != null && mapView != null) {// 尚未定位过
                mapLocated = true;
                // The direction is fixed at 100, and the accuracy is the radius of the fix.
                MyLocationData data = new MyLocationData.Builder()//
                        .accuracy(bdLocation.getRadius())//
                        .direction(100)//
                        .latitude(bdLocation.getLatitude())//
                        .longitude(bdLocation.getLongitude())//
                        .build();
                baiduMap.setMyLocationData(data);
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude())));// 设置地图中心点

                if (getIntent() != null) {

                    // brandId has to be set before requestStores, which puts it into the request
                    // parameters.
                    brandId = getIntent().getStringExtra("brand_id");
                        requestStores(bdLocation.getLatitude(), bdLocation.getLongitude());
                }

            }
        }
    }
}
