// Stand-in for the Baidu search SDK's PoiDetailResult; no search here answers with one.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
