package com.ssy185.app.sdk;

import android.app.Activity;

import com.ssy185.sdk.common.base.inerface.GmtFeature;

/**
 * Stand-in for the speed toolbox (GMTBOX) that the side panel opens: it keeps what it was
 * given so that the host can see it. Not the toolbox itself.
 */
public class GMTBOX {
    public static Activity activity;
    public static float maxAccelerationSpeed;
    public static GmtFeature[] features;

    public static void init(Activity act) {
        activity = act;
    }

    public static void setMaxAccelerationSpeed(float ratio) {
        maxAccelerationSpeed = ratio;
    }

    public static void openBox(GmtFeature[] featureArr) {
        features = featureArr;
    }
}
