/*
 * Stateless static helpers that read app data from the package manager, hide the soft keyboard,
 * convert dp to pixels, round decimals and format degrees.
 */
package com.bravador.world.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PublicUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns a manifest meta-data value as a string. A missing key, an absent meta-data block or
     * an unknown package all give an empty string.
     */
    public static String metadata(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getIconDrawable(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static void closeKeyboard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static int dip2Px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 25 dp at density 2.75 is
        // 68.75 + 0.5 = 69.25, which becomes 69.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static double round(Double value, int scale) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so HALF_UP acts on the
        // digits as written: round(2.345, 2) gives 2.35.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Degrees as d°m′s″ of the absolute value; the caller adds the hemisphere. */
    public static String latLongitudeTransition(double degrees) {
        // Rounding to whole seconds first keeps the carries exact: 39.99999 degrees is 143999.964
        // s, rounded to 144000, which prints as 40°0′0″ and not 39°59′60″.
        long totalSeconds = Math.round(Math.abs(degrees) * 3600);
        return totalSeconds / 3600 + "°" + totalSeconds % 3600 / 60 + "′" + totalSeconds % 60 + "″";
    }
}
