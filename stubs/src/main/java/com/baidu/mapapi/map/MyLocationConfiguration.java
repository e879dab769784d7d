// Stand-in for the Baidu map SDK's my-location display settings.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
    }
}
