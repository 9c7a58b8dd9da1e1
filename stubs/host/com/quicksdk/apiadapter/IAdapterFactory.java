package com.quicksdk.apiadapter;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    IExtendAdapter adtExtend();

    IPayAdapter adtPay();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();
}
