/*
 * Runs PoiSearchLoader.searchPoiInCity with the stub server started directly and the map SDK
 * initialised first. Unlike StubServerTestSupport, this setup neither resets the EventBus default
 * instance nor clears the login cache. A subscriber stores the latest search event in a field. The
 * helper then polls that field while idling the main looper, so work posted to the main thread can
 * run inside the test.
 */
package com.bravador.world.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.lbsapi.BMapManager;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.ui.bean.PoiModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchLoaderCityTest {
    private StubServer server;
    /**
     * Set by onSearch; JUnit makes a new instance per test, so it starts null, which is how search
     * tells that nothing has arrived yet.
     */
    private StreetMessageEvent.SearchDomesticListMessageEvent received;

    @Subscribe
    public void onSearch(StreetMessageEvent.SearchDomesticListMessageEvent event) {
        received = event;
    }

    @Before
    public void setUp() {
        server = StubServer.start(18080);
        // The screens initialise the map SDK before any search, as HomeFragment.onCreate does.
        new BMapManager(RuntimeEnvironment.getApplication()).init(error -> {
        });
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private StreetMessageEvent.SearchDomesticListMessageEvent search(String keyword, String city) throws InterruptedException {
        PoiSearchLoader.searchPoiInCity(keyword, city, 0, 10, new StreetMessageEvent.SearchDomesticListMessageEvent());
        // Waits up to 500 × 20 ms, about 10 s, sleeping so background work can progress and idling
        // the main looper so anything posted there runs.
        for (int i = 0; i < 500 && received == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout fails here with a message, instead of as a NullPointerException further on.
        assertNotNull("no search event posted", received);
        return received;
    }

    @Test
    public void postsThePlacesOfTheCity() throws Exception {
        StreetMessageEvent.SearchDomesticListMessageEvent event = search("广场", "北京市");

        assertTrue(event.success);
        List<PoiModel> places = event.response.getData();
        // Only one place is expected for 广场 in 北京市, with its coordinates matching to within 1e-9.
        assertEquals(1, places.size());
        PoiModel place = places.get(0);
        assertEquals("天安门广场", place.getName());
        assertEquals("北京市东城区东长安街", place.getAddress());
        // The place's city is expected as 北京, even though the query named 北京市.
        assertEquals("北京", place.getCity());
        assertEquals(39.9055, place.getLatitude(), 1e-9);
        assertEquals(116.3976, place.getLongitude(), 1e-9);
    }

    @Test
    public void failsForAKeywordWithNoPlaces() throws Exception {
        StreetMessageEvent.SearchDomesticListMessageEvent event = search("火星基地", "北京市");

        // A keyword with no places gives a failed event whose result is "search".
        assertFalse(event.success);
        assertEquals("search", event.result);
    }
}
