// Stand-in for the maker's ad SDK manager: it starts nothing, and no ad is ever ready.
package com.mapstreet.ad.manager;

import android.app.Activity;
import android.content.Context;

public class AdManager {
    public static void init(Context context) {
    }

    public static void initLocation(Activity activity) {
    }

    public static boolean isAdReady() {
        return false;
    }
}
