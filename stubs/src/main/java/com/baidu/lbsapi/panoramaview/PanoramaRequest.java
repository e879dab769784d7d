// Stand-in for the Baidu panorama SDK's look-up: asks the backend stand-in's map/panorama route.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.platform.comapi.util.NetworkUtil;

import org.json.JSONObject;

public class PanoramaRequest {
    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    public static PanoramaRequest getInstance(Context context) {
        NetworkUtil.remember(context);
        return INSTANCE;
    }

    /** Blocking; a failed look-up answers that there is no street panorama. */
    public BaiduPanoData getPanoramaInfoByLatLon(double lng, double lat) {
        try {
            JSONObject json = NetworkUtil.get("map/panorama", "lat", lat, "lng", lng);
            return new BaiduPanoData(json.optBoolean("hasStreetPano"), json.optString("pid", null));
        } catch (Exception e) {
            return new BaiduPanoData(false, null);
        }
    }
}
