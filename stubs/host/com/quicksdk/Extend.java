package com.quicksdk;

import android.app.Activity;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public class Extend {
    private static final Extend instance = new Extend();

    /** What the last callPlugin was given. */
    public int pluginType;
    public Object[] pluginArgs;

    public static Extend getInstance() {
        return instance;
    }

    public void callPlugin(Activity activity, int type, Object... args) {
        pluginType = type;
        pluginArgs = args;
    }
}
