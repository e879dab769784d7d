/*
 * Loads pages of scenic spots from CommonApiService on the network executor and posts the caller's
 * event with the DataResponse. Every public entry point ends in fetchScenicSpots, which sets
 * success and stores the response. When CacheUtils.isNeedPay() is true, it first reorders the page
 * in place.
 */
package com.bravador.world.request;

import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.SearchScenicSpotDto;
import com.bravador.world.net.common.vo.ScenicSpotVO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScenicSpotLoader {

	private static void fetchScenicSpots(BaseMessageEvent event, SearchScenicSpotDto dto) {
		DataResponse<PagedList<ScenicSpotVO>> response = HttpUtils.getInstance()
				.getService(CommonApiService.class)
				.getSearchScenicSpotList(dto);
		event.success = response.success();
		if (response.getData() != null) {
			List<ScenicSpotVO> scenicSpotVOList = response.getData().getContent();
			if (scenicSpotVOList != null && scenicSpotVOList.size() > 0) {
				if (CacheUtils.isNeedPay()) {
					// Non-VIP spots first, VIP spots after them
					List<ScenicSpotVO> listNoVip = new ArrayList<>();
					List<ScenicSpotVO> listVip = new ArrayList<>();
					// A stable split: order within each group is kept. For example, [A(vip), B,
					// C(vip), D] becomes [B, D, A, C].
					for (int i = 0; i < scenicSpotVOList.size(); i++) {
						ScenicSpotVO scenicSpotVO = scenicSpotVOList.get(i);
						if (scenicSpotVO.isVip()) {
							listVip.add(scenicSpotVO);
						} else {
							listNoVip.add(scenicSpotVO);
						}
					}
					// The list from the response is cleared and refilled, so the reordered content
					// replaces the original; setContent then stores it back.
					scenicSpotVOList.clear();
					scenicSpotVOList.addAll(listNoVip);
					scenicSpotVOList.addAll(listVip);
					response.getData().setContent(scenicSpotVOList);
				}
			}
		}
		event.response = response;
		EventBus.getDefault().post(event);
	}

	public static void loadScenicSpotsByDto(SearchScenicSpotDto dto, BaseMessageEvent event) {
		AppExecutors.runNetworkIO(() -> {
			fetchScenicSpots(event, dto);
		});
	}

	public static void searchScenicSpotsInCountry(
			String searchKey,
			String tag,
			long countryId,
			boolean international,
			int pageIndex,
			BaseMessageEvent event
	) {
		// The page size is fixed at 20. A countryId of 0 leaves the country unset, so the search
		// is not limited to one country.
		AppExecutors.runNetworkIO(() -> {
			SearchScenicSpotDto dto = new SearchScenicSpotDto(
					searchKey,
					tag,
					international,
					pageIndex,
					20
			);
			if (countryId != 0) {
				dto.setCountryId(countryId);
			}
			fetchScenicSpots(event, dto);
		});
	}

	public static void searchScenicSpots(
			String searchKey,
			String tag,
			boolean international,
			int pageIndex,
			BaseMessageEvent event
	) {
		// Passes 0 as countryId, so no country filter is applied.
		searchScenicSpotsInCountry(searchKey, tag, 0, international, pageIndex, event);
	}
}
