// Stand-in for the Baidu location SDK's client: on start() it reads the device's last known location
// from Android's LocationManager (GPS, network and passive providers, the newest fix wins), with city
// and address from Android's Geocoder where known, and hands it to its listeners on the main thread,
// again every scan span (of 1000 ms or more) while started.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fixTask = this::deliverFix;

    /** Privacy consent is the app's to keep; this stand-in has no use for it. */
    public static void setAgreePrivacy(boolean agree) {
    }

    public LocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NetworkUtil.remember(context);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        mainHandler.post(fixTask);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(fixTask);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliverFix() {
        if (!started) return;
        BDLocation location = readLastKnownLocation();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            mainHandler.postDelayed(fixTask, option.scanSpan);
        }
    }

    private BDLocation readLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            if (manager == null || (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider))) continue;
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
            } catch (RuntimeException ignored) {
                // no permission, or no such provider on this device
            }
        }
        if (newest == null) return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null);
        String city = null;
        String address = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    city = found.get(0).getLocality();
                    address = found.get(0).getAddressLine(0);
                }
            } catch (Exception ignored) {
                // no geocoder service reachable: city and address stay unknown
            }
        }
        return new BDLocation(newest.getLatitude(), newest.getLongitude(), city, address);
    }
}
