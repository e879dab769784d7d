/*
 * Shows one searched place on a Baidu map, passed in as a parcelled PoiModel, with its name,
 * address, distance from the app's last known location and a horizontal list of scenic spots. The
 * BMapManager is set up before creation. initParam fills the text fields from the POI, and
 * initView wires clicks, registers for EventBus and starts two background fetches. The map itself
 * is configured only once onMapLoaded fires. Results come back as events on the main thread:
 * PanoramaEvent toggles the street-view button and the scenic-spot event fills and caches the
 * list, while deep zoom and street view are gated behind the MAP_VR feature check.
 */
package com.bravador.world.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.bravador.world.application.MyApplication;
import com.bravador.world.sensor.OrientationSensor;
import com.bravador.world.util.AppInfoUtils;
import com.bravador.world.util.StatusBarHelper;
import com.bravador.world.util.StreetListCache;
import com.bravador.world.databinding.ActivityAddressPoiBinding;
import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.event.PanoramaEvent;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.request.ScenicSpotLoader;
import com.bravador.world.ui.adapter.RecommendListAdapter;
import com.bravador.world.ui.bean.PoiModel;
import com.bravador.world.ui.dialog.GoThereDialog;
import com.lorvoria.jiejing.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址搜索结果 【百度地图】
 */
