/*
 * Connects the host activity's lifecycle to the channel SDK manager through one shared adapter
 * instance, built lazily by its holder class. The static context, tag and init flag are read by
 * the sibling adapters: SdkAdapter polls the flag, which only the shared listener sets once the
 * SDK reports its instance is ready. Resuming shows the SDK float view and routes its logout
 * outcomes to UserAdapter; restarting asks the SDK to restart its service, and destroying recycles
 * the SDK before the context is cleared. The remaining callbacks only log or do nothing.
 */
package com.quicksdk.apiadapter.guazi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LogoutErrorMsg;
import com.valnonor.sdk.domain.LogoutcallBack;
import com.valnonor.sdk.domain.OnInstanceLinstener;
import com.valnonor.sdk.domain.OnLogoutListener;

public class ActivityAdapter implements IActivityAdapter {
    /**
     * Static context: set to the application context by onApplicationInit and onCreate, cleared in
     * onDestroy, and read by getResId.
     */
    private static Context mContext = null;
    /**
     * Built in onApplicationInit from the configured channel name; the other adapters copy it when
     * their instance or class is initialized, so they keep the value it had at that moment.
     */
    public static String TAG = "";
    /**
     * Only the shared listener sets this to true; SdkAdapter.init keeps retrying until it sees
     * true.
     */
    public static boolean channelInitSucc = false;

    /**
     * The holder class is loaded on the first getSdkManager call, and class initialization creates
     * exactly one adapter.
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    public static ActivityAdapter getSdkManager() {
        return AdapterHolder.adapter;
    }

    /**
     * Looks up a resource id by name and type in the context's own package;
     * Resources.getIdentifier returns 0 when nothing matches, and mContext must already be set.
     */
    public static int getResId(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }


    /**
     * The same listener is passed to every ValnonorSDKManager.getInstance call in these adapters,
     * so whichever call triggers instance creation marks init done.
     */
    public static OnInstanceLinstener linstener = new OnInstanceLinstener() {
        @Override
        public void InstanceSuccess() {
            Log.d(TAG, "InstanceSuccess: ");
            channelInitSucc = true;
        }
    };

    @Override
    public void onApplicationInit(Context ctx) {
        this.mContext = ctx;
        TAG = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(TAG, "onApplicationInit");
    }

    public void attachBaseContext(Context newBase) {
    }

    public void onCreate(Activity act) {
        this.mContext = act.getApplicationContext();
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onStart(final Activity activity) {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onResume(final Activity activity) {
        Log.i(TAG, "onResume");
        // The float view is requested on every resume; a logout success becomes
        // UserAdapter.logoutSuccessed, and a logout error is passed to UserAdapter.loginFailed
        // with the SDK message appended.
        ValnonorSDKManager.getInstance(activity, linstener).showFloatView(new OnLogoutListener() {
            @Override
            public void logoutSuccess(LogoutcallBack callBack) {
                UserAdapter.getInstance().logoutSuccessed();
            }

            @Override
            public void logoutError(LogoutErrorMsg error) {
                UserAdapter.getInstance().loginFailed("登录失败，msg： " + error.msg);
            }
        });
    }

    public void onPause(final Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity act) {
        Log.i(TAG, "onStop");
    }

    public void onRestart(Activity act) {
        Log.i(TAG, "onRestart");
        ValnonorSDKManager.getInstance(act, linstener).ReStartServer();
    }

    public void onDestroy(final Activity activity) {
        // The SDK is recycled while the activity is still available, and only then is the static
        // context dropped.
        ValnonorSDKManager.getInstance(activity, linstener).recycle();
        Log.i(TAG, "onDestroy");
        this.mContext = null;
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
    }
    

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    public void onSaveInstanceState(Bundle outState) {
    }


    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }



    public Resources getResources() {
        return null;
    }


    public void startActivity(Intent intent) {
    }


    public void startActivityForResult(Intent intent, int requestCode) {
    }


    public void onConfigurationChanged(Configuration newConfig) {
    }



    public void onWindowFocusChanged(boolean hasFocus) {

    }


    public ClassLoader getClassLoader() {
        return null;
    }
}
