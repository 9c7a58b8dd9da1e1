/*
 * Passes the host's user calls to the SDK manager singleton. The manager's answers are turned into
 * a host UserInfo and handed to the host's login or logout notifier when one is set. The adapter
 * keeps the last logged-in user and clears it on logout. On login it also pushes the real-name and
 * age values to the extend adapter.
 */
package com.quicksdk.apiadapter.guazi;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.LogoutErrorMsg;
import com.valnonor.sdk.domain.LogoutcallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnLogoutListener;

public class UserAdapter implements IUserAdapter {

    private String TAG = ActivityAdapter.TAG;
    private UserInfo userInfo;

    @Override
    public void login(final Activity activity) {
        Log.d(TAG, "login");
        // The first getInstance call builds the manager and starts its init request; later calls
        // only swap in this activity.
        ValnonorSDKManager.getInstance(activity, ActivityAdapter.linstener).login(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack callBack) {
                loginSuccessed(callBack);
            }

            @Override
            public void loginError(LoginErrorMsg error) {
                loginFailed("登录失败，msg： " + error.msg);
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        ValnonorSDKManager.getInstance(activity, ActivityAdapter.linstener).logout(new OnLogoutListener() {
            @Override
            public void logoutSuccess(LogoutcallBack callBack) {
                logoutSuccessed();
            }

            @Override
            public void logoutError(LogoutErrorMsg error) {
                // A logout failure is only logged, and no notifier is told.
                Log.e(TAG, "logout failed: " + error.msg);
            }
        });
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        // Null before the first successful login and after a logout.
        return userInfo;
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        Log.d(TAG, "setGameRoleInfo");
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
    }

    public void loginSuccessed(LogincallBack callBack) {
        Log.d(TAG, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(callBack.uid);
        userInfo.setUserName(callBack.username);
        userInfo.setToken(callBack.token);
        // The extend adapter gets the real-name flag and the age before the host is notified, so a
        // query made from the login notifier already sees them.
        ExtendAdapter.getInstance().setAdultChannel(callBack.realName);
        ExtendAdapter.getInstance().setAgeChannel(callBack.age);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
        }
    }

    public void loginFailed(String content) {
        Log.e(TAG, "login failed: " + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            // A null message is sent as an empty string, and the trace is always empty.
            QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public void logoutSuccessed() {
        Log.d(TAG, "logout successed");
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * The holder class makes getInstance create the single adapter on its first call, relying on
     * the JVM's one-time class initialization.
     */
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
