package com.bravador.world.util;

import android.text.TextUtils;

import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The street-view lists last loaded per source (keys baiduStreet, worldStreet, 720yunStreet),
 * kept as JSON in the preferences.
 */
public class StreetListCache {

    public static Object get(String key, Type type) {
        String json = (String) SharePreferenceUtils.get(key, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
    }

    public static void put(String key, List<ScenicSpotVO> list) {
        SharePreferenceUtils.put(key, new Gson().toJson(list));
    }
}
