/*
 * Connects channel init and exit to the QuickSDK notifiers. init fetches the SDK manager with the
 * shared listener, then, if ActivityAdapter.channelInitSucc is still false, schedules itself again
 * one second later on the main thread, and it keeps doing so until the flag is true and
 * initSuccessed runs. exit has no channel call and reports success at once. printThrowableInfo is
 * static and is also used by PayAdapter to log failures.
 */
package com.quicksdk.apiadapter.guazi;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.valnonor.sdk.ValnonorSDKManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Never changed from false, so isShowExitDialog always returns false.
     */
    private boolean channelHasExitDialog = false;
    /**
     * Static copy of ActivityAdapter.TAG, taken when this class is initialized.
     */
    private static String TAG = ActivityAdapter.TAG;

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {
            // The returned manager is not kept; the call is made so that the shared listener is
            // registered and can set the init flag.
            ValnonorSDKManager.getInstance(activity, ActivityAdapter.linstener);
            //初始化成功回调
            if(ActivityAdapter.channelInitSucc){
                initSuccessed();
            }else {
                // 渠道尚未初始化完成，1 秒后重试
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                init(activity);
                            }
                        },1000);
                    }
                });
            }
        }catch (Exception ex){
            // Init exceptions are reported under the INIT node and then sent to the init notifier
            // as a failure.
            ExCollector.reportError(ex, ExNode.INIT);
            initFailed(ex);
        }

    }



    @Override
    public void exit(final Activity activity) {
        Log.d(TAG, "exit");
        try {
            //渠道SDK没有exitsdk接口
            exitSuccessed();
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.EXIT);
            exitFailed(ex);
        }

    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    /**
     * 获取渠道的子版本号
     */
    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    @Override
    public void checkUpdate(Activity activity) {

    }

    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(Throwable throwable) {
        Log.e(TAG, "init failed");
        printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // The notifier receives the throwable's message, which may be null.
            QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void initFailed(String content) {
        Log.e(TAG, "init failed:" + content);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable throwable) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void exitFailed(String content) {
        Log.e(TAG, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
        }
    }


    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Writes the stack trace into a string so that the whole trace is logged as one error entry
     * between the begin and end markers.
     */
    public static void printThrowableInfo(Throwable e) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Log.e(TAG, sw.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    @Override
    public String getChannelSdkVersion() {
        return "17";
    }


}
