/*
 * Hosts the home and map fragments in a bare FragmentActivity with the stub server behind them,
 * and checks what they show and which screens they start. show builds a fresh host for each
 * fragment and runs its pending main-looper work. tap clicks a view and returns the next activity
 * the host started. logIn sets the cached login state and posts the event the screens listen for.
 * The map tests read the map's private marker list and click listener by reflection, so they can
 * tap markers as a user would.
 */
package com.dalmezo.streetview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.bravador.world.application.MyApplication;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.StubServerTestSupport;
import com.bravador.world.net.common.vo.LoginVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.ui.activity.AboutMeActivity;
import com.bravador.world.ui.activity.BaiduPanoramaActivity;
import com.bravador.world.ui.activity.ListActivity;
import com.bravador.world.ui.activity.OpinionActivity;
import com.bravador.world.ui.activity.PrivacyActivity;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.activity.SearchStreetActivity;
import com.bravador.world.ui.activity.ShareAppActivity;
import com.bravador.world.ui.activity.WebActivity;
import com.bravador.world.ui.dialog.LoginDialog;
import com.bravador.world.ui.dialog.VipScaleDialog;
import com.dalmezo.streetview.activity.CompassActivity;
import com.google.gson.Gson;
import com.lorvoria.jiejing.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The dalmezo home screens have no place in the program, so a plain FragmentActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class DalmezoHomeScreensTest extends StubServerTestSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;

    /**
     * A new host is built on every call and kept in host, so tap and tapMarker see activities
     * started by the latest shown fragment. commitNow attaches the view at once, and the idle runs
     * work the fragment posts while starting.
     */
    private View show(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Leaves the login data as a login does, then posts its event. */
    private static void logIn(String features) {
        // The token and userFeatures list take the shape of a login answer. features is spliced
        // into the JSON array, so "" gives an empty list (普通用户) and a MAP_VR feature makes the
        // user a VIP.
        CacheUtils.setLoginData(new Gson().fromJson("{\"token\":\"t1\",\"userFeatures\":[" + features + "]}", LoginVO.class));
        CacheUtils.setUserPassword("13800000000", "secret1");
        EventBus.getDefault().post(new AutoLoginEvent(true, ""));
    }

    /**
     * getNextStartedActivity gives null when the click started nothing, and the callers'
     * getComponent then fails.
     */
    private Intent tap(View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void homeDrawerFollowsTheLoginState() {
        View root = show(new HomeFragment());
        assertEquals("还未登录？", text(root, R.id.tvUserName));
        assertEquals("去登录", text(root, R.id.tvUserType));
        assertEquals(View.GONE, root.findViewById(R.id.llDeleteAccount).getVisibility());
        // The drawer opens with an animation. Idling the looper for a second, then calling
        // computeScroll on the root (the DrawerLayout itself), lets it settle so isDrawerOpen
        // reports true.
        root.findViewById(R.id.ivReturn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DrawerLayout) root).isDrawerOpen(Gravity.END));
        // While logged out, the user-type label acts as the login link and opens the login dialog.
        root.findViewById(R.id.tvUserType).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        logIn("");
        assertEquals("ID：13800000000", text(root, R.id.tvUserName));
        assertEquals("普通用户", text(root, R.id.tvUserType));
        assertEquals("退出登录", text(root, R.id.tvLogTip));
        // The delete-account row appears only once logged in.
        assertEquals(View.VISIBLE, root.findViewById(R.id.llDeleteAccount).getVisibility());
        logIn("{\"feature\":\"MAP_VR\"}");
        assertEquals("VIP用户", text(root, R.id.tvUserType));

        // Logging out goes through a confirmation dialog; its OK button clears the login, and the
        // drawer returns to the logged-out texts.
        root.findViewById(R.id.llExit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertFalse(CacheUtils.isLogin());
        assertEquals("还未登录？", text(root, R.id.tvUserName));
        assertEquals("去登录", text(root, R.id.tvLogTip));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        View root = show(new HomeFragment());
        // Each row holds the view to tap, the activity it must start, the int extra to read and
        // the extra's expected value. Rows with "" and -1 expect no such extra, since getIntExtra
        // then returns its default of -1. The two SearchStreetActivity rows are told apart only by
        // type, and so are the two PrivacyActivity rows.
        Object[][] buttons = {{R.id.vr, ListActivity.class, "index", 0}, {R.id.search, SearchActivity.class, "type", 1},
                {R.id.global, SearchStreetActivity.class, "type", 2}, {R.id.hometown, SearchStreetActivity.class, "type", 1},
                {R.id.image_compass, CompassActivity.class, "", -1}, {R.id.llFeedback, OpinionActivity.class, "", -1},
                {R.id.llAbout, AboutMeActivity.class, "", -1}, {R.id.llShare, ShareAppActivity.class, "", -1},
                {R.id.llPrivacy, PrivacyActivity.class, "type", 2}, {R.id.llUserAgreement, PrivacyActivity.class, "type", 1}};
        for (Object[] button : buttons) {
            Intent intent = tap(root, (int) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
            assertEquals(button[3], intent.getIntExtra((String) button[2], -1));
        }
    }

    /**
     * Reads a private field of BaiduMap by name through reflection. The unchecked cast leaves the
     * caller's declared type unchecked, so a wrong type fails only where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T mapField(BaiduMap map, String name) throws Exception {
        Field field = BaiduMap.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(map);
    }

    /**
     * Invokes the map's marker click listener for each marker with the given title, as a tap
     * would. It then expects a WebActivity carrying the attraction as its "spot" extra and returns
     * that spot's URL. If no marker matches, nothing is started and the intent is null.
     */
    private String tapMarker(BaiduMap map, String title) throws Exception {
        List<Marker> markers = mapField(map, "markers");
        for (Marker marker : markers) {
            if (title.equals(marker.getTitle())) {
                ((BaiduMap.OnMarkerClickListener) mapField(map, "markerClickListener")).onMarkerClick(marker);
            }
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return ((ScenicSpotVO) intent.getSerializableExtra("spot")).getUrl();
    }

    @Test
    public void mapMarksTheAttractionsAndATapOpensTheirStreetViewOrVrPage() throws Exception {
        BaiduMap map = ((MapView) show(new HomeMapFragment()).findViewById(R.id.mapView)).getMap();
        List<Marker> markers = mapField(map, "markers");
        // Without a location fix, the map holds 12 attraction markers.
        assertEquals(12, markers.size());
        assertEquals("https://j.map.baidu.com/ab/-u", tapMarker(map, "故宫"));
        assertEquals("https://720yun.com/t/fe0jz7tmry0?scene_id=9795991", tapMarker(map, "黄山"));
    }

    @Test
    public void mapLocatesTheUserOpensStreetViewThereAndGatesZoomAboveEighteen() throws Exception {
        // Permissions, an enabled GPS provider and a last known fix with the current time are set
        // up before the fragment is shown, because the fix is read as the fragment starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9163);
        fix.setLongitude(116.3972);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        HomeMapFragment fragment = new HomeMapFragment();
        View root = show(fragment);
        BaiduMap map = ((MapView) root.findViewById(R.id.mapView)).getMap();
        assertEquals(39.9163, MyApplication.getInstance().getLocation().getLatitude(), 1e-9);
        // With the fix, there is one marker more than the 12 attractions.
        assertEquals(13, ((List<?>) mapField(map, "markers")).size());
        // The street-view button opens the panorama screen at the located coordinates.
        Intent street = tap(root, R.id.vista);
        assertEquals(BaiduPanoramaActivity.class.getName(), street.getComponent().getClassName());
        assertEquals(39.9163, street.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.3972, street.getDoubleExtra("lng", 0), 1e-9);

        // For a user without VIP, a zoom of 18 is kept, but 19 is set back to 15 and the VIP
        // dialog is shown.
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(18f));
        assertEquals(18f, map.getMapStatus().zoom, 0);
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(19f));
        assertEquals(15f, map.getMapStatus().zoom, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipScaleDialog);
        // Detaching and attaching rebuilds the fragment's view and map, so the gate must also hold
        // on the new map fetched below.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        map = ((MapView) fragment.requireView().findViewById(R.id.mapView)).getMap();
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(19f));
        assertEquals(15f, map.getMapStatus().zoom, 0);
        // With MAP_VR in the login features, the same zoom to 19 is kept.
        logIn("{\"feature\":\"MAP_VR\"}");
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(19f));
        assertEquals(19f, map.getMapStatus().zoom, 0);
    }
}
