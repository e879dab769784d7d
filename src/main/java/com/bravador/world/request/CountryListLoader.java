/*
 * Fetches the country list on the network executor, fills the caller's event with the success flag
 * and the raw DataResponse, and posts that same event to the default EventBus.
 */
package com.bravador.world.request;

import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.BaseDto;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.vo.CountryVO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryListLoader {

	public static void loadCountryList(BaseMessageEvent event) {
		AppExecutors.runNetworkIO(() -> {
			DataResponse<List<CountryVO>> response = HttpUtils.getInstance()
					.getService(CommonApiService.class)
					.getCountryList(new BaseDto());
			event.success = response.success();
			event.response = response;
			// The event that is posted is the instance the caller passed in, so it carries any
			// fields the caller set before this call.
			EventBus.getDefault().post(event);
		});
	}
}
