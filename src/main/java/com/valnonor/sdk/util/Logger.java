/*
 * Writes debug-level lines to the Android log under one shared tag.
 */
package com.valnonor.sdk.util;

import android.util.Log;

public class Logger {
    public static String TAG = "valnonor";

    public static void msg(String msg) {
        Log.d(TAG, msg);
    }
}
