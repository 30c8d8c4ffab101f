// Stand-in for the Baidu map SDK's BaiduMap, the map shown by a MapView (not served by any registry; the
// real one draws Baidu's map tiles). It keeps the centre, zoom level, markers, info window and the user's
// position, and its MapView draws them on a plain placeholder. It starts centred on the location that
// the LocationClient stand-in reports.
package com.baidu.mapapi.map;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final MapView view;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    LatLng center;
    float zoom = 12;
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    InfoWindow infoWindow;
    OnMapLoadedCallback mapLoadedCallback;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
        BDLocation location = LocationClient.configuredLocation();
        center = new LatLng(location.getLatitude(), location.getLongitude());
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(3, Math.min(19, update.zoom));
        }
        view.requestLayout();
        view.invalidate();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.showInfoWindow(infoWindow);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        view.postLoaded();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Projection getProjection() {
        return new Projection(this);
    }
}
