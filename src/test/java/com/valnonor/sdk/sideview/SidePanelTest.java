/*
 * Robolectric tests for the float ball and the side panel it opens. The ball's presence follows
 * login, the ValnonorSDKAppService.isShowFloat flag and the activity callbacks. Each panel row's
 * effect is checked: message dot, toolbox with its one-second delay, hide-ball confirm,
 * quick-login setting, coin refresh, account switch and task row. A failed main-data request is
 * checked too. What is on screen is judged from the views the Robolectric window manager holds,
 * and the @Before method resets the static panel and toolbox state the tests inspect.
 */
package com.valnonor.sdk.sideview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ssy185.app.sdk.GMTBOX;
import com.ssy185.sdk.common.base.inerface.GmtFeature;
import com.valnonor.sdk.SdkTestBase;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.dialog.ConfirmDialog;
import com.valnonor.sdk.floatwindow.FloatWindowController;
import com.valnonor.sdk.util.MResource;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

public class SidePanelTest extends SdkTestBase {

    @Before
    public void resetPanelAndToolbox() {
        // Clears the statics the tests below assert on, so each test starts from null and zero
        // rather than from what an earlier test left.
        SidePanel.panelLayout = null;
        GMTBOX.activity = null;
        GMTBOX.maxAccelerationSpeed = 0;
        GMTBOX.features = null;
    }

    @Test
    public void floatBallFollowsLoginPermissionAndActivityLifecycle() {
        init();
        factory.adtActivity().onResume(activity);
        // Before login the ball is not shown, even after a resume.
        assertBall(false);

        login("player01", "abc123");
        assertBall(true);

        // A restart after hide puts the ball back.
        FloatWindowController.hide();
        factory.adtActivity().onRestart(activity);
        assertBall(true);

        // With the flag off, a resume leaves the ball hidden. With it back on, a restart shows it
        // again.
        ValnonorSDKAppService.isShowFloat = false;
        factory.adtActivity().onResume(activity);
        assertBall(false);

        ValnonorSDKAppService.isShowFloat = true;
        factory.adtActivity().onRestart(activity);
        assertBall(true);
        View ball = FloatWindowController.ball;
        // Destroy both clears the showing flag and removes the ball view from the window manager.
        factory.adtActivity().onDestroy(activity);
        assertFalse(FloatWindowController.showing);
        assertFalse(windows().contains(ball));
    }

    @Test
    public void ballTapOpensPanelWithUserDataAndMessageDot() {
        loginWithBall();
        View ball = FloatWindowController.ball;
        openPanel();
        assertFalse(FloatWindowController.showing);
        assertFalse(windows().contains(ball));
        // The panel is added as a window of its own in place of the ball.
        assertTrue(windows().contains(SidePanel.panelLayout));
        assertEquals("用户名: player01", text("user_name"));
        assertEquals("平台币: 100.00", text("user_ptb"));
        assertEquals("星    币: 50", text("user_djq"));
        assertEquals(View.VISIBLE, view("red_message").getVisibility());

        view("message_text").performClick();
        assertEquals(View.GONE, view("red_message").getVisibility());
        // Opening messages hides the dot and stores 12 under red_message1. The reopened panel
        // below shows no dot, so the stored value is what keeps it hidden.
        assertEquals(12, activity.getSharedPreferences("user_setting", Context.MODE_PRIVATE).getInt("red_message1", 0));
        assertTrue(windows().contains(MessageListWindow.rootView));

        LinearLayout panel = SidePanel.panelLayout;
        // Close also removes the message window opened from the panel, not just the panel.
        view("close").performClick();
        assertNull(SidePanel.instance);
        assertFalse(windows().contains(panel));
        assertFalse(windows().contains(MessageListWindow.rootView));
        assertBall(true);

        openPanel();
        assertEquals(View.GONE, view("red_message").getVisibility());
        panel = SidePanel.panelLayout;
        // Back on the panel itself closes it the same way close does.
        view("back").performClick();
        assertFalse(windows().contains(panel));
        assertBall(true);
    }

