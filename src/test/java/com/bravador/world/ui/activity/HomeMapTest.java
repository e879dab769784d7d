/*
 * Starts MainActivity and checks the Baidu map on the home tab. A location fix centres the map at
 * zoom 15 with one marker and reveals the panorama button. With no fix, the map stays empty and a
 * toast appears. While payment is required, zooming past 17 snaps back and opens VipScaleDialog.
 * Markers are read from BaiduMap's private markers list by reflection, because their count and
 * positions are what the checks need.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.bravador.world.application.MyApplication;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.ui.dialog.VipDialog;
import com.bravador.world.ui.dialog.VipScaleDialog;
import com.lorvoria.jiejing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMapTest extends ScreenTestSupport {

    private static BaiduMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.mapView)).getMap();
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(BaiduMap map) throws Exception {
        // The field name must match BaiduMap's private field exactly, or getDeclaredField throws
        // NoSuchFieldException.
        Field markers = BaiduMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        return (List<Marker>) markers.get(map);
    }

    @Test
    public void aLocationFixCentresTheMapWithAMarkerAndShowsThePanoramaButton() throws Exception {
        // The location is set before MainActivity starts, so the first fix already has these
        // coordinates.
        setDeviceLocation(39.9163, 116.3972);
        MainActivity main = startMain();
        // The fix arrives asynchronously; the panorama button turning visible shows it has been
        // handled.
        Screens.waitUntil(() -> main.findViewById(R.id.ivPanorama).getVisibility() == View.VISIBLE);
        BaiduMap map = map(main);
        assertEquals(39.9163, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.3972, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(15f, map.getMapStatus().zoom, 0f);
        assertEquals(1, markers(map).size());
        assertEquals(39.9163, markers(map).get(0).getPosition().latitude, 1e-9);
        // The fix is also kept on MyApplication.
        assertEquals(116.3972, MyApplication.getInstance().getLocation().getLongitude(), 1e-9);
        main.findViewById(R.id.ivPanorama).performClick();
        // The panorama button must start an activity carrying the fixed latitude in the lat extra.
        assertEquals(39.9163, shadowOf(main).getNextStartedActivity().getDoubleExtra("lat", 0), 1e-9);

        // A new location plus the my-location button must move the single marker, not add a second
        // one.
        setDeviceLocation(39.9055, 116.3976);
        main.findViewById(R.id.ivMyLocation).performClick();
        Screens.waitUntil(() -> MyApplication.getInstance().getLocation().getLatitude() == 39.9055);
        assertEquals(1, markers(map).size());
        assertEquals(39.9055, markers(map).get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void withoutAFixTheMapStaysAndTheUserIsTold() throws Exception {
        MainActivity main = startMain();
        // With no location set, the user is told by toast and no marker is added.
        Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法获取到位置信息，请检查定位权限或GPS定位是否打开", ShadowToast.getTextOfLatestToast());
        assertEquals(0, markers(map(main)).size());
    }

    @Test
    public void mapTypeZoomAndTheVipCapAboveZoom17() throws Exception {
        setDeviceLocation(39.9163, 116.3972);
        MainActivity main = startMain();
        BaiduMap map = map(main);
        // Waiting for zoom 15 makes the button presses start from a known level.
        Screens.waitUntil(() -> map.getMapStatus().zoom == 15f);
        main.findViewById(R.id.ivMapType).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        main.findViewById(R.id.ivMapType).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        // Each plus press adds one level: 15 → 16 → 17.
        main.findViewById(R.id.ivMapPlus).performClick();
        main.findViewById(R.id.ivMapPlus).performClick();
        assertEquals(17f, map.getMapStatus().zoom, 0f);
        // A third press past 17, with payment required, ends back at 15 rather than 18 and opens
        // VipScaleDialog; minus then goes 15 → 14.
        main.findViewById(R.id.ivMapPlus).performClick();
        assertEquals(15f, map.getMapStatus().zoom, 0f);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipScaleDialog);
        main.findViewById(R.id.ivMapMinus).performClick();
        assertEquals(14f, map.getMapStatus().zoom, 0f);

        // With isNeedPay off the cap no longer applies, so a direct zoomTo 19 holds.
        CacheUtils.setConfigs(Collections.singletonMap("isNeedPay", "false"));
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(19));
        assertEquals(19f, map.getMapStatus().zoom, 0f);
    }

    @Test
    public void streetViewListOpensFreeSpotsAndAsksVipForOthers() throws Exception {
        MainActivity main = startMain();
        View home = main.findViewById(R.id.layoutBottomSheet);
        // The bottom sheet shows page 0 of the scenic spots, whose last rows are VIP when payment
        // is required. Row 19 therefore asks for VIP, and row 0 opens WebActivity.
        Screens.waitUntil(() -> itemCount(home, R.id.recyclerView) == 20);
        clickItem(home, R.id.recyclerView, 19, R.id.item_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        clickItem(home, R.id.recyclerView, 0, R.id.item_layout);
        assertEquals(WebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
