package com.quicksdk;

import android.app.Activity;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public class QuickSdkSplashActivity extends Activity {
}
