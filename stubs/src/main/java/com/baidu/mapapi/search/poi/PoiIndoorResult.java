// Stand-in for the Baidu search SDK's PoiIndoorResult; no search here answers with one.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
