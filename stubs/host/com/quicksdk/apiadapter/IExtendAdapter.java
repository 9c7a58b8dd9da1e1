package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public interface IExtendAdapter {
    String callFunction(Activity activity, int function);

    boolean isFunctionSupported(int function);

    void callFunctionWithParams(Activity activity, int function, Object... args);

    void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callBack, Object... args);
}
