package com.quicksdk.ex;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public enum ExNode {
    INIT, PAY, EXIT
}
