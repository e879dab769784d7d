// Stand-in for the Baidu search SDK's place search: searchInCity asks the backend stand-in's
// map/place/search route (and map/place/search_fallback when that answers status 302) on a background
// thread, and hands the places to the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.platform.comapi.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private volatile OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing, where the SDK's searchInCity returns whether the request was sent.
     */
    public void searchInCity(PoiCitySearchOption option) {
        new Thread(() -> {
            List<PoiInfo> places = search(option);
            new Handler(Looper.getMainLooper()).post(() -> {
                OnGetPoiSearchResultListener current = listener;
                if (current != null) current.onGetPoiResult(new PoiResult(places));
            });
        }).start();
    }

    public void destroy() {
        listener = null;
    }

    private static List<PoiInfo> search(PoiCitySearchOption option) {
        try {
            Object[] query = {"query", option.keyword, "region", option.city, "page_num", option.pageNum, "page_size", option.pageCapacity};
            JSONObject answer = NetworkUtil.get("map/place/search", query);
            if (answer.optInt("status", -1) == 302) answer = NetworkUtil.get("map/place/search_fallback", query);
            // A failed request, a non-zero status or an empty result all end as a null place list,
            // without the error code the SDK's PoiResult carries.
            JSONArray result = answer.optInt("status", -1) == 0 ? answer.optJSONArray("result") : null;
            if (result == null || result.length() == 0) return null;
            List<PoiInfo> places = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                JSONObject item = result.getJSONObject(i);
                PoiInfo place = new PoiInfo();
                place.name = item.optString("name", null);
                place.uid = item.optString("uid", null);
                place.city = item.optString("city", null);
                place.address = option.returnAddress ? item.optString("address", null) : null;
                JSONObject location = item.optJSONObject("location");
                if (location != null) place.location = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                places.add(place);
            }
            return places;
        } catch (Exception e) {
            return null;
        }
    }
}
