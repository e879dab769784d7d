/*
 * Groups message event types that differ only in their class, so a subscriber picks the one it
 * wants by parameter type. Six of them carry a paged list of scenic spots, one carries a list of
 * PoiModel and one a list of countries.
 */
package com.bravador.world.event;

import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.ui.bean.PoiModel;

import java.util.List;

public class StreetMessageEvent {

    public static class SearchActivityStreetViewListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class AddressPoiStreetViewListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class StreetViewListSearchRecommendMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class SearchStreetViewListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class HomeFragmentStreetViewListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class SearchHometownListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    /**
     * Unlike the paged events, this one carries a plain list of PoiModel.
     */
    public static class SearchDomesticListMessageEvent extends BaseMessageEvent<List<PoiModel>> {
    }

    public static class CountryListMessageEvent extends BaseMessageEvent<List<CountryVO>> {
    }
}
