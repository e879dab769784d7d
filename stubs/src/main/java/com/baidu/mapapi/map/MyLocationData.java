// Stand-in for the Baidu map SDK's my-location data; callers only read it from the map, and nothing
// sets any, so it carries no values.
package com.baidu.mapapi.map;

public final class MyLocationData {
}
