// Stand-in for the maker's ad SDK control: it shows no ad. Banners leave their container empty, and a
// splash request reports its failure to the listener on the main thread.
package com.mapstreet.ad.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.mapstreet.ad.interfaceimpl.AdListener;

public class AdControl {
    public AdControl() {
    }

    public void showBanner(ViewGroup container, Activity activity) {
    }

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void loadBanner(ViewGroup container, Activity activity) {
    }

    public void loadSplashAd(Activity activity, ViewGroup container, Object config, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad"));
    }
}
