// Stand-in for the Baidu map SDK's map controller: it keeps the map's state (type, camera, zoom limits,
// markers, my-location settings, listeners) and applies camera changes at once, clamped to the zoom
// limits, calling the status-change listeners as a map does. Its MapView draws the markers and passes
// taps on them to the marker click listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    int mapType = MAP_TYPE_NORMAL;
    MapStatus status = new MapStatus(0, new LatLng(39.915, 116.404), 12);
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    void onLoaded() {
        if (loaded) return;
        loaded = true;
        if (mapLoadedCallback != null) mapLoadedCallback.onMapLoaded();
    }

    public void setMapType(int type) {
        mapType = type;
        mapView.invalidateMap();
    }

    public int getMapType() {
        return mapType;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public float getMinZoomLevel() {
        return 4f;
    }

    /**
     * The SDK animates this over several frames; here the status changes within the call, with
     * start given the old status and change and finish the new one.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status, getMinZoomLevel(), getMaxZoomLevel());
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) listener.onMapStatusChangeStart(status);
        status = next;
        mapView.invalidateMap();
        if (listener != null) {
            listener.onMapStatusChange(next);
            listener.onMapStatusChangeFinish(next);
        }
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.createOverlay();
        markers.add(marker);
        mapView.invalidateMap();
        return marker;
    }

    public void clear() {
        markers.clear();
        mapView.invalidateMap();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Empty: the SDK shows its my-location layer when this is enabled, but this stub draws no
     * location.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    /** Nothing hands this map any my-location data. */
    public MyLocationData getLocationData() {
        return null;
    }

    /**
     * Empty: no indoor maps are drawn, unlike the SDK.
     */
    public void setIndoorEnable(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
