package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public interface IActivityAdapter {
    void onApplicationInit(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);
}
