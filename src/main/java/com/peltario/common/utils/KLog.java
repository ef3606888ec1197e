/*
 * Writes messages to Logcat under the one tag "KLog", with json at debug level and e at error
 * level.
 */
package com.peltario.common.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public final class KLog {

    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void json(String json) {
        Log.d(TAG, json);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
