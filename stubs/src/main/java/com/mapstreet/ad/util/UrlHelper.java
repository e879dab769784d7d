// Stand-in for the maker's ad SDK URL filter: it asks for no request to be intercepted.
package com.mapstreet.ad.util;

public class UrlHelper {
    public static boolean needIntercept(String url) {
        return false;
    }
}
