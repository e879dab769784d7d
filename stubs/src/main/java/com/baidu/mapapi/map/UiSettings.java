// Stand-in for the Baidu map SDK's map control settings.
package com.baidu.mapapi.map;

public final class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }
}
