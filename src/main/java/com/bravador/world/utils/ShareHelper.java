package com.bravador.world.utils;

import android.app.Activity;
import android.content.Intent;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.util.PublicUtil;

/**
 * Shares the app as plain text through the system's share sheet.
 */
public class ShareHelper {

    /**
     * Shares the app's name, for when no download address is configured.
     */
    public static void shareAppInfo(Activity activity) {
        share(activity, PublicUtil.getAppName(activity));
    }

    /**
     * Shares the app's name with its configured download address (config app_download_url).
     */
    public static void shareDownloadUrl(Activity activity) {
        share(activity, PublicUtil.getAppName(activity) + " " + CacheUtils.getLoginData().getConfig("app_download_url", ""));
    }

    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
