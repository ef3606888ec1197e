/*
 * Reads and writes string settings in the private "spUtils" preferences file through a new wrapper
 * on each getInstance call.
 */
package com.peltario.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in its shared preferences.
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        // Depends on Utils.init having run earlier, or else Utils.getContext throws
        // IllegalStateException.
        return new SPUtils(Utils.getContext().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes the file in the background.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "", so callers can't tell an unset key from an empty one.
        return sp.getString(key, "");
    }
}
