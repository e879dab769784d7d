// Stand-in for the maker's ad SDK channel settings: ads are off and no channel key is set.
package com.mapstreet.ad.config;

public class AdConfig {
    public static boolean isEnabled() {
        return false;
    }

    public static String getConfigKey() {
        return "";
    }
}
