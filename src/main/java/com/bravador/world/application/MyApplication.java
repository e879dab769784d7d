package com.bravador.world.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bravador.world.ui.bean.PoiModel;

/**
 * The application: a singleton that also keeps the user's last known location.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final PoiModel location = new PoiModel();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * SDK set-up that waits for the user's consent to the privacy policy (WelcomeActivity).
     */
    public void initSdk() {
        Utils.init(this);
    }

    public PoiModel getLocation() {
        return location;
    }
}
