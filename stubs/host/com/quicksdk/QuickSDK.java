/*
 * Holds one notifier of each kind in a single shared instance. Each setter stores its argument and
 * returns that instance so calls chain, and each getter gives null until set.
 */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return instance;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public QuickSDK setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }
}
