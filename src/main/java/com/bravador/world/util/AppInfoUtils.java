/*
 * Reads the app's version name from the package manager and joins it with the app name into a
 * label.
 */
package com.bravador.world.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bravador.world.net.util.PublicUtil;

public class AppInfoUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail; if it does, the empty
            // version gives a label ending in V.
            return "";
        }
    }

    /**
     * The app's name and version, e.g. "街景 V1.0".
     */
    public static String getInfoText(Context context) {
        return PublicUtil.getAppName(context) + " V" + getVersionName(context);
    }
}
