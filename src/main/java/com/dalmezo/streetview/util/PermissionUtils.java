/*
 * This utility asks for a set of runtime permissions through RxPermissions on behalf of a
 * fragment's activity. It reports the combined result to a callback with one method for each
 * outcome, and a refusal first shows the given tip as a short toast. The location constants give
 * callers a ready tip and permission pair for the common case.
 */
package com.dalmezo.streetview.util;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Asks for permissions through RxPermissions and reports the outcome to a callback; a refusal
 * shows the tip.
 */
public class PermissionUtils {
    public static final String LOCATION_TIP = "需要定位权限才能显示您的位置";
    /**
     * Both fine and coarse location are requested together. The request counts as granted only if
     * both are.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Empty methods let a caller override only the outcome it cares about.
     */
    public static class DefaultPermissionCallback implements PermissionCallback {
        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, so this must be called while it is.
     * The single result is true only when every permission in the array was granted, and any
     * refusal leads to the tip and onDenied.
     */
    public static void requestPermissions(Fragment fragment, String tip, String[] permissions, PermissionCallback callback) {
        new RxPermissions(fragment.requireActivity()).request(permissions).subscribe(granted -> {
            if (granted) {
                callback.onGranted();
            } else {
                ToastUtils.showShort(tip);
                callback.onDenied();
            }
        });
    }
}
