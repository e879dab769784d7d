/*
 * Builds place-search URLs on the base URL read from the app's API_BASE_URL meta-data. The URLs
 * differ only in route and region, and the world search sends an empty region. Keyword and region
 * are URL-encoded as UTF-8, with null becoming empty, and every URL asks for page_num 0 with 20
 * results.
 */
package com.bravador.world.url;

import com.bravador.world.application.MyApplication;
import com.bravador.world.net.util.PublicUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URLs of the map company's place search, on the server named by the API_BASE_URL meta-data.
 */
public class PanoramaUrlBuilder {
    private static final int PAGE_SIZE = 20;

    public static String getWorldSearchUrl(String keyword) {
        return build("search", keyword, "");
    }

    public static String getSearchUrl(String keyword, String region) {
        return build("search", keyword, region);
    }

    public static String getFallbackSearchUrl(String keyword, String region) {
        return build("search_fallback", keyword, region);
    }

    private static String build(String route, String keyword, String region) {
        return PublicUtil.metadata(MyApplication.getInstance(), "API_BASE_URL") + "map/place/" + route
                + "?query=" + encode(keyword) + "&region=" + encode(region) + "&page_num=0&page_size=" + PAGE_SIZE;
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The platform always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
