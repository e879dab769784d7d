/*
 * Each method's name is the endpoint path, and its generic return type tells Gson how to parse the
 * reply. Renaming a method or changing its type therefore changes the request or its decoding.
 */
package com.bravador.world.net.common;

import com.bravador.world.net.BaseDto;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.dto.CreateOrderDto;
import com.bravador.world.net.common.dto.LoginDto;
import com.bravador.world.net.common.dto.OrderStatusDto;
import com.bravador.world.net.common.dto.SearchScenicSpotDto;
import com.bravador.world.net.common.dto.SendSmsCodeDto;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.net.common.vo.LoginVO;
import com.bravador.world.net.common.vo.OrderVO;
import com.bravador.world.net.common.vo.ProductVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

/**
 * The backend's API. HttpUtils serves each method as a synchronous POST of the DTO as JSON to
 * {API_BASE_URL}api/{method name}.
 */
public interface CommonApiService {
    DataResponse<Map<String, String>> configs(BaseDto dto);

    DataResponse<LoginVO> login(LoginDto dto);

    /**
     * Returns login data just as login does, so a successful registration also logs the user in
     * through keepLogin.
     */
    DataResponse<LoginVO> register(LoginDto dto);

    DataResponse<Object> sendSmsCode(SendSmsCodeDto dto);

    DataResponse<LoginVO> registerBySmsCode(LoginDto dto);

    DataResponse<Object> deleteAccount(BaseDto dto);

    /**
     * Takes an empty BaseDto, so the only user information sent is the login token that HttpUtils
     * attaches.
     */
    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);

    DataResponse<List<CountryVO>> getCountryList(BaseDto dto);

    DataResponse<PagedList<ScenicSpotVO>> getSearchScenicSpotList(SearchScenicSpotDto dto);

    DataResponse<List<ProductVO>> productList(BaseDto dto);

    DataResponse<OrderVO> createOrder(CreateOrderDto dto);

    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);
}
