/*
 * Drives one whole channel session under Robolectric. It starts a local platform server, points
 * the SDK's base URL at it and registers the host's notifiers. It then calls init, login, resume,
 * role report, pay, the real-name query and exit through the adapter factory, in that order. Each
 * notifier or callback adds one line to results, and await idles the main looper until the
 * expected number of lines has arrived, so each step waits for the answer of the step before. The
 * float-ball check after resume depends on the login having set the shared login flag first.
 */
package com.quicksdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.guazi.AdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.valnonor.platform.PlatformServer;
import com.valnonor.sdk.floatwindow.FloatWindowController;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.Md5Util;
import com.valnonor.sdk.util.UConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start: what the channel host and the game do with this channel, run by
 * Robolectric (`mvn -B -Pexample test`). Robolectric creates ChannelApplication from the
 * manifest; this class starts the platform stand-in, points the SDK at it, sets the host's
 * notifiers and drives the adapter through AdapterFactory, printing one line for each result.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelHostExample {
    /**
     * Lines printed so far, in arrival order; await counts them, so the count each step waits for
     * is a running total: 1 after init, 2 after login, 3 after pay.
     */
    private final List<String> results = new ArrayList<String>();

    @Test
    public void run() {
        PlatformServer platform = PlatformServer.start();
        // Points the SDK's base URL at the local server before any adapter call runs.
        UConstants.BASE_URL = platform.url();
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "guazi");
        AppConfig.getInstance().setConfigValue("app_key", "example_app_key");
        // Notifiers go in before init because the adapters check each notifier for null and
        // silently skip a missing one.
        setNotifiers();

        IAdapterFactory factory = new AdapterFactory();
        // Runs the application-start hook with the Robolectric application before any activity
        // exists.
        factory.adtActivity().onApplicationInit(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        factory.adtSdk().init(activity);
        // Init's answer comes back on the main looper after a background request, so the looper is
        // idled until the first line is printed.
        await(1);

        factory.adtUser().login(activity);
        // With quick login off, which is the preference default on a fresh install, login shows
        // the password dialog, and getLatestDialog picks it up so its fields can be filled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "account_et"))).setText("player01");
        ((EditText) dialog.findViewById(MResource.getIdByName(activity, "id", "password_et"))).setText("abc123");
        // The click runs the dialog's handler, which checks that both fields are non-empty and
        // starts the login task; await(2) then waits for the login notifier's line.
        dialog.findViewById(MResource.getIdByName(activity, "id", "login_btn")).performClick();
        await(2);

        factory.adtActivity().onResume(activity);
        // The printed flag is the controller's showing field, which is set only after the ball was
        // added to a window.
        System.out.println("float ball shown: " + FloatWindowController.showing);

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("一区");
        role.setGameRoleID("r1001");
        role.setGameRoleName("勇者");
        role.setGameUserLevel("10");
        // Reporting the role is synchronous and prints nothing, so no await follows.
        factory.adtUser().setGameRoleInfo(activity, role);

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-0001");
        order.setGoodsName("元宝");
        order.setGoodsDesc("60元宝");
        order.setCount(60);
        order.setAmount(6);
        // The extras carry a sign that is the MD5 of the cp order id, a '#' and the app key set
        // above, here of the text cp-0001#example_app_key; await(3) waits for the pay notifier's
        // line.
        factory.adtPay().pay(activity, "cp-0001", "{\"sign\":\"" + Md5Util.md5("cp-0001#example_app_key") + "\"}", order, role);
        await(3);

        // No await follows this call or exit, so their lines show only if they are printed before
        // the run ends.
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                print("real-name info: " + args[0]);
            }
        });

        factory.adtSdk().exit(activity);
        // The server stops last, after every step that may send a request.
        platform.stop();
    }

    /**
     * Every notifier and callback prints through here, so await can count the answers.
     */
    private void print(String line) {
        results.add(line);
        System.out.println(line);
    }

    /** Runs the main looper until the given number of results came in, for at most 10 seconds. */
    private void await(int count) {
        // Each round advances the looper by 100 ms of virtual time and then sleeps 20 ms of real
        // time, which gives background AsyncTask threads time to finish their request. The loop
        // ends without failing when the count is not reached, so a missing answer only shows up as
        // missing output.
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the remaining steps then run without their
                // answers.
                return;
            }
        }
    }

    /**
     * Registers all five notifiers on the SDK singleton through its chained setters. Each one only
     * prints, so the counts awaited in run rely on each step firing exactly one of them.
     */
    private void setNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                print("init success");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("init failed: " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                print("login success: uid " + userInfo.getUID() + ", name " + userInfo.getUserName());
            }

            @Override
            public void onFailed(String message, String trace) {
                print("login failed: " + message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                print("logout success");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                print("pay success: " + cpOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                print("pay canceled: " + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                print("pay failed: " + cpOrderID + ", " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                print("exit success");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("exit failed: " + message);
            }
        });
    }
}
