package com.quicksdk.ex;

import android.util.Log;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public class ExCollector {
    public static void reportError(Throwable ex, ExNode node) {
        Log.e("quicksdk.ex", node + ": " + ex);
    }
}
