/*
 * Home screen with a map centred on the device, a bottom-sheet grid of street-view spots, and
 * buttons that open the list, search and panorama screens. Setup runs from onCreate (map manager)
 * through initViews (map, listeners, list load) to onMapLoaded, which checks location permission
 * and starts the location client. Each valid fix goes through handleLocation. It stores the fix in
 * the application-wide location, re-centres the map and starts a background panorama query.
 * Results return as bus events: the spot list fills the adapter, and the panorama result shows or
 * hides the panorama button. Lifecycle callbacks are forwarded to the map view, and they start or
 * stop the location client and the orientation sensor.
 */
package com.bravador.world.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapstreet.ad.core.AppInit;
import com.bravador.world.application.MyApplication;
import com.bravador.world.databinding.FragmentHomeBinding;
import com.bravador.world.event.PanoramaEvent;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.request.ScenicSpotLoader;
import com.bravador.world.sensor.OrientationSensor;
import com.bravador.world.ui.activity.BaiduPanoramaActivity;
import com.bravador.world.ui.activity.ListActivity;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.activity.WebActivity;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.bravador.world.ui.dialog.TipsDialog;
import com.bravador.world.util.AppInfoUtils;
import com.bravador.world.util.StreetListCache;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorvoria.jiejing.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 首页
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements BaiduMap.OnMapLoadedCallback, View.OnClickListener, OrientationSensor.OrientationListener {

    /**
     * Both coarse and fine location are requested together, so onPermissionResult receives one
     * boolean for the whole set.
     */
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private PanoramaRequest panoramaRequest;
    private BMapManager bMapManager = null;
    private BaiduMap baiduMap;
    private StreetViewListAdapter streetViewAdapter;
    public BottomSheetBehavior bottomSheetBehavior;
    private LocationClient locationClient;
    /**
     * True at start and set again by the my-location button, so the first fix, and the first fix
     * after each press, re-centres the map; handleLocation clears it once a valid fix is applied.
     */
    private boolean needLocateUpdate = true;
    /**
     * Stays true only until the first valid fix, which alone applies zoom 15; later re-centring
     * keeps the user's current zoom.
     */
    private boolean needInitialZoom = true;

    private OrientationSensor orientationSensor;


    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }


    private void setupStreetViewList() {
        // Taps on a grid item go through openSpot, so the VIP check applies to every spot in the
        // list.
        streetViewAdapter = new StreetViewListAdapter(this::openSpot);
        binding.recyclerView.setAdapter(streetViewAdapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
    }

    private void prepareLocationSdk() {
        // The extra SDK setup runs only while the cache still reports that location permission is
        // needed; startLocationService calls this on a background thread.
        if (CacheUtils.isNeedLocPermission()) {
            AppInit.initAfterApproval(getActivity());
        }
    }

    private void openSpot(ScenicSpotVO vo) {
        // A spot is blocked only when all three hold: it is marked VIP, payment is required, and
        // MAP_VR is not usable; otherwise the web page opens directly.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        WebActivity.startMe(requireActivity(), vo);
    }

    private void onPermissionResult(Boolean granted) {
        // RxPermissions emits true only when every requested permission is granted; on denial
        // nothing happens.
        if (granted) {
            startLocationService();
        }
    }

    /**
     * 加载街景列表
     */
    private void loadStreetViews() {
        showLoading();
        // Searches with an empty keyword and the "baidu" tag for the current page; the answer
        // arrives later as a HomeFragmentStreetViewListMessageEvent, handled by
        // getStreetListEvent, which also hides the loading view shown here.
        ScenicSpotLoader.searchScenicSpots("", "baidu", false, pageIndex,
                new StreetMessageEvent.HomeFragmentStreetViewListMessageEvent());
    }


    private void queryPanorama(double longitude, double latitude) {
        // The panorama lookup is a blocking network call, so it runs on the network executor and
        // reports back through the event bus instead of touching views.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    BaiduPanoData panoData = panoramaRequest.getPanoramaInfoByLatLon(longitude, latitude);
                    if (panoData.hasStreetPano()) {
                        LogUtils.d("有街景 = " + panoData.toString());
                    } else {
                        LogUtils.d("无街景");
                    }

                    PanoramaEvent panoramaEvent = new PanoramaEvent();
                    panoramaEvent.success = panoData.hasStreetPano();
                    panoramaEvent.result = panoData.getPid();
                    // panoramaEvent, subscribed on the main thread, shows the panorama button when
                    // success is true and hides it otherwise.
                    EventBus.getDefault().post(panoramaEvent);
                } catch (Exception e) {
                    // On failure no event is posted, so the panorama button keeps the visibility
                    // it already had.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 再動態申請一下權限
     */
    public void requestLocationPermission() {
        Disposable disposable = new RxPermissions(requireActivity())
                .request(locationPermissions)
                .subscribe(
                        this::onPermissionResult
                );
        // Kept in the fragment's composite disposable together with its other subscriptions.
        getCompositeDisposable().add(disposable);
    }


    private void handleLocation(BDLocation location) {
        if (location == null) return;
        // A fix is applied only while a first zoom or a requested re-centre is pending; other
        // fixes go straight to stopping the client.
        if (needInitialZoom || needLocateUpdate) {
            // A coordinate of 0 or Double.MIN_VALUE counts as no fix. The method returns before
            // stopping the client, so with the 10 s scan span set in startLocationService the next
            // periodic fix gets another try.
            if (location.getLatitude() == 0d ||
                    location.getLongitude() == 0d ||
                    location.getLatitude() == Double.MIN_VALUE ||
                    location.getLongitude() == Double.MIN_VALUE) {
                Toast.makeText(requireActivity(), "无法获取到位置信息，请检查定位权限或GPS定位是否打开", Toast.LENGTH_SHORT).show();
                // Records the failure under "location_permission"; a valid fix sets it back to
                // true just below.
                SharePreferenceUtils.put("location_permission", false);
                return;
            }
            SharePreferenceUtils.put("location_permission", true);
            // The fix is stored on the application-wide location, which the my-location and
            // panorama buttons read later.
            MyApplication.getInstance().getLocation().setLongitude(location.getLongitude());
            MyApplication.getInstance().getLocation().setLatitude(location.getLatitude());
            MyApplication.getInstance().getLocation().setName("我的位置");
            MyApplication.getInstance().getLocation().setCity(location.getCity());
            //设置地图中心点以及缩放级别
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
            // Example: the first valid fix targets that point and zooms to 15; a later fix after a
            // button press only moves the target and keeps the zoom.
            if (needInitialZoom) {
                builder.zoom(15.0f);
                needInitialZoom = false;
            }
            LatLng locationPoint = new LatLng(location.getLatitude(), location.getLongitude());

            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_marker);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(locationPoint)
                    .icon(bitmap);
            //在地图上添加Marker，并显示；上一次的位置标记先清掉
            baiduMap.clear();
            // clear() above removes all overlays first, so after each fix the map holds just this
            // newest marker.
            baiduMap.addOverlay(option);

            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            // Once cleared, later fixes are ignored until ivMyLocation sets the flag again.
            needLocateUpdate = false;
            // Each applied fix also checks whether a street panorama exists at that point, which
            // drives the panorama button.
            queryPanorama(location.getLongitude(), location.getLatitude());
        }
        // Reached after an applied fix and when no update is pending, but not after an invalid
        // fix; onResume and the my-location button start the client again.
        locationClient.stop();
    }

    /**
     * 权限申请提示
     */
    private void showPermissionDialog() {
        showTipsDialog("权限申请", "感谢使用，为了您更好的使用体验，地图功能需要获得位置权限，用于显示位置信息，否则您可能无法正常使用，谢谢您的支持。", "去申请", "暂不", new TipsDialog.TipsDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming goes straight to the runtime permission request; cancelling does
                // nothing.
                HomeFragment.this.requestLocationPermission();
            }
        });
    }

    @Override
    protected void initViews() {
        // Created here because queryPanorama uses it from the network thread once a fix arrives.
        panoramaRequest = PanoramaRequest.getInstance(requireActivity());
        orientationSensor = new OrientationSensor(requireActivity());
        orientationSensor.setOnOrientationListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.ivMyLocation.setOnClickListener(this);
        binding.ivPanorama.setOnClickListener(this);
        binding.ivMapPlus.setOnClickListener(this);
        binding.ivMapMinus.setOnClickListener(this);
        binding.imageGuomei.setOnClickListener(this);
        binding.imageGuowai.setOnClickListener(this);
        binding.imageVR.setOnClickListener(this);
        binding.cardSearch.setOnClickListener(this);


        binding.mapView.showZoomControls(false);
        // The map controller is read once here, and every later map call in this class goes
        // through this field.
        baiduMap = binding.mapView.getMap();

        // 设置 普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The status listener enforces the paid zoom limit and turns the compass; the loaded
        // callback registered next starts the permission check.
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapLoadedCallback(this);
        // INVISIBLE keeps the channel layout's space when no channel was found.
        binding.layoutChannel.setVisibility(AppInit.isFoundChannel() ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(AppInit.getHonorChannel())) {
            binding.tvAppInfo.setText(AppInfoUtils.getInfoText(getContext()));
        }
        setupStreetViewList();
        // The adapter is set up first because the response handler writes into it.
        loadStreetViews();

        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheet);
        // The sheet starts hidden and is collapsed only after its first layout.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (-1f <= slideOffset && 0f >= slideOffset) {
                    float offset = getResources().getDimension(R.dimen.bottom_search_option_height);
                }
            }
        });

        binding.layoutBottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the collapse is scheduled once and not on every
                // later layout pass.
                binding.layoutBottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Collapses the sheet 600 ms after that first layout.
                binding.layoutBottomSheet.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 600);
            }
        });
    }


    public void initMapManager(final Context context) {
        // The manager is built once and reused; later calls only run init again.
        if (bMapManager == null) {
            bMapManager = new BMapManager(context);
        }

        // The init error callback is empty, so failure shows only through the false return and the
        // toast.
        if (!bMapManager.init(error -> {
        })) {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void restartLocation() {
        startLocationService();
    }

    public void startLocationService() {
        LogUtils.d("initLocationSdk");
        // The SDK setup gets its own thread so it does not block the caller, which is the main
        // thread when reached from onMapLoaded or a button.
        new Thread(this::prepareLocationSdk).start();

        // Analytics are initialised with the app key and channel read through PublicUtil.metadata,
        // each time location starts.
        UMConfigure.init(requireActivity(), PublicUtil.metadata(requireActivity(), "UMENG_APPKEY"), PublicUtil.metadata(requireActivity(), "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        try {
            // Privacy consent is declared before the client is built; each call builds a new
            // client and listener and replaces the field.
            LocationClient.setAgreePrivacy(true);
            locationClient =
                    new LocationClient(getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度LocationMode.Hight_Accuracy：高精度；LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setOpenGps(true); //可选，设置是否使用gps，默认false使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setScanSpan(10 * 1000);//可选，设置发起定位请求的间隔，int类型，单位ms如果设置为0，则代表单次定位，即仅定位一次，默认为0如果设置非0，需设置1000ms以上才有效
        //可选，规定rom是否需要altitude高程信息，默认ture：gps定位结果，默认返回高程；网络定位结果，不会返回高程。 false：无论gps定位结果还是网络定位结果，均不会返回高程。
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要开发者如果需要文字描述地址/位置信息， 必须设置该参数为true，否则无法获取含文字描述的地址/位置信息
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述(需要结合setIsNeedAddress联合使用),默认false及不需要
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        // Shows the my-location layer in normal mode with direction enabled and no custom icon.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
        baiduMap.setMyLocationConfiguration(config);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The null check comes before the address is read for the log line, and
                // handleLocation checks for null again.
                if (location == null) return;
                LogUtils.d("HomeFragment", "" + location.getAddress().address);
                handleLocation(location);
            }

        });
        locationClient.setLocOption(option);
        // Started after setLocOption, so the first request already uses the 10 s span,
        // high-accuracy mode and bd09ll coordinates set above.
        locationClient.start();
    }

    public void setMapType(int mapType) {
        baiduMap.setMapType(mapType);
    }

    /**
     * 检查位置权限
     */
    public void checkLocationPermission() {
        // Before Android 6.0 location permissions are granted at install, so location starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocationService();
            } else {
                // Without permissions, the explanation dialog appears only on the first visit
                // because the flag is cleared before it is shown; later visits neither prompt nor
                // start location.
                if ((boolean) SharePreferenceUtils.get("IS_FIRST_IN_MAIN", true)) {
                    SharePreferenceUtils.put("IS_FIRST_IN_MAIN", false);
                    showPermissionDialog();
                }
            }
        } else {
            startLocationService();
        }
    }

    public void zoomInMap() {
        // Zooms in only while below the map's maximum; at the maximum the tap does nothing.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOutMap() {
        // Zooms out only while above the map's minimum.
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }


    /**
     * Only the finish and change callbacks do work; both start callbacks are empty.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // Example: without paid access, a pinch to zoom 18 is animated back to 15 and the pay
            // dialog appears; that animation ends at 15, not above 17, so it does not trigger
            // again.
            if (mapStatus.zoom > 17) {
                // A NumberFormatException from the entitlement check is ignored, and the zoom is
                // left as is.
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                        showPayDialog();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            // Counter-rotates the compass icon: a map rotation of 90 degrees gives 270.
            binding.ivCompass.setRotation(360f - mapStatus.rotate);
        }
    };


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.HomeFragmentStreetViewListMessageEvent event) {
        // Loading is hidden even for a null event, which pairs it with the showLoading in
        // loadStreetViews.
        hideLoading();
        if (event != null) {
            PagedList<ScenicSpotVO> pagedList = event.response.getData();
            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> vos = pagedList.getContent();
                // The list is cached under "baiduStreet" and then replaces the adapter's items; an
                // empty page empties the grid, while a null page leaves it unchanged.
                StreetListCache.put("baiduStreet", vos);
                streetViewAdapter.setItems(vos);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location settings screen restarts location when it returns.
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            restartLocation();
        }
    }


    @Override
    public void onDestroyView() {
        // The map view is destroyed together with the fragment's view, before the base class
        // handles onDestroyView.
        binding.mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by isRegistered, so it is skipped when the fragment never subscribed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMyLocation:
                if (CacheUtils.isNeedLocPermission()) {
                    showLocationPermissionTip();
                } else {
                    needLocateUpdate = true;
                    if (locationClient != null) {
                        // The map first moves to the last stored location below, and the new fix
                        // re-centres it again when it arrives.
                        locationClient.start();
                    } else {
                        // With no client, location was never started, so the permission dialog is
                        // offered instead and the map does not move.
                        showPermissionDialog();
                        return;
                    }
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(new LatLng(MyApplication.getInstance().getLocation().getLatitude(), MyApplication.getInstance().getLocation().getLongitude()));
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    Toast.makeText(getActivity(), "已移动到当前位置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivMapType:
                int mapType = baiduMap.getMapType() - 1;
                // The current type is decremented; a result of zero or less selects satellite
                // instead, so repeated taps step through the types and wrap to satellite.
                setMapType(mapType > 0 ? mapType : BaiduMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.ivMapPlus:
                zoomInMap();
                break;
            case R.id.ivMapMinus:
                zoomOutMap();
                break;
            case R.id.cardSearch:
                if (CacheUtils.isNeedLocPermission()) {
                    showLocationPermissionTip();
                } else {
                    SearchActivity.startIntent(requireActivity(), 1);
                }
                break;
            case R.id.ivPanorama:
                // Opens the panorama screen at the last location stored by handleLocation.
                BaiduPanoramaActivity.startMe(requireActivity(), MyApplication.getInstance().getLocation().getLatitude(), MyApplication.getInstance().getLocation().getLongitude());
                break;
            case R.id.imageGuomei:
                // The three category buttons open the same list screen with codes 1, 2 and 3.
                ListActivity.startIntent(requireActivity(), 1);
                break;
            case R.id.imageGuowai:
                ListActivity.startIntent(requireActivity(), 2);
                break;
            case R.id.imageVR:
                ListActivity.startIntent(requireActivity(), 3);
                break;
        }
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        // Restarts a client stopped by onPause or after a fix; before location has started there
        // is no client and nothing happens.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        // The my-location layer and orientation sensor are switched on here and off again in
        // onPause.
        baiduMap.setMyLocationEnabled(true);
        orientationSensor.start();
        // The VIP entry is shown only when payment is required, and this is rechecked on every
        // resume.
        binding.layoutVip.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        // 不需要定位的时候 停止定位
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        orientationSensor.stop();
        super.onPause();
    }

    @Override
    public void onOrientationChanged(float azimuth) {
        if (baiduMap != null) {
            MyLocationData locData = baiduMap.getLocationData();
        }
    }

    @Override
    public void onMapLoaded() {
        //隐藏缩放控件
        View child = binding.mapView.getChildAt(1);
        // Hides the map view's child at index 1 only when it is an ImageView or ZoomControls, and
        // leaves any other child alone.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        Constant.IS_INIT_MAP = true;
        // The location check starts only after the map has loaded, so the first fix meets a ready
        // map.
        checkLocationPermission();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initMapManager(getActivity().getApplicationContext());//需要最先初始化
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        // GONE removes the button's space when no panorama exists at the current fix.
        binding.ivPanorama.setVisibility(event.success ? View.VISIBLE : View.GONE);
    }
}
