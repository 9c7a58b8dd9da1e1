/*
 * Robolectric tests that drive the side panel's pages through real clicks after a login and a tap
 * on the float ball. Pages opened from the panel stack up in SidePanel.instance.views, and the
 * last entry is the one on top. Each test checks that back removes only the top page and close
 * removes every page, the panel and its instance. They also check what the pages show, the URLs
 * their web views load, and the toasts, clipboard text, intents and dialogs they produce. State is
 * shared through statics: SidePanel.instance, each window's rootView or instance,
 * FloatWindowController and UConstants.BASE_URL.
 */
package com.valnonor.sdk.sideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quicksdk.entity.GameRoleInfo;
import com.valnonor.platform.PlatformServer;
import com.valnonor.sdk.SdkTestBase;
import com.valnonor.sdk.domain.MainfragmentResult;
import com.valnonor.sdk.domain.TextDialog;
import com.valnonor.sdk.floatwindow.FloatWindowController;
import com.valnonor.sdk.util.Md5Util;
import com.valnonor.sdk.util.UConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class PanelPagesTest extends SdkTestBase {

    /**
     * Resuming the activity after login puts the ball on screen so it can be clicked. The wait
     * ends only once the panel's main data has arrived, so assertions that follow can read
     * filled-in views.
     */
    private void openPanel() {
        login("player01", "abc123");
        factory.adtActivity().onResume(activity);
        FloatWindowController.ball.performClick();
        waitFor(() -> SidePanel.instance != null && SidePanel.instance.result != null);
    }

    /**
     * Only the pages opened from the panel are in this list, not the panel itself. The gift test
     * sees one entry after a row click and none after back.
     */
    private List<LinearLayout> pages() {
        return SidePanel.instance.views;
    }

    /**
     * On an empty stack this asks for index -1, which List.get rejects with an
     * IndexOutOfBoundsException.
     */
    private LinearLayout top() {
        return pages().get(pages().size() - 1);
    }

    /**
     * A view that is not a TextView fails with a ClassCastException rather than an assertion
     * message.
     */
    private String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /**
     * Reads the last URL the top page's web view was asked to load, as recorded by the Robolectric
     * shadow. It gives null if nothing was loaded.
     */
    private String topUrl() {
        return shadowOf((WebView) find(top(), "webview")).getLastLoadedUrl();
    }

    /**
     * Polls the latest toast only, so a matching toast followed by another one is missed.
     * text.equals tolerates a null latest toast.
     */
    private void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper for a while, long enough for a loopback request to answer. */
    private void settle() {
        // Five rounds of 100 ms looper time plus 100 ms real sleep. The sleep lets a background
        // request reach the loopback server, and the idle delivers whatever that request posted
        // back to the main thread.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure instead of swallowing it.
                throw new AssertionError(e);
            }
        }
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so calling this before anything was copied
        // fails with a NullPointerException.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void backPopsOnlyTheTopPageAndCloseRemovesEveryPageAndThePanel() {
        openPanel();
        LinearLayout panel = SidePanel.panelLayout;
        // The settings row opens a page directly, so it becomes the first and only entry on the
        // stack.
        SidePanel.instance.pageSetting.performClick();
        LinearLayout setting = SettingPage.rootView;
        assertEquals(1, pages().size());
        assertSame(setting, top());
        assertEquals("用户名: player01", text(setting, "setting_username"));
        assertEquals("未绑定手机", text(setting, "setting_phone"));

        find(setting, "bind_phone").performClick();
        LinearLayout bind = PhoneBindWindow.rootView;
        assertSame(bind, top());
        assertEquals(2, pages().size());
        assertEquals("当前用户名: player01", text(bind, "username"));

        // The list shrinks at once, but detaching the view is waited for, because the page may
        // leave its window after the click returns.
        find(bind, "back").performClick();
        waitFor(() -> bind.getParent() == null);
        assertEquals(1, pages().size());
        assertSame(setting, top());
        assertNotNull(setting.getParent());
        assertNotNull(panel.getParent());
        // The ball stays hidden as long as the panel is open, even after a page is popped.
        assertFalse(FloatWindowController.showing);

        find(setting, "bind_phone").performClick();
        LinearLayout bind2 = PhoneBindWindow.rootView;
        assertEquals(2, pages().size());
        // Close from the second page clears SidePanel.instance at once. The three views are then
        // waited on until each is detached, and the ball comes back.
        find(bind2, "close").performClick();
        assertNull(SidePanel.instance);
        waitFor(() -> bind2.getParent() == null && setting.getParent() == null && panel.getParent() == null);
        assertTrue(FloatWindowController.showing);
        assertNotNull(FloatWindowController.ball.getParent());
    }

    @Test
    public void phoneBindingSendsCodeAndBindsMaskedPhone() {
        // A platform of its own: the binding it stores must not reach other tests.
        PlatformServer own = PlatformServer.start();
        try {
            // Set before openPanel so that every request the panel and its pages make goes to this
            // server.
            UConstants.BASE_URL = own.url();
            openPanel();
            SidePanel.instance.pageSetting.performClick();
            LinearLayout setting = SettingPage.rootView;
            find(setting, "bind_phone").performClick();
            PhoneBindWindow pb = PhoneBindWindow.instance;
            // The country-code view is clicked only after it is attached to a window, because its
            // popup is opened from it.
            waitFor(() -> pb.addrsText.isAttachedToWindow());

            pb.addrsText.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertSame(pb.addrsPopup, popup);
            assertTrue(popup.isShowing());
            // Picking the second entry both sets the code text and dismisses the popup.
            popup.getContentView().findViewById(id("tv_arrds2")).performClick();
            assertEquals("+852", pb.addrsText.getText().toString());
            assertFalse(popup.isShowing());

            // With an empty phone field the button only toasts a prompt. Settling afterwards shows
            // that no further toast came and the button stayed enabled, so no request or countdown
            // started.
            pb.sendCodeButton.performClick();
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
            int toasts = ShadowToast.shownToastCount();
            settle();
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertTrue(pb.sendCodeButton.isEnabled());

            String phone = "13812345678";
            pb.phoneEdit.setText(phone);
            pb.sendCodeButton.performClick();
            waitToast("获取验证码成功,请查看手机!");
            waitFor(() -> !pb.sendCodeButton.isEnabled());
            assertTrue(pb.sendCodeButton.getText().toString().endsWith("秒后重发"));
            // Reads the code the test server stored for this phone, so the test does not need to
            // know how codes are made.
            String code = own.smsCode(phone);
            assertNotNull(code);

            find(PhoneBindWindow.rootView, "sumbit").performClick();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            // Picks a code that is surely wrong. If the server's code is 000000 this sends 111111,
            // otherwise it sends 000000.
            pb.codeEdit.setText("000000".equals(code) ? "111111" : "000000");
            find(PhoneBindWindow.rootView, "sumbit").performClick();
            waitToast("验证码错误");
            // A rejected code keeps the bind page open and leaves the settings text unchanged.
            assertEquals(2, pages().size());
            assertEquals("未绑定手机", text(setting, "setting_phone"));

            pb.codeEdit.setText(code);
            LinearLayout bindRoot = PhoneBindWindow.rootView;
            find(bindRoot, "sumbit").performClick();
            waitToast("绑定成功");
            assertEquals(1, pages().size());
            assertSame(setting, top());
            // The mask keeps the first three and last four digits of 13812345678, giving
            // 138****5678.
            assertEquals("已绑定手机: 138****5678", text(setting, "setting_phone"));
            waitFor(() -> bindRoot.getParent() == null);

            MainfragmentResult before = SidePanel.instance.result;
            SidePanel.instance.ptbRefresh.performClick();
            // Refresh replaces the result object, so the check compares references.
            waitFor(() -> SidePanel.instance.result != before);
            MainfragmentResult.CBean.UinfoBean uinfo = SidePanel.instance.result.getC().getUinfo();
            assertEquals("138****5678", uinfo.getPhone());
            assertEquals("1", uinfo.getMobile());

            // 61 seconds of looper time lets the resend countdown run out, which re-enables the
            // button with its reset label.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(pb.sendCodeButton.isEnabled());
            assertEquals("重新获取", pb.sendCodeButton.getText().toString());
        } finally {
            // The server is stopped even when an assertion fails.
            own.stop();
        }
    }

    @Test
    public void activitiesListTheNewsAndAnItemOpensItsUrl() {
        openPanel();
        SidePanel.instance.activityText.performClick();
        assertSame(NewsWindow.rootView, top());
        ListView list = NewsWindow.instance.listView;
        // The panel's fixture news list has two items, and building row 0 shows the title and date
        // fields the adapter fills.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("冬季版本更新公告", text(row, "title"));
        assertEquals("2026-12-01", text(row, "time"));

        // The arguments are the row view, its position and its id. Item 1 opens its URL as a
        // second page on top of the news list.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(2, pages().size());
        assertEquals("新服开启活动", text(top(), "title"));
        assertEquals("http://sdk.vendor-portal.example/news/11", topUrl());

        find(top(), "back").performClick();
        assertEquals(1, pages().size());
        assertSame(NewsWindow.rootView, top());
    }

    @Test
    public void messagesLoadPageByPageAndAnItemShowsItsContent() {
        openPanel();
        SidePanel.instance.messageText.performClick();
        MessageListWindow window = MessageListWindow.instance;
        assertSame(MessageListWindow.rootView, top());
        // The first load fills five messages, and the flag shows that more pages remain.
        waitFor(() -> window.messages.size() == 5);
        assertEquals(5, window.listView.getAdapter().getCount());
        assertFalse(window.allLoaded);

        // Advancing the page by hand and loading again appends the next page to the same list,
        // giving 7 in total, after which nothing is left to load.
        window.page++;
        window.loadMessages();
        waitFor(() -> window.messages.size() == 7);
        assertTrue(window.allLoaded);
        assertEquals(7, window.listView.getAdapter().getCount());
        assertEquals("客服时间调整", ((TextView) find(window.listView.getAdapter().getView(6, null, window.listView), "title"))
                .getText().toString());

        // A null view is passed because only the position is needed to pick message 6, the last
        // one.
        window.listView.performItemClick(null, 6, 6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextDialog);
        assertTrue(dialog.isShowing());
        assertEquals("客服在线时间为每日9:00至22:00。", shadowOf((AlertDialog) dialog).getMessage().toString());
        // The message dialog cannot be dismissed by back or an outside touch.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void customerServiceOffersQqWechatDialRoleCopyAndWebPages() {
        openPanel();
        SidePanel.instance.kefuText.performClick();
        LinearLayout kefu = CustomerServiceWindow.rootView;
        assertSame(kefu, top());
        assertEquals("客服QQ:800012345", text(kefu, "qq_text"));
        assertEquals("投诉电话:400-800-1234", text(kefu, "tel_text"));
        assertEquals("微信号  (valnonor_kf)", text(kefu, "wx_text"));

        find(kefu, "qq_text").performClick();
        // No QQ app is installed under Robolectric, so the tap ends in a toast.
        assertEquals("未安装手机qq", ShadowToast.getTextOfLatestToast());

        find(kefu, "wx_text").performClick();
        // Only the id inside the parentheses is copied.
        assertEquals("valnonor_kf", clipboard());

        find(kefu, "tel_text").performClick();
        // Robolectric records the dial intent instead of starting it.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        find(kefu, "role_copy").performClick();
        // Before any role is set, copying role info fails with a toast and nothing is copied.
        assertEquals("获取信息失败,请从游戏中获取", ShadowToast.getTextOfLatestToast());
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("一区");
        role.setGameRoleID("r100");
        role.setGameRoleName("勇者");
        role.setGameUserLevel("30");
        // Setting the role through the adapter is what the copy button reads back.
        factory.adtUser().setGameRoleInfo(activity, role);
        find(kefu, "role_copy").performClick();
        // The copied text joins the game name and id, the five role fields and the account name
        // twice, one field per line.
        assertEquals("游戏名:演示游戏\n游戏id:2001\n区服id:s1\n区服名:一区\n角色id:r100\n角色名:勇者\n角色等级:30\n"
                + "账号:player01\n小号:player01", clipboard());

        find(kefu, "fankui").performClick();
        assertEquals(2, pages().size());
        String url = topUrl();
        // The login time is the only variable part. It is cut out from after the prefix up to
        // "&sign=", and the expected signature is then rebuilt from it. That signature hashes
        // username, app key and time in an order that differs from the URL.
        String prefix = UConstants.WEBVIEW_FEEDBACK + "?gameid=2001&username=player01&logintime=";
        assertTrue(url, url.startsWith(prefix) && url.endsWith("&device=android"));
        String time = url.substring(prefix.length(), url.indexOf("&sign="));
        assertTrue(url, url.contains("&sign=" + Md5Util.md5("username=player01&appkey=APP_KEY_PLACEHOLDER&logintime=" + time)));

        find(top(), "back").performClick();
        assertSame(kefu, top());
        find(kefu, "jump_promble").performClick();
        assertEquals(2, pages().size());
        assertEquals("常见问题", text(top(), "title"));
        // The FAQ page's URL carries only the username.
        assertEquals("https://sdk.vendor-portal.example/appview/server/index?username=player01", topUrl());
    }

    @Test
    public void giftCouponRebateAndChargeOpenTheUsersPages() {
        openPanel();
        TextView[] rows = {SidePanel.instance.giftText, SidePanel.instance.couponText,
                SidePanel.instance.fanliText, SidePanel.instance.chargePtb};
        String[] bases = {UConstants.WEBVIEW_GIFT, UConstants.WEBVIEW_COUPON, UConstants.WEBVIEW_REBATE,
                UConstants.WEBVIEW_CHARGE};
        String[] titles = {"礼包", "代金券", "返利", "充值平台币"};
        // These four rows open one page each straight from the panel, so the stack goes from 0 to
        // 1 and back to 0. The title passed to each assertion names the row that failed.
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(titles[i], 1, pages().size());
            assertEquals(titles[i], text(top(), "title"));
            assertEquals(bases[i] + "?username=player01&gameid=2001", topUrl());
            find(top(), "back").performClick();
            assertEquals(0, pages().size());
        }
    }
}