    @Test
    public void speedRowInitsToolboxOnceThenAppliesFeaturesAfterOneSecond() {
        loginWithBall();
        openPanel();
        assertEquals(View.VISIBLE, view("speed_text").getVisibility());
        LinearLayout panel = SidePanel.panelLayout;
        // The toolbox gets the activity at once, but the features are set only later.
        view("speed_text").performClick();
        assertSame(activity, GMTBOX.activity);
        // At 999 ms of looper time nothing has been applied and the panel is still up. One more
        // millisecond makes 1000 ms, when the features are set, the panel closes and the ball
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(GMTBOX.features);
        assertTrue(windows().contains(panel));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(5.0f, GMTBOX.maxAccelerationSpeed, 0f);
        assertArrayEquals(new GmtFeature[]{GmtFeature.SPEED, GmtFeature.PIP, GmtFeature.SIMULATE_CLICK},
                GMTBOX.features);
        assertNull(SidePanel.instance);
        assertFalse(windows().contains(panel));
        assertBall(true);

        // Only the features are reset here, not the toolbox init. After the second tap the
        // activity stays null, so init happened once.
        GMTBOX.activity = null;
        GMTBOX.features = null;
        openPanel();
        view("speed_text").performClick();
        assertNull(GMTBOX.activity);
        // No looper time runs between the tap and these assertions, so on a second tap the
        // features and the ball come back without the one-second wait.
        assertEquals(3, GMTBOX.features.length);
        assertBall(true);
    }

    @Test
    public void closingThePanelWithinTheSpeedSecondCancelsTheFeatures() {
        loginWithBall();
        openPanel();
        view("speed_text").performClick();
        view("close").performClick();
        // Closing the panel before the second is up means the delayed step never sets the
        // features.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(GMTBOX.features);
        assertBall(true);
    }

    @Test
    public void hideFloatConfirmHidesBallForGood() {
        loginWithBall();
        openPanel();
        LinearLayout panel = SidePanel.panelLayout;
        view("gone_float").performClick();
        // Confirming turns the flag off, so later resumes and restarts leave the ball hidden too.
        confirm("隐藏后本次游戏中不再显示悬浮球，确定隐藏吗？");
        assertFalse(ValnonorSDKAppService.isShowFloat);
        assertNull(SidePanel.instance);
        assertFalse(windows().contains(panel));
        assertBall(false);
    }

    @Test
    public void quickLoginToggleIsSavedAndHonouredByTheNextLogin() {
        loginWithBall();
        openPanel();
        ImageView toggle = (ImageView) view("quick_open_close");
        // The toggle starts closed. Each tap flips the icon and the stored setting. The third tap
        // leaves it on before the panel closes.
        assertEquals(drawable("valnonor_safe_close"), shownResource(toggle));
        toggle.performClick();
        assertEquals(drawable("valnonor_safe_open"), shownResource(toggle));
        assertTrue(activity.getSharedPreferences("user_setting", Context.MODE_PRIVATE).getBoolean("isquicklogin", false));
        toggle.performClick();
        assertEquals(drawable("valnonor_safe_close"), shownResource(toggle));
        // The default of true makes sure a false was really stored, not merely missing.
        assertFalse(activity.getSharedPreferences("user_setting", Context.MODE_PRIVATE).getBoolean("isquicklogin", true));
        toggle.performClick();
        view("close").performClick();

        factory.adtUser().logout(activity);
        assertTrue(ValnonorSDKAppService.isSwitchAccount);
        // Logout sets the switch flag, and clearing it lets the next login behave as a first login
        // of a session.
        ValnonorSDKAppService.isSwitchAccount = false; // as in a fresh session: the switch no longer applies
        events.clear();
        int dialogs = ShadowDialog.getShownDialogs().size();
        factory.adtUser().login(activity);
        waitForEvent("login");
        assertEquals(List.of("login success 10001 player01"), events);
        // Login succeeds with the saved account and no new dialog is shown, because quick login is
        // on.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void coinRefreshFetchesMainDataAgainIntoTheSamePanel() {
        loginWithBall();
        openPanel();
        LinearLayout panel = SidePanel.panelLayout;
        TextView ptb = (TextView) view("user_ptb");
        // The texts are blanked first, so the wait below passes only once the refresh has written
        // them again.
        ptb.setText("");
        ((TextView) view("user_djq")).setText("");
        view("ptb_refer").performClick();
        waitFor(() -> ptb.getText().toString().equals("平台币: 100.00"));
        assertEquals("星    币: 50", text("user_djq"));
        assertSame(panel, SidePanel.panelLayout);
        // Exactly one window holds a user_ptb view, so the refresh refilled the open panel instead
        // of adding a second one.
        assertEquals(1, windows().stream().filter(v -> v.findViewById(id("user_ptb")) != null).count());
    }

