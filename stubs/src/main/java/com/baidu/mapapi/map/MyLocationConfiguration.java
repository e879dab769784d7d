// Stand-in for the Baidu map SDK's my-location display settings.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;
    final int accuracyCircleFillColor;
    final int accuracyCircleStrokeColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
        this.accuracyCircleFillColor = accuracyCircleFillColor;
        this.accuracyCircleStrokeColor = accuracyCircleStrokeColor;
    }
}
