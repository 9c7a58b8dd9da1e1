/*
 * Keeps at most one ball view on one activity's window, all in static fields shared by the whole
 * process. show switches the tracked activity, refresh adds or removes the ball according to the
 * shared login and float flags, and hide removes it. The showing flag guards against adding the
 * view twice or removing a view that is not attached.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.HamePageMessage;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.sideview.SidePanel;
import com.valnonor.sdk.util.MResource;

/**
 * The float ball on the game's window. It shows while the user is logged in (isLogin) and the
 * ball is allowed (isShowFloat); a tap hides it and opens the side panel, and the panel brings it
 * back when it closes with a message.
 */
public class FloatWindowController {
    /** The logout listener that showFloatView handed in. */
    public static OnLogoutListener instance;
    public static Activity activity;
    public static TextView ball;
    public static boolean showing = false;

    public static void show(Activity act) {
        // Switching activity first removes the ball from the old window and drops it, so a new
        // ball is built with the new activity's context.
        if (act != activity) {
            hide();
            activity = act;
            ball = null;
        }
        refresh();
    }

    public static void refresh() {
        // Either flag being off wins: the ball is removed even when no activity is tracked, and
        // hide does nothing if the ball is not showing.
        if (!ValnonorSDKAppService.isLogin || !ValnonorSDKAppService.isShowFloat) {
            hide();
            return;
        }
        // Already attached, or no activity yet, so there is nothing to add.
        if (showing || activity == null) {
            return;
        }
        if (ball == null) {
            ball = new TextView(activity);
            ball.setBackgroundResource(MResource.getIdByName(activity, "drawable", "valnonor_float_ball"));
            ball.setGravity(Gravity.CENTER);
            ball.setText("菜单");
            ball.setTextColor(0xFF212121);
            ball.setTextSize(16);
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    SidePanel.create(activity, new HamePageMessage() {
                        @Override
                        public void sendMessage(boolean isShowFloat) {
                            // The panel's flag argument is ignored; refresh rereads isShowFloat
                            // from the shared state.
                            refresh();
                        }
                    });
                }
            });
        }
        // Not focusable, so key input still goes to the game's window; the ball sits at the start
        // edge, centered vertically.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        activity.getWindowManager().addView(ball, params);
        showing = true;
    }

    public static void hide() {
        if (showing) {
            // Removes the ball from the same window manager it was added to, and show calls hide
            // before changing activity to keep that pairing.
            activity.getWindowManager().removeView(ball);
            showing = false;
        }
    }
}
