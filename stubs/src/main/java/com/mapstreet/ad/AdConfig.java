// Stand-in for the maker's ad SDK settings: the app records here whether the user has rated it.
package com.mapstreet.ad;

public class AdConfig {
    public static boolean isGiveHaoping;
}
