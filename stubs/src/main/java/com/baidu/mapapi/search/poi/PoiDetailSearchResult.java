// Stand-in for the Baidu search SDK's PoiDetailSearchResult; no search here answers with one.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
