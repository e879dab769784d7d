/*
 * Stores simple values in the app's private preferences file share_data, reached through the
 * application instance. Booleans keep their type; every other non-null value is saved as its
 * toString text, and putting null removes the key. get returns a boolean only when the default is
 * a Boolean and a String otherwise, so a number stored by put comes back as text.
 */
package com.bravador.world.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravador.world.application.MyApplication;

public class SharePreferenceUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = preferences();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
