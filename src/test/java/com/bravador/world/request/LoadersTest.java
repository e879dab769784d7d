/*
 * Calls the static loaders of the request package against the stub server and checks the events
 * they post on EventBus. Each loader is handed an event object to report through, and the test
 * awaits that event class and reads its success flag and response. Paged scenic-spot results
 * depend on the cached isNeedPay config, which one test changes midway. POI searches cover a
 * regional fallback and a blank world keyword, and RequestSender is checked on a raw URL.
 */
package com.bravador.world.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.StubServerTestSupport;
import com.bravador.world.net.common.dto.SearchScenicSpotDto;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.ui.bean.PoiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest extends StubServerTestSupport {

    @Test
    public void countryListHasPopularAndOtherCountries() throws Exception {
        // The loader is given the event to post; await then waits for that event class.
        CountryListLoader.loadCountryList(new StreetMessageEvent.CountryListMessageEvent());
        StreetMessageEvent.CountryListMessageEvent event = await(StreetMessageEvent.CountryListMessageEvent.class);
        assertTrue(event.success);
        List<CountryVO> countries = event.response.getData();
        // The country data holds eight countries, half of them flagged popular.
        assertEquals(8, countries.size());
        assertEquals(4, countries.stream().filter(CountryVO::isPopular).count());
    }

    /**
     * Pages hold 20 spots, so the results split 20 + 4 across pages 0 and 1.
     */
    @Test
    public void scenicSpotsArePagedWithVipSpotsLastWhenPaymentIsRequired() throws Exception {
        ScenicSpotLoader.searchScenicSpots("", "baidu", false, 0, new StreetMessageEvent.HomeFragmentStreetViewListMessageEvent());
        List<ScenicSpotVO> first = await(StreetMessageEvent.HomeFragmentStreetViewListMessageEvent.class).response.getData().getContent();
        assertEquals(20, first.size());
        // Finds the first VIP index; page 0 must contain a VIP spot, or get runs off the end and
        // the test errors.
        int firstVip = 0;
        while (!first.get(firstVip).isVip()) {
            firstVip++;
        }
        // A VIP spot at index 0 would mean no free spots are shown ahead of the VIP ones.
        assertTrue(firstVip > 0);
        // Every spot from the first VIP one to the end must be VIP; the spot name is used as the
        // failure message.
        for (ScenicSpotVO spot : first.subList(firstVip, first.size())) {
            assertTrue(spot.getName(), spot.isVip());
        }
        ScenicSpotLoader.searchScenicSpots("", "baidu", false, 1, new StreetMessageEvent.HomeFragmentStreetViewListMessageEvent());
        assertEquals(4, await(StreetMessageEvent.HomeFragmentStreetViewListMessageEvent.class).response.getData().getContent().size());

        // With isNeedPay off in the cache, the reordering must stop, so a VIP spot is expected at
        // index 1 of the same page.
        CacheUtils.setConfigs(Collections.singletonMap("isNeedPay", "false"));
        ScenicSpotLoader.searchScenicSpots("", "baidu", false, 0, new StreetMessageEvent.HomeFragmentStreetViewListMessageEvent());
        assertTrue(await(StreetMessageEvent.HomeFragmentStreetViewListMessageEvent.class).response.getData().getContent().get(1).isVip());
    }

    @Test
    public void keywordAndHometownSearches() throws Exception {
        // A keyword search for 巴黎 must return two spots, the first titled with country and city
        // joined by a middle dot.
        ScenicSpotLoader.searchScenicSpots("巴黎", "google", true, 0, new StreetMessageEvent.SearchStreetViewListMessageEvent());
        List<ScenicSpotVO> paris = await(StreetMessageEvent.SearchStreetViewListMessageEvent.class).response.getData().getContent();
        assertEquals(2, paris.size());
        assertEquals("法国·巴黎", paris.get(0).getTitle());

        // The hometown list is loaded from a hand-built DTO with user uploads on and international
        // off, through loadScenicSpotsByDto rather than the keyword entry.
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setInternational(false);
        dto.setUserUpload(true);
        dto.setKeyword("");
        dto.setTag("baidu");
        dto.setPageIndex(0);
        ScenicSpotLoader.loadScenicSpotsByDto(dto, new StreetMessageEvent.SearchHometownListMessageEvent());
        List<ScenicSpotVO> hometown = await(StreetMessageEvent.SearchHometownListMessageEvent.class).response.getData().getContent();
        // Five uploads, the first carrying two posters and the last flagged VIP.
        assertEquals(5, hometown.size());
        assertEquals(2, hometown.get(0).getPosters().size());
        assertTrue(hometown.get(4).isVip());
    }

    /**
     * 故宫 in 北京市 must give the palace first, and it must not be flagged as a world place.
     */
    @Test
    public void domesticSearchFallsBackWhenTheRegionHasNoMatch() throws Exception {
        PoiSearchLoader.searchPoi(false, "故宫", "北京市", "", 0, 20, new StreetMessageEvent.SearchDomesticListMessageEvent());
        List<PoiModel> inCity = await(StreetMessageEvent.SearchDomesticListMessageEvent.class).response.getData();
        assertEquals("故宫博物院", inCity.get(0).getName());
        assertFalse(inCity.get(0).isWorld());

        // 外滩 has no match in 北京市, yet the search still succeeds, with a first result at latitude
        // 31.24, far from Beijing's 39.9.
        PoiSearchLoader.searchPoi(false, "外滩", "北京市", "", 0, 20, new StreetMessageEvent.SearchDomesticListMessageEvent());
        StreetMessageEvent.SearchDomesticListMessageEvent fallback = await(StreetMessageEvent.SearchDomesticListMessageEvent.class);
        assertTrue(fallback.success);
        assertEquals(31.24, fallback.response.getData().get(0).getLatitude(), 0.001);
    }

    @Test
    public void worldSearchAndBlankWorldKeyword() throws Exception {
        // With the first argument true, the results must be flagged as world places.
        PoiSearchLoader.searchPoi(true, "巴黎", "北京市", "", 0, 20, new StreetMessageEvent.SearchDomesticListMessageEvent());
        List<PoiModel> paris = await(StreetMessageEvent.SearchDomesticListMessageEvent.class).response.getData();
        assertEquals(2, paris.size());
        assertTrue(paris.get(0).isWorld());

        // A keyword of only spaces posts a failed event with no response at all, so callers must
        // check success before reading response.
        PoiSearchLoader.searchPoi(true, "  ", "北京市", "", 0, 20, new StreetMessageEvent.SearchDomesticListMessageEvent());
        StreetMessageEvent.SearchDomesticListMessageEvent blank = await(StreetMessageEvent.SearchDomesticListMessageEvent.class);
        assertFalse(blank.success);
        assertNull(blank.response);
    }

    @Test
    public void requestSenderFetchesTheBodyOrReportsFailure() throws Exception {
        // RequestSender returns the raw body as a string in result.
        RequestSender.getInstance().fetch(base() + "map/panorama?lat=39.9163&lng=116.3972", new BaseMessageEvent<Object>());
        BaseMessageEvent<?> found = await(BaseMessageEvent.class);
        assertTrue(found.success);
        // The body doubles as the failure message, so a mismatch shows what came back.
        assertTrue(found.result, found.result.contains("\"pid\":\"pano-gugong\""));

        // A path the server doesn't know must be reported as failure.
        RequestSender.getInstance().fetch(base() + "missing", new BaseMessageEvent<Object>());
        assertFalse(await(BaseMessageEvent.class).success);
    }
}
