/*
 * Makes each test start like a fresh app launch. The platform server starts once, the SDK's static
 * flags, singletons and panels are cleared, the notifiers are set, application init runs and a new
 * activity is built. Helpers then drive the adapter the way a host does, and they wait for
 * background HTTP work by stepping the main looper. Tests read outcomes from events in the order
 * the notifiers were called.
 */
package com.valnonor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.guazi.ActivityAdapter;
import com.quicksdk.apiadapter.guazi.AdapterFactory;
import com.quicksdk.apiadapter.guazi.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.valnonor.platform.PlatformServer;
import com.valnonor.sdk.floatwindow.FloatWindowController;
import com.valnonor.sdk.sideview.SidePanel;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the platform stand-in once, resets the SDK's static state before each test, records
 * what the host's notifiers get as lines in {@link #events}, and drives the adapter as the host
 * does through AdapterFactory.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    public static PlatformServer platform;
    public final List<String> events = new ArrayList<String>();
    public final IAdapterFactory factory = new AdapterFactory();
    public Activity activity;

    @Before
    public void setUpSdk() {
        // Static, so every later test reuses the running server instead of starting another.
        if (platform == null) {
            platform = PlatformServer.start();
        }
        // A test may point BASE_URL elsewhere, so it is reset first, before anything can send a
        // request.
        UConstants.BASE_URL = platform.url();
        // The notifiers are set only after all the resets, so nothing the resets trigger can land
        // in this test's events.
        QuickSDK.getInstance().setLogoutNotifier(null);
        UserAdapter.getInstance().logoutSuccessed();
        ValnonorSDKManager.instance = null;
        ActivityAdapter.channelInitSucc = false;
        ValnonorSDKAppService.userInfo = null;
        ValnonorSDKAppService.isLogin = false;
        ValnonorSDKAppService.isShowFloat = true;
        ValnonorSDKAppService.isSwitchAccount = false;
        ValnonorSDKAppService.roleData = null;
        FloatWindowController.instance = null;
        FloatWindowController.activity = null;
        FloatWindowController.showing = false;
        SidePanel.instance = null;
        SidePanel.firstOpen = true;
        AppConfig.getInstance().setConfigValue("app_key", "test_key");
        setNotifiers();
        factory.adtActivity().onApplicationInit(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (at most 10 s). */
    public void waitFor(BooleanSupplier condition) {
        // Each round moves the looper clock 100 ms and sleeps 20 ms of real time so the HTTP
        // threads, which the looper clock does not drive, can finish. 300 rounds give 30 s of
        // looper time and about 6 s of sleep.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more so a success in the last round passes; on failure the
        // message lists the events so far.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; events: " + events);
        }
    }

    public void waitForEvent(String prefix) {
        // A prefix, so login matches both login success and login failed, and pay matches every
        // pay outcome.
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    public void init() {
        factory.adtSdk().init(activity);
        waitForEvent("init success");
    }

    /** Init, then login through the dialog; waits for the host's login answer. */
    public void login(String account, String password) {
        init();
        factory.adtUser().login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(id("account_et"))).setText(account);
        ((TextView) dialog.findViewById(id("password_et"))).setText(password);
        // Clicking runs the dialog's own checks and request, as a user's tap would.
        dialog.findViewById(id("login_btn")).performClick();
        waitForEvent("login");
    }

    public int id(String name) {
        // Looked up by name in the activity's package; a missing name gives 0.
        return MResource.getIdByName(activity, "id", name);
    }

    public View find(View root, String name) {
        return root.findViewById(id(name));
    }

    private void setNotifiers() {
        // Each notifier adds one line, such as login success 10001 player01, or pay failed cp-1
        // followed by the message; the setters chain on the QuickSDK instance.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                events.add("init success");
            }

            @Override
            public void onFailed(String message, String trace) {
                events.add("init failed " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                events.add("login success " + userInfo.getUID() + " " + userInfo.getUserName());
            }

            @Override
            public void onFailed(String message, String trace) {
                events.add("login failed " + message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                events.add("logout success");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                events.add("pay success " + cpOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                events.add("pay canceled " + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                events.add("pay failed " + cpOrderID + " " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                events.add("exit success");
            }

            @Override
            public void onFailed(String message, String trace) {
                events.add("exit failed " + message);
            }
        });
    }
}