    @Test
    public void switchAccountLogsOutAndBallStaysHiddenAfterClose() {
        loginWithBall();
        openPanel();
        events.clear();
        view("switch_text").performClick();
        // Switching account logs out at once through the host's logout callback.
        assertEquals(List.of("logout success"), events);
        assertFalse(ValnonorSDKAppService.isLogin);
        assertTrue(ValnonorSDKAppService.isSwitchAccount);

        LinearLayout panel = SidePanel.panelLayout;
        view("back").performClick();
        assertFalse(windows().contains(panel));
        // After switching account the user is logged out, so closing the panel does not bring the
        // ball back.
        assertBall(false);
    }

    @Test
    public void taskRowWithoutGoldCentreAsksThenReportsMissingPlatformApp() {
        loginWithBall();
        openPanel();
        view("task_text").performClick();
        // Robolectric has no platform app installed, so after confirming there is only a toast and
        // no activity starts.
        confirm("任务需在平台APP中完成，是否前往？");
        assertEquals("未安装平台app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedMainDataLeavesNoPanel() {
        loginWithBall();
        // A bad token makes the main-data request fail.
        ValnonorSDKAppService.userInfo.token = "bad";
        FloatWindowController.ball.performClick();
        // Waiting on the serial executor guarantees the failed request has posted its result
        // before the asserts. The @Before reset makes the null panel check meaningful.
        finishPendingTasks();
        assertNull(SidePanel.panelLayout);
        // The instance exists after a failed load, but it holds no result.
        assertNull(SidePanel.instance.getResult());
    }

    private void loginWithBall() {
        login("player01", "abc123");
        factory.adtActivity().onResume(activity);
        assertBall(true);
    }

    /** Taps the ball and waits until the panel's main data is shown. */
    private void openPanel() {
        FloatWindowController.ball.performClick();
        waitFor(() -> SidePanel.instance != null && SidePanel.instance.getResult() != null);
    }

    /** Runs one more task on AsyncTask's serial executor, so every task queued before has posted its result. */
    private void finishPendingTasks() {
        // A one-element array lets onPostExecute change a value the lambda below can read.
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    /**
     * Checks the latest dialog is a showing confirm dialog with this message and presses its
     * positive button. Idling the main looper then runs the work the click posted, after which the
     * dialog must be closed.
     */
    private void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf((AlertDialog) dialog).getMessage().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private void assertBall(boolean shown) {
        // The flag and the ball's actual presence in the window manager must agree. A null ball
        // counts as not shown.
        assertEquals(shown, FloatWindowController.showing);
        assertEquals(shown, FloatWindowController.ball != null && windows().contains(FloatWindowController.ball));
    }

    private List<View> windows() {
        // Lists the views added through the activity's window manager, as tracked by the
        // Robolectric shadow.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private View view(String name) {
        return find(SidePanel.panelLayout, name);
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private int drawable(String name) {
        return MResource.getIdByName(activity, "drawable", name);
    }

    /**
     * Gives the resource id the image's drawable was created from, which is compared with ids
     * looked up by name.
     */
    private int shownResource(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
