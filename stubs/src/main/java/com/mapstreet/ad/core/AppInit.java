// Stand-in for the maker's ad and channel SDK start-up: nothing to start, and no channel is found.
package com.mapstreet.ad.core;

import android.app.Activity;

public class AppInit {
    public static void initAfterApproval(Activity activity) {
    }

    public static boolean isFoundChannel() {
        return false;
    }

    public static String getHonorChannel() {
        return "";
    }
}
