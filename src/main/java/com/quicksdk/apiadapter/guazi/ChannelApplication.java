/*
 * Starts the channel SDK's message setup with the application object in Application.onCreate,
 * which runs before any activity of the process is created.
 */
package com.quicksdk.apiadapter.guazi;

import android.app.Application;
import android.util.Log;

import com.valnonor.sdk.ValnonorSDKManager;

public class ChannelApplication extends Application {

    private String TAG = "channel.guazi";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate: WmInit1");
        ValnonorSDKManager.InitMessage(this);
    }

}
