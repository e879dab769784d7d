/*
 * Runs the home screen: a map with fixed landmark markers and the device's own position, plus an
 * end-side drawer with account, feedback and legal entries. initListeners wires the clicks and
 * then calls initData, which sets up the map and markers and may start location. Each location fix
 * is written into the application-wide location object and preferences, and the markers are
 * redrawn. Clicks that need location go through getLocation: a GPS check that may return via
 * request code 2002, then the permission request, then the caller's callback. The drawer's user
 * texts are rebuilt from CacheUtils after login, logout or account deletion.
 */
package com.dalmezo.streetview.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.lbsapi.BMapManager;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.wellalin.gu.config.AppConfig;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.dialog.TipsDialog;
import com.bravador.world.ui.dialog.LogoutDialog;
import com.bravador.world.ui.dialog.VipScaleDialog;
import com.dalmezo.streetview.activity.CompassActivity;
import com.bravador.world.ui.dialog.LoginDialog;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.activity.SearchStreetActivity;
import com.bravador.world.ui.activity.BaiduPanoramaActivity;
import com.bravador.world.ui.activity.ListActivity;
import com.bravador.world.ui.fragment.BaseFragment;
import com.bravador.world.application.MyApplication;
import com.dalmezo.streetview.util.PermissionUtils;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.blankj.utilcode.util.ToastUtils;
import com.dalmezo.streetview.databinding.FragmentHomeMapBinding;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.ui.activity.AboutMeActivity;
import com.bravador.world.ui.activity.OpinionActivity;
import com.bravador.world.ui.activity.ShareAppActivity;
import com.bravador.world.ui.activity.PrivacyActivity;
import com.bravador.world.ui.activity.WebActivity;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.mapstreet.ad.manager.AdControl;
import com.lorvoria.jiejing.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMapFragment extends BaseFragment<FragmentHomeMapBinding> implements View.OnClickListener {
    /**
     * Obtained in initListeners; openStreetView uses it to ask whether the current position has a
     * street panorama.
     */
    private PanoramaRequest panoramaRequest;

    /**
     * Null until startLocation succeeds and again after onDestroyView, so null also means
     * "location not running for this view".
     */
    private LocationClient locationClient;
    /**
     * Lets only the first accepted fix move the camera; later fixes redraw markers without moving
     * the view.
     */
    private boolean firstLocate = true;
    /**
     * Created lazily by showVipScaleDialog and reused, so repeated zoom gates never stack dialogs.
     */
    private VipScaleDialog vipScaleDialog;

    private BaiduMap baiduMap;
    /**
     * Kept so onActivityResult can resume the permission request after the user returns from the
     * location settings screen.
     */
    private PermissionUtils.PermissionCallback pendingCallback;
    private TextView userNameView;
    private View deleteAccountView;
    private TextView logTipView;
    private TextView userTypeView;
    /**
     * Set in initViews from requireContext(); methods that use it depend on initViews having run
     * first.
     */
    private Context context;
    private View rootView;

    /**
     * Initialises the panorama manager with an empty callback; any exception is printed and the
     * screen carries on without it.
     */
    private void initMapManager() {
        try {
            new BMapManager(context).init(state -> {
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Checks only the GPS provider, so a device with network location but GPS off still counts as
     * disabled.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Attached to the map only in startLocation, so the zoom gate below is inactive while location
     * has never started.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        // Above zoom 18, a paid build whose MAP_VR feature is unavailable snaps back to 15 and
        // shows the VIP dialog. A NumberFormatException from the cache checks leaves the zoom
        // unchanged.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // The limit is strict: moveToMyLocation animates to exactly 18, which does not trigger
            // the gate, while 18.5 does.
            if (mapStatus.zoom > 18.0f) {
                try {
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
                            showVipScaleDialog();
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
    };

    /**
     * A marker with an empty title, such as the own-position marker, falls through every branch;
     * the method still returns true for it.
     */
    private boolean handleMarkerClick(Marker marker) {
        if (!TextUtils.isEmpty(marker.getTitle())) {
            // The "url" key is the one addMarker writes into the marker's extra bundle.
            String pano = marker.getExtraInfo().getString("url");
            if (!TextUtils.isEmpty(pano)) {
                ScenicSpotVO spot = new ScenicSpotVO();
                spot.setName(marker.getTitle());
                spot.setUrl(pano);
                WebActivity.startMe(context, spot);
            } else {
                // A titled marker with no link opens a fixed VR page when its title matches this
                // landmark, otherwise the street panorama at the marker's own coordinates.
                if (marker.getTitle().equals("黄山")) {
                    ScenicSpotVO spot = new ScenicSpotVO();
                    spot.setName("黄山");
                    spot.setUrl("https://720yun.com/t/fe0jz7tmry0?scene_id=9795991");
                    WebActivity.startMe(context, spot);
                } else {
                    BaiduPanoramaActivity.startMe(context, marker.getPosition().latitude,
                            marker.getPosition().longitude);
                }
            }
        }
        return true;
    }

    private void hideZoomControls() {
        // Hides the map view's second child when it is an image or zoom control, in addition to
        // switching off the built-in zoom buttons below.
        View child = binding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }

    /**
     * Toggles the end-side drawer while honouring lock modes: a drawer locked open is never closed
     * here and one locked closed is never opened.
     */
    private void toggleDrawer() {
        int lockMode = binding.drawerLayout.getDrawerLockMode(GravityCompat.END);
        if (binding.drawerLayout.isDrawerVisible(GravityCompat.END) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            binding.drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                binding.drawerLayout.openDrawer(GravityCompat.END);
            }
        }
    }

    /**
     * Does nothing without a stored fix; a latitude of exactly 0 is treated as "no fix yet",
     * matching handleLocation, which never stores a zero.
     */
    private void moveToMyLocation() {
        if (MyApplication.getInstance().getLocation() != null && MyApplication.getInstance().getLocation().getLatitude() != 0) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(MyApplication.getInstance().getLocation().getLatitude(),
                    MyApplication.getInstance().getLocation().getLongitude())).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Login state and VIP state are read independently, so the yellow VIP colour follows
     * canUse(MAP_VR) even when no user is logged in.
     */
    private void refreshUserState() {
        String userName = CacheUtils.getUserPassword().getUserName();
        boolean isLogin = CacheUtils.isLogin();
        boolean isVip = CacheUtils.canUse(FeatureEnum.MAP_VR);
        userNameView.setText(isLogin ? "ID：" + userName : "还未登录？");
        userTypeView.setText(isLogin ? isVip ? "VIP用户" : "普通用户" : "去登录");
        userTypeView.setTextColor(Color.parseColor(isVip ? "#FEDB1F" : "#FFFFFF"));
        logTipView.setTextColor(Color.parseColor(isLogin ? "#1B174C" : "#167DB6"));
        logTipView.setText(isLogin ? "退出登录" : "去登录");
        // Logged-in users get a plain background on the type label, since it is only clickable for
        // login when logged out.
        userTypeView.setBackgroundResource(isLogin ? R.drawable.empty : R.drawable.oval_theme_selector25);
        // The delete-account entry is hidden when logged out; onClick still checks login in case
        // it is reached.
        deleteAccountView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * The url travels in the marker's extra bundle and the title in the marker itself;
     * handleMarkerClick reads both back.
     */
    private void addMarker(double latitude, double longitude, int resId, String title, String url) {
        LatLng locationPoint = new LatLng(latitude, longitude);
        BitmapDescriptor locationIcon = BitmapDescriptorFactory
                .fromResource(resId);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        OverlayOptions option = new MarkerOptions().extraInfo(bundle).title(title)
                .position(locationPoint).icon(locationIcon);
        baiduMap.addOverlay(option);
    }

    /**
     * Called from the location listener for every fix, about once a minute per startLocation's
     * scan span.
     */
    private void handleLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // A zero or Double.MIN_VALUE coordinate is treated as a failed fix: the user sees a toast
        // and nothing stored or drawn changes.
        if (location.getLatitude() == 0 || location.getLongitude() == 0
                || location.getLatitude() == Double.MIN_VALUE
                || location.getLongitude() == Double.MIN_VALUE) {
            Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            // Assumes the application's location object already exists; these writes replace its
            // fields in place rather than swapping the object.
            MyApplication.getInstance().getLocation().setLongitude(location.getLongitude());
            MyApplication.getInstance().getLocation().setLatitude(location.getLatitude());
            MyApplication.getInstance().getLocation().setName("我的位置");
            MyApplication.getInstance().getLocation().setCity(location.getCity());
            SharePreferenceUtils.put("city", location.getCity());
            SharePreferenceUtils.put("latitude", location.getLatitude());
            SharePreferenceUtils.put("longitude", location.getLongitude());

            // clear() removes every overlay, so the default markers must be re-added here; without
            // the clear, each fix would stack another full set of markers.
            baiduMap.clear();
            addDefaultMarkers();

            addMarker(MyApplication.getInstance().getLocation().getLatitude(),
                    MyApplication.getInstance().getLocation().getLongitude(), R.mipmap.location_icon, "", "");
            // On the first fix the camera moves to the country-wide view, not to the device
            // position; moving to the user is left to the location button.
            if (firstLocate) {
                moveToChinaCenter();
                firstLocate = false;
            }
        }
    }

    private void showVipScaleDialog() {
        // The dialog is built with the map view's context, so it needs the view to exist when the
        // zoom gate fires.
        if (vipScaleDialog == null) {
            vipScaleDialog = new VipScaleDialog(binding.mapView.getContext());
        }
        if (vipScaleDialog.isShowing()) {
            return;
        }
        vipScaleDialog.show();
    }

    /**
     * On API 23 and later with GPS off, the callback is not called right away: confirm opens
     * settings with request 2002 and cancel drops the flow.
     */
    private void getLocation(PermissionUtils.PermissionCallback callback) {
        pendingCallback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnabled(context)) {
            TipsDialog dialog = new TipsDialog(context).setTitle("提示")
                    .setTips("您的GPS未打开，某些功能不能使用，请打开GPS").setOkText("打开");
            dialog.setCancelText("取消");
            dialog.setListener(new TipsDialog.TipsDialogListener() {
                @Override
                public void onConfirm() {
                    // The result arrives in onActivityResult, which continues with pendingCallback
                    // only if GPS is now on.
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2002);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        } else {
            requestLocationPermission(callback);
        }
    }

    /**
     * Location starts before the caller's callback runs. Because startLocation returns early when
     * a client exists, repeated grants reuse one client.
     */
    private void requestLocationPermission(PermissionUtils.PermissionCallback callback) {
        PermissionUtils.requestPermissions(this, PermissionUtils.LOCATION_TIP, PermissionUtils.LOCATION_PERMISSIONS,
                new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                startLocation();
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    //定位到全国中心位置
    private void moveToChinaCenter() {
        // Latitude 34.85 and longitude 114.27 at zoom 5.8 give a whole-country overview rather
        // than a street-level view.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(34.845901, 114.271601)).zoom(5.8f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * The panorama lookup takes longitude first, while BaiduPanoramaActivity.startMe takes
     * latitude first; swapping either pair queries the wrong place.
     */
    private void openStreetView() {
        double longitude = MyApplication.getInstance().getLocation().getLongitude();
        double latitude = MyApplication.getInstance().getLocation().getLatitude();
        if (panoramaRequest.getPanoramaInfoByLatLon(longitude, latitude).hasStreetPano()) {
            BaiduPanoramaActivity.startMe(getActivity(), latitude, longitude);
        } else {
            ToastUtils.showShort("您的位置暂无街景");
        }
    }

    /**
     * Twelve landmarks; the first eleven carry a link and the last carries an empty one.
     * handleLocation re-runs this after each map clear.
     */
    private void addDefaultMarkers() {
        addMarker(39.924091, 116.403414, R.mipmap.maker1, "故宫",
                "https://j.map.baidu.com/ab/-u");
        addMarker(22.540727, 113.979841, R.mipmap.maker2, "世界之窗",
                "https://j.map.baidu.com/c4/ksLJ");
        addMarker(25.985778, 105.679142, R.mipmap.maker3, "黄果树大瀑布",
                "https://j.map.baidu.com/f3/DBc");
        addMarker(27.955210, 109.610519, R.mipmap.maker4, "凤凰古城",
                "https://j.map.baidu.com/01/_6ZJ");
        addMarker(31.436400, 120.102894, R.mipmap.maker5, "灵山大佛",
                "https://j.map.baidu.com/65/C9LJ");
        addMarker(39.366985, 109.817734, R.mipmap.maker6, "成吉思汗陵",
                "https://j.map.baidu.com/13/lzLJ");
        addMarker(31.245414, 121.506379, R.mipmap.maker7, "东方明珠",
                "https://j.map.baidu.com/31/XHSJ");
        addMarker(29.660247, 91.125042, R.mipmap.maker8, "布达拉宫",
                "https://j.map.baidu.com/3e/bqLJ");
        addMarker(43.835686, 87.668903, R.mipmap.maker9, "水磨沟风景区",
                "https://j.map.baidu.com/08/qqSJ");
        addMarker(26.866366, 100.147894, R.mipmap.maker10, "拉市海湿地公园",
                "https://j.map.baidu.com/90/IiLJ");
        addMarker(30.236839, 120.155358, R.mipmap.maker11, "雷峰塔",
                "https://j.map.baidu.com/6f/LHLJ");
        // 黄山没有街景链接，点击时打开VR页面
        addMarker(30.143719, 118.171739, R.mipmap.maker12, "黄山",
                "");
    }

    private void initMap() {
        // The tip banner shows the channel value only when AppConfig reports the channel as
        // unblocked.
        binding.tvTip.setVisibility(AppConfig.isChannelUnblocked() ? View.VISIBLE : View.GONE);
        binding.tvTip.setText(AppConfig.getChannelValue());

        baiduMap = binding.mapView.getMap();
        // This my-location layer is switched off again in onDestroyView.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //关闭指南针
        baiduMap.getUiSettings().setCompassEnabled(false);
        //地图点击Marker消息监听
        baiduMap.setOnMarkerClickListener(marker -> handleMarkerClick(marker));
    }

    /**
     * The drawer views are looked up by id from the root view, and their state is filled in by
     * refreshUserState at the end.
     */
    protected void initViews() {
        context = requireContext();
        rootView = binding.getRoot();
        binding.drawerLayout.setScrimColor(Color.parseColor("#4c000000"));

        userNameView = rootView.findViewById(R.id.tvUserName);
        logTipView = rootView.findViewById(R.id.tvLogTip);
        userTypeView = rootView.findViewById(R.id.tvUserType);
        ImageView logoView = rootView.findViewById(R.id.ivLogo);

        // Only the two top corners are rounded. For example, 5 dp on a density-3 screen gives a 15
        // px radius, and the bottom corners stay square.
        int radius = PublicUtil.dip2Px(context, 5);
        GranularRoundedCorners roundedCornersTransform = new GranularRoundedCorners(radius, radius, 0, 0);
        Glide.with(logoView)
                .load(getResources().getDrawable(R.drawable.welcome_icon))
                .transform(roundedCornersTransform)
                .into(logoView);

        deleteAccountView = rootView.findViewById(R.id.llDeleteAccount);

        rootView.findViewById(R.id.ivReturn).setOnClickListener(this);
        rootView.findViewById(R.id.llFeedback).setOnClickListener(this);
        deleteAccountView.setOnClickListener(this);
        rootView.findViewById(R.id.llExit).setOnClickListener(this);
        rootView.findViewById(R.id.llPrivacy).setOnClickListener(this);
        rootView.findViewById(R.id.llUserAgreement).setOnClickListener(this);
        rootView.findViewById(R.id.llShare).setOnClickListener(this);
        rootView.findViewById(R.id.llAbout).setOnClickListener(this);
        userTypeView.setOnClickListener(this);

        refreshUserState();
    }

    /**
     * Public so callers outside the click handler can switch map layers; it needs baiduMap, which
     * initMap sets.
     */
    public void setMapType(int mapType) {
        baiduMap.setMapType(mapType);
    }

    /**
     * Zooms in one level only while below the map's maximum, so taps at the limit do nothing.
     */
    public void zoomIn() {
        float maxZoom = baiduMap.getMaxZoomLevel();
        float zoom = baiduMap.getMapStatus().zoom;
        if (maxZoom > zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * Mirror of zoomIn: zooms out only while above the minimum level.
     */
    public void zoomOut() {
        float minZoom = baiduMap.getMinZoomLevel();
        float zoom = baiduMap.getMapStatus().zoom;
        if (minZoom < zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The panorama request is fetched before initData, so openStreetView can use it once
        // location is granted.
        panoramaRequest = PanoramaRequest.getInstance(getContext());

        binding.ivZoomIn.setOnClickListener(this);
        binding.ivZoomOut.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.search.setOnClickListener(this);
        binding.vista.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.imageCompass.setOnClickListener(this);
        binding.me.setOnClickListener(this);
        binding.vr.setOnClickListener(this);
        binding.hometown.setOnClickListener(this);
        binding.global.setOnClickListener(this);

        // initData comes last, after every click listener is set, and it needs the binding's map
        // view.
        initData();
    }

    protected void initData() {
        // initMap must run first because hideZoomControls and addDefaultMarkers use baiduMap,
        // which it assigns.
        initMap();
        hideZoomControls();
        addDefaultMarkers();
        initMapManager();
        // The first-launch flag is cleared before asking, so the GPS and permission prompt appears
        // at most once from here; later launches start location silently only if permission is no
        // longer needed.
        if (SPUtils.getInstance().getBoolean("IS_FIRST_IN_MAIN", true)) {
            SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false);
            getLocation(new PermissionUtils.DefaultPermissionCallback());
        } else if (!CacheUtils.isNeedLocPermission()) {
            startLocation();
        }
    }

    /**
     * Runs on the main thread because refreshUserState writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucceed(AutoLoginEvent event) {
        refreshUserState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from location settings. Permission is requested only if GPS is now on, and it
        // continues with the callback stored by getLocation.
        if (requestCode == 2002) {
            boolean isGpsEnabled = isGpsEnabled(context);
            if (isGpsEnabled) {
                requestLocationPermission(pendingCallback);
            }
        } else if (requestCode == 9001) {
            // Location starts on this result only if CacheUtils now reports that the location
            // permission is not needed.
            boolean hasPermission = !CacheUtils.isNeedLocPermission();
            if (hasPermission) {
                startLocation();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_location: //获取当前位置
                // Location button: after permission is granted the camera moves to the stored fix,
                // which may still be empty if no fix has arrived yet.
                getLocation(new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        moveToMyLocation();
                    }
                });
                break;
            case R.id.image_compass: //打开指南针
                startActivity(new Intent(context, CompassActivity.class));
                break;
            case R.id.vista: //打开街景
                // Street view needs location first; openStreetView then reads the stored position.
                getLocation(new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        openStreetView();
                    }
                });
                break;
            case R.id.vr: //打开VR模式
                ListActivity.startIntent(context, 3);
                break;
            case R.id.me: //打开或关闭侧边栏
            case R.id.ivReturn:
                toggleDrawer();
                break;
            case R.id.ivMapType: //切换卫星地图和平面地图
                // Subtracting MAP_TYPE_NORMAL gives zero or less for the normal map, which selects
                // satellite. Otherwise the difference becomes the new type, so satellite goes back
                // to normal when its constant is one above normal.
                int mapTypeValue = baiduMap.getMapType() - BaiduMap.MAP_TYPE_NORMAL;
                if (mapTypeValue <= 0) {
                    mapTypeValue = BaiduMap.MAP_TYPE_SATELLITE;
                }
                setMapType(mapTypeValue);
                break;
            case R.id.ivZoomIn: //地图放大
                zoomIn();
                break;
            case R.id.ivZoomOut: //地图缩小
                zoomOut();
                break;
            case R.id.search: //打开搜索
                // Search also goes through the GPS and permission flow before the search screen
                // opens.
                getLocation(new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        SearchActivity.startIntent(context, 1);
                    }
                });
                break;
            // hometown and global open the same street search screen, told apart only by the mode
            // argument 1 or 2.
            case R.id.hometown: //打开故乡搜索
                SearchStreetActivity.startIntent(context, 1);
                break;
            case R.id.global: //打开搜索全球实景
                SearchStreetActivity.startIntent(context, 2);
                break;
            case R.id.llFeedback: { //反馈入口
                Intent intent = new Intent(rootView.getContext(), OpinionActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.llDeleteAccount: {
                if (CacheUtils.isLogin()) {
                    LogoutDialog dialog = new LogoutDialog(rootView.getContext());
                    // Only a completed logout refreshes the drawer, so cancelling the dialog
                    // leaves the displayed state untouched.
                    dialog.setOnLogoutListener(() -> refreshUserState());
                    dialog.show();
                } else {
                    ToastUtils.showShort("请先登录");
                }
            }
            break;
            case R.id.llExit: {
                // The same entry logs in when logged out and logs out, after a confirmation, when
                // logged in.
                if (!CacheUtils.isLogin()) {
                    LoginDialog loginDialog = new LoginDialog(context);
                    loginDialog.show();
                } else {
                    TipsDialog dialog = new TipsDialog(context).setTitle("退出提示")
                            .setTips("是否退出登录？").setOkText("退出");
                    dialog.setCancelText("取消");
                    dialog.setListener(new TipsDialog.TipsDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The cache is cleared before the refresh so the drawer reads the
                            // logged-out state.
                            CacheUtils.exitLogin();
                            refreshUserState();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                }
            }
            break;
            // The type label acts as a login button only when logged out; tapping it while logged
            // in does nothing.
            case R.id.tvUserType: {
                if (!CacheUtils.isLogin()) {
                    LoginDialog loginDialog = new LoginDialog(context);
                    loginDialog.show();
                }
            }
            break;
            case R.id.llPrivacy:
                PrivacyActivity.startIntent(getContext(), PrivacyActivity.PRIVACY_POLICY);
                break;
            case R.id.llAbout:
                startActivity(new Intent(context, AboutMeActivity.class));
                break;
            case R.id.llShare:
                startActivity(new Intent(context, ShareAppActivity.class));
                break;
            case R.id.llUserAgreement:
                PrivacyActivity.startIntent(getContext(), PrivacyActivity.USER_AGREEMENT);
                break;
            default:
        }
    }

    /**
     * Location stops before the map view is destroyed, because each fix draws on baiduMap; its
     * client is dropped so that a new view starts its own. The dialog is dismissed so it does not
     * outlive the view.
     */
    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        // Turns off the my-location layer enabled in initMap before the map view is destroyed.
        baiduMap.setMyLocationEnabled(false);
        // The map view belongs to the fragment's view, so it is destroyed here instead of in
        // onDestroy.
        binding.mapView.onDestroy();
        if (vipScaleDialog != null && vipScaleDialog.isShowing()) {
            vipScaleDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Lifecycle calls are forwarded to the map view, pausing it before the fragment itself
        // pauses.
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        super.onResume();
        // A banner is requested on every resume, into the same container each time.
        new AdControl().showBanner(binding.adContainer, requireActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view add its own state to the fragment's saved bundle.
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Idempotent: only the first call for a view builds a client, so repeated grants or settings
     * returns never start a second listener. The zoom gate is attached here too, on that first
     * call.
     */
    public void startLocation() {
        if (locationClient != null) {
            return;
        }
        // This is the only place the zoom gate listener is attached to the map.
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        try {
            // If the constructor throws, locationClient stays null, so a later call tries again
            // from the start.
            locationClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LocationClientOption clientOption = new LocationClientOption();
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come in the bd09ll system so each fix can be used directly as a map LatLng.
        clientOption.setCoorType("bd09ll");
        clientOption.setOpenGps(true);
        // A scan span of 60000 ms asks for a fix about once a minute; each fix clears and redraws
        // all markers.
        clientOption.setScanSpan(60000);
        clientOption.setIsNeedAltitude(true);
        // The address must be requested because handleLocation stores the fix's city.
        clientOption.setIsNeedAddress(true);
        clientOption.setLocationNotify(true);
        clientOption.setNeedDeviceDirect(true);
        locationClient.setLocOption(clientOption);

        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Concatenating with an empty string logs a missing address line as "null" text
                // rather than throwing.
                LogUtils.d("HomeFragment", location.getAddress().address + "");
                handleLocation(location);
            }
        });
        // Fixes arrive through the registered listener; this call itself returns without a
        // position.
        locationClient.start();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates this layout and builds the binding that every other method
        // reads.
        return R.layout.fragment_home_map;
    }
}
