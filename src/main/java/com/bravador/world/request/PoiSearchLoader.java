/*
 * Searches points of interest and reports them to the caller as a list of PoiModel inside a
 * DataResponse on the caller's BaseMessageEvent, posted through EventBus. searchPoi picks the
 * route. searchBaiduPoi fetches JSON from a URL built by PanoramaUrlBuilder on the network
 * executor and parses it with Gson, retrying once on status 302. searchPoiInCity uses the Baidu
 * map SDK's PoiSearch and answers asynchronously from its listener. On both routes, failure sets
 * success to false and result to "search".
 */
package com.bravador.world.request;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.util.GsonUtil;
import com.bravador.world.net.util.HttpUtil;
import com.bravador.world.ui.bean.PoiModel;
import com.bravador.world.ui.bean.SearchBaiduPoiModel;
import com.bravador.world.url.PanoramaUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiSearchLoader {
    /**
     * Routing: world mode always goes to searchBaiduPoi. Otherwise the city search runs only when
     * both country and searchKey differ from "", and a null country counts as different. For
     * example, country "CN" with key "cafe" goes to searchPoiInCity, while an empty key goes to
     * searchBaiduPoi(false). pageNo and pageCapacity are used only by the city search.
     */
    public static void searchPoi(boolean world, String searchKey, String cityName, String country, int pageNo, int pageCapacity, BaseMessageEvent event) {
        if (world) {
            searchBaiduPoi(true, searchKey, cityName, event);
        } else {
            if (!"".equals(country) && !"".equals(searchKey)) {
                searchPoiInCity(searchKey, cityName, pageNo, pageCapacity, event);
            } else {
                searchBaiduPoi(false, searchKey, cityName, event);
            }
        }
    }

    public static void searchBaiduPoi(boolean world, String searchKey, String cityName, BaseMessageEvent event) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {

                    // In world mode, a key made only of spaces posts the event without setting
                    // success or result. A null searchKey throws here, and the catch then leads to
                    // the failure post.
                    if (world && "".equals(searchKey.replace(" ", ""))) {
                        EventBus.getDefault().post(event);
                        return;
                    }
                    // The city is sent as the region only when the key is non-empty; with an empty
                    // key the region stays "".
                    String regionStr = "";
                    if (!"".equals(searchKey)) {
                        regionStr = cityName;
                    }
                    String json = HttpUtil.getJson(world ? PanoramaUrlBuilder.getWorldSearchUrl(searchKey) : PanoramaUrlBuilder.getSearchUrl(searchKey, regionStr));
                    SearchBaiduPoiModel vo = GsonUtil.fromJson(json, SearchBaiduPoiModel.class);
                    // A null parse result skips straight to the failure post at the end.
                    if (vo != null) {
                        // Status 302: query again, outside world mode with the fallback URL
                        if (vo.getStatus() == 302) {
                            // If the retry parses to null, the status read on the next line
                            // throws, and the catch then leads to the failure post.
                            json = HttpUtil.getJson(world ? PanoramaUrlBuilder.getWorldSearchUrl(searchKey) : PanoramaUrlBuilder.getFallbackSearchUrl(searchKey, regionStr));
                            vo = GsonUtil.fromJson(json, SearchBaiduPoiModel.class);
                        }
                        // Only status 0 with a non-null result list counts as success; any other
                        // status falls through to the failure tail.
                        if (vo.getStatus() == 0) {
                            List<SearchBaiduPoiModel.ResultBean> result = vo.getResult();
                            if (null != result) {
                                List<PoiModel> poiList = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    PoiModel poiModel = new PoiModel();
                                    SearchBaiduPoiModel.ResultBean poi = result.get(i);
                                    // Null entries and entries without a location are dropped, so
                                    // poiList can be shorter than result or even empty, and an
                                    // empty list is still reported as success.
                                    if (poi != null) {
                                        poiModel.setName(poi.getName());
                                        poiModel.setAddress(poi.getAddress());
                                        if (poi.getLocation() != null) {
                                            poiModel.setLatitude(poi.getLocation().getLat());
                                            poiModel.setLongitude(poi.getLocation().getLng());
                                            poiModel.setCity(poi.getCity());
                                            // The world flag is copied into each model so
                                            // receivers can tell which search produced it.
                                            poiModel.setWorld(world);
                                            poiList.add(poiModel);
                                        }
                                    }
                                }
                                event.success = true;
                                DataResponse<List<PoiModel>> response = new DataResponse<>();
                                response.setData(poiList);
                                event.response = response;
                                EventBus.getDefault().post(event);
                                // The return keeps the success path from also reaching the failure
                                // post below.
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shared failure tail, reached after an exception, a null parse, a non-zero status
                // or a null result list.
                event.success = false;
                event.result = "search";
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Returns at once; the result arrives later through the listener. A new PoiSearch is created
     * for each call, and the listener is registered before searchInCity so the callback cannot be
     * missed.
     */
    public static void searchPoiInCity(String searchKey, String cityName, int pageNo, int pageCapacity, BaseMessageEvent event) {
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result, a null list or an empty list is reported as a failure with result
                // "search".
                if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
                    event.success = false;
                    event.result = "search";
                    EventBus.getDefault().post(event);
                } else {
                    List<PoiModel> poiList = new ArrayList<>();
                    for (PoiInfo poi : poiResult.getAllPoi()) {
                        PoiModel poiModel = new PoiModel();
                        poiModel.setCity(poi.city);
                        poiModel.setUid(poi.uid);
                        poiModel.setAddress(poi.address);
                        poiModel.setName(poi.name);
                        // The phone number is stored in the info field. uid and info are filled
                        // only on this route, not by searchBaiduPoi.
                        poiModel.setInfo(poi.phoneNum);
                        LatLng location = poi.location;
                        // POIs without a location are left out of the list.
                        if (location != null) {
                            poiModel.setLatitude(location.latitude);
                            poiModel.setLongitude(location.longitude);
                            poiList.add(poiModel);
                        }
                    }
                    DataResponse<List<PoiModel>> response = new DataResponse<>();
                    response.setData(poiList);
                    event.success = true;
                    event.response = response;
                    EventBus.getDefault().post(event);
                }
                // Destroyed after either branch, so the instance is released once the list result
                // has been handled. The detail and indoor callbacks do nothing and do not destroy
                // it.
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        PoiCitySearchOption option = new PoiCitySearchOption();
        // A null or empty city is passed as "", while the keyword and paging values are passed
        // unchanged.
        option.city(TextUtils.isEmpty(cityName) ? "" : cityName)
                .keyword(searchKey)
                .pageNum(pageNo)
                .pageCapacity(pageCapacity)
                .isReturnAddr(true);
        poiSearch.searchInCity(option);
    }
}
