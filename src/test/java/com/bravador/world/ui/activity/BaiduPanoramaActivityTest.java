/*
 * Opens BaiduPanoramaActivity through startMe with a coordinate pair and checks which of two bound
 * views ends up visible and what text is shown. The stub server has a panorama at 39.9163,
 * 116.3972 but none at 39.8822, 116.4066. With no active network, the offline text is checked
 * right after opening, without waiting.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.bravador.world.net.StubServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The street panorama screen that the home map and the place screen open at a point. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPanoramaActivityTest extends StubServerTestSupport {

    private BaiduPanoramaActivity open(double lat, double lng) {
        return Screens.startedBy(BaiduPanoramaActivity.class, host -> BaiduPanoramaActivity.startMe(host, lat, lng)).get();
    }

    @Test
    public void showsThePanoramaWhereThereIsOne() {
        BaiduPanoramaActivity panorama = open(39.9163, 116.3972);
        // Loading is asynchronous, so the test waits for one view to go before checking the other.
        Screens.waitUntil(() -> panorama.viewBinding.d.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, panorama.viewBinding.b.getVisibility());
    }

    @Test
    public void showsTheErrorWhereThereIsNone() {
        BaiduPanoramaActivity panorama = open(39.8822, 116.4066);
        Screens.waitUntil(() -> panorama.viewBinding.b.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, panorama.viewBinding.d.getVisibility());
        assertEquals("加载错误，该位置没有街景图", panorama.viewBinding.d.getText().toString());
    }

    @Test
    public void saysOfflineWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline before the screen opens.
        shadowOf(manager).setActiveNetworkInfo(null);
        BaiduPanoramaActivity panorama = open(39.9163, 116.3972);
        assertEquals(View.VISIBLE, panorama.viewBinding.d.getVisibility());
        assertEquals("网络未连接", panorama.viewBinding.d.getText().toString());
    }
}