public class AddressPoiActivity extends BaseActivity<ActivityAddressPoiBinding> implements View.OnClickListener, BaiduMap.OnMapLoadedCallback,
        OrientationSensor.OrientationListener {

    /**
     * Request code for startIntent. This screen sets no result.
     */
    public static final int REQUEST_SETTING_HOME = 166;
    private BaiduMap baiduMap;
    /**
     * Set in initParam from the intent; the text fields, cache key, zoom levels, zoom cap and
     * recentring all read it.
     */
    private PoiModel mPoi;
    private OrientationSensor orientationSensor;
    /**
     * Copied from mPoi; a value of exactly 0 in either triggers the no-location alert, and both
     * are used for the panorama lookup and passed to the street-view screen.
     */
    private double mLat, mLng;
    /**
     * Cleared by the first showPoiLocation, so only the first centring sets a zoom level; later
     * recentring from the my-location button keeps the current zoom.
     */
    private boolean isFirstRequest = true;
    private boolean isRequestLocation = false;
    private int mXDirection = -1;

    /**
     * Created on the first initEngineManager call and reused afterwards.
     */
    private BMapManager mBMapManager = null;
    private RecommendListAdapter adapter;

    /**
     * The VIP dialog appears only when all three hold: the spot is VIP, payment is required and
     * MAP_VR is not usable; otherwise the spot's web page opens.
     */
    private void onScenicSpotClick(ScenicSpotVO scenicSpotVO) {
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(this, scenicSpotVO);
    }

    /**
     * Reads mPoi without a null check, so mPoi must be set before initView calls this. World and
     * domestic lists are cached under separate keys, worldStreet and baiduStreet, so one mode
     * never shows the other's spots.
     */
    private void initRecyclerView() {
        adapter = new RecommendListAdapter(spot -> onScenicSpotClick(spot));
        viewBinding.j.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        viewBinding.j.setLayoutManager(linearLayoutManager);
        // The TypeToken hands the cache the full generic List<ScenicSpotVO> type rather than a raw
        // List.
        java.lang.reflect.Type type = new TypeToken<java.util.List<ScenicSpotVO>>() {
        }.getType();
        List<ScenicSpotVO> cacheSpots = (List<ScenicSpotVO>) StreetListCache.get(mPoi.isWorld() ? "worldStreet" : "baiduStreet", type);
        if (cacheSpots != null && !cacheSpots.isEmpty()) {
            adapter.setSpots(cacheSpots);
        } else {
            // On a cache miss or an empty list, a fresh search starts. Its result arrives in
            // getStreetListEvent as an AddressPoiStreetViewListMessageEvent, which also fills this cache.
            ScenicSpotLoader.searchScenicSpots("", mPoi.isWorld() ? "google" : "baidu", mPoi.isWorld(),
                    0, new StreetMessageEvent.AddressPoiStreetViewListMessageEvent());
        }
    }

    /**
     * The panorama lookup returns its data synchronously, so it runs on the network executor and
     * reports only through EventBus; the button update then happens in panoramaEvent on the main
     * thread.
     */
    private void requestPanorama() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    // Argument order is longitude first, then latitude.
                    BaiduPanoData panoData = PanoramaRequest.getInstance(AddressPoiActivity.this).getPanoramaInfoByLatLon(mLng, mLat);
                    if (panoData.hasStreetPano()) {
                        LogUtils.d("有街景 = " + panoData.toString());
                    } else {
                        LogUtils.d("无街景");
                    }
                    BaseMessageEvent messageEvent = new PanoramaEvent();
                    messageEvent.success = panoData.hasStreetPano();
                    // The panorama id goes into result, but panoramaEvent reads only success.
                    messageEvent.result = panoData.getPid();
                    EventBus.getDefault().post(messageEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed lookup counts as no panorama.
                    EventBus.getDefault().post(new PanoramaEvent());
                }
            }
        });
    }

    /**
     * The POI travels as a Parcelable extra under the key mPoi, which initParam reads back.
     */
    public static void startIntent(Activity context, PoiModel poiModel) {
        Intent intent = new Intent(context, AddressPoiActivity.class);
        intent.putExtra("mPoi", poiModel);
        context.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }


    /**
     * Replies with no data or no content list leave both the adapter and the cache untouched.
     * Otherwise the list is cached under the current mode's key, so a later visit in the same mode
     * skips the search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.AddressPoiStreetViewListMessageEvent event) {
        hideProgress();
        if (event != null) {
            PagedList<ScenicSpotVO> response = event.response.getData();
            if (response != null && response.getContent() != null) {
                List<ScenicSpotVO> scenicSpots = response.getContent();
                if (mPoi != null) {
                    StreetListCache.put(mPoi.isWorld() ? "worldStreet" : "baiduStreet", scenicSpots);
                }
                adapter.setSpots(scenicSpots);
            }
        }
    }

    /**
     * Reuses an existing manager and calls init with an empty listener; a false return only shows
     * a long toast, and the screen carries on.
     */
    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        if (!mBMapManager.init(error -> {})) {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs from onMapLoaded, so the satellite type, status listener and my-location configuration
     * are applied only once the map is ready; the last step centres on the POI and adds its
     * marker.
     */
    public void initLocationSdk() {
        viewBinding.i.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(configuration);
        showPoiLocation(mPoi);
    }

    @Override
    public void initParam() {
        super.initParam();
        if (getIntent() != null) {
            mPoi = getIntent().getParcelableExtra("mPoi");
        }
        if (mPoi != null) {
            mLat = mPoi.getLatitude();
            mLng = mPoi.getLongitude();
            viewBinding.m.setVisibility(mPoi.isWorld() ? View.GONE : View.VISIBLE);
            // The alert is informational only; setup still continues with the zero coordinates.
            if (0 == mLat || 0 == mLng) {
                showAlertDialog("", "抱歉，没有查到该位置的地理信息", null);
            }
            viewBinding.l.setText(mPoi.getName());
            viewBinding.p.setText(mPoi.getAddress());

            // Distance in metres, truncated to int. For example, 640 shows 640m, 2500 shows 2Km
            // because integer division drops the remainder, and 0 hides the label.
            int distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.getInstance().getLocation().getLatitude(),
                    MyApplication.getInstance().getLocation().getLongitude()), new LatLng(mPoi.getLatitude(), mPoi.getLongitude()));
            if (1000 > distance && distance > 0) {
                viewBinding.n.setText(distance + "m");
            } else if (1000 <= distance) {
                viewBinding.n.setText((distance / 1000) + "Km");
            } else {
                viewBinding.n.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus registration is skipped when already registered, so a repeated call adds no
     * duplicate subscription. The banner area h is set to INVISIBLE rather than GONE when ads are
     * off, so it keeps its space in the layout.
     */
    @Override
    public void initView() {
        super.initView();
        StatusBarHelper.setStatusBarMode(this, 0);
        orientationSensor = new OrientationSensor(this);
        orientationSensor.setOnOrientationListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        baiduMap = viewBinding.i.getMap();
        viewBinding.b.setOnClickListener(this);
        viewBinding.g.setOnClickListener(this);
        viewBinding.a.setOnClickListener(this);
        viewBinding.f.setOnClickListener(this);
        viewBinding.e.setOnClickListener(this);
        viewBinding.d.setOnClickListener(this);
        viewBinding.m.setOnClickListener(this);
        baiduMap.setOnMapLoadedCallback(this);
        viewBinding.h.setVisibility(com.mapstreet.ad.config.AdConfig.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(com.mapstreet.ad.config.AdConfig.getConfigKey())) {
            viewBinding.o.setText(AppInfoUtils.getVersionName(getApplicationContext()));
        }

        // Both fetches start only after EventBus registration, so their result events already have
        // a subscriber.
        initRecyclerView();
        requestPanorama();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.tvCurrentPanorama:
                // onScenicSpotClick's VIP gate without the per-spot VIP flag, checked before
                // opening the street view at mLat/mLng.
                if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {
                    showVipDialog();
                    return;
                }
                BaiduPanoramaActivity.startMe(this, mLat, mLng);
                break;
            case R.id.ivMyLocation:
                showPoiLocation(mPoi);
                break;
            case R.id.ivMapPlus:
                zoomIn();
                break;
            case R.id.ivMapMinus:
                zoomOut();
                break;
            case R.id.cardGoThere:
                GoThereDialog goThereDialog = new GoThereDialog(this);
                goThereDialog.setPoi(mPoi);
                goThereDialog.show();
                break;
            case R.id.ivMapType:
                // Steps the map type down by one and falls back to satellite when the result is
                // zero or less, so repeated taps cycle through the types.
                int mapType = baiduMap.getMapType() - 1;
                baiduMap.setMapType(mapType > 0 ? mapType : BaiduMap.MAP_TYPE_SATELLITE);
                break;
            default:

                break;
        }
    }

    /**
     * Engine setup is placed ahead of super.onCreate, so it precedes everything the base class
     * does during creation.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initEngineManager(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMapLoaded() {
        initLocationSdk();
    }

    @Override
    public void onOrientationChanged(final float azimuth) {
        mXDirection = (int) azimuth;
        if (baiduMap != null) {
            baiduMap.getLocationData();
        }
    }

    /**
     * Pauses the MapView and switches off the my-location layer and the orientation sensor;
     * onResume undoes the same three steps in the same order.
     */
    @Override
    public void onPause() {
        viewBinding.i.onPause();
        baiduMap.setMyLocationEnabled(false);
        orientationSensor.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        viewBinding.i.onResume();
        baiduMap.setMyLocationEnabled(true);
        orientationSensor.start();
        super.onResume();
    }

    /**
     * The main-thread reply to requestPanorama enables the street-view button only when a panorama
     * exists, and its text says which case holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        viewBinding.m.setEnabled(event.success);
        viewBinding.m.setText(event.success ? "查看当前街景" : "当前位置暂无街景");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行MapView.onSaveInstanceState
        viewBinding.i.onSaveInstanceState(outState);
    }

    /**
     * A null POI does nothing. The camera target and the marker both use the POI coordinates, and
     * a zoom level is added only on the first call: 7 for world places and 15 otherwise.
     */
    public void showPoiLocation(PoiModel poiModel) {
        if (poiModel != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(poiModel.getLatitude(), poiModel.getLongitude()));
            if (isFirstRequest) {
                builder.zoom(poiModel.isWorld() ? 7 : 15);
                isFirstRequest = false;
            }
            LatLng latLng = new LatLng(poiModel.getLatitude(), poiModel.getLongitude());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_marker);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
            //在地图上添加Marker，并显示
            baiduMap.addOverlay(option);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Animates only while below the map's maximum zoom, so a tap at the limit does nothing;
     * zoomOut mirrors this at the minimum.
     */
    public void zoomIn() {
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * Keeps the compass view counter-rotated against the map and enforces the free zoom cap.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            // Counter-rotation: a map rotation of 30 degrees turns view c to 330.
            viewBinding.c.setRotation(360 - mapStatus.rotate);
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("zoom = " + mapStatus.zoom);
            // The cap is 8 for world places and 17 otherwise, and a missing POI uses the domestic
            // values. For example, a non-world user without MAP_VR who zooms to 18 is animated
            // back to 15 and shown the scale VIP dialog, while 17 passes because the check is
            // strictly greater.
            if (mapStatus.zoom > (mPoi != null && mPoi.isWorld() ? 8 : 17) && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(mPoi != null && mPoi.isWorld() ? 7 : 15));
                showScaleVipDialog();
            }
        }
    };

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_address_poi;
    }

}
