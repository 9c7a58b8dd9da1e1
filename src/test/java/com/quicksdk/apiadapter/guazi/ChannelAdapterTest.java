/*
 * Drives the channel adapter end to end against the local PlatformServer, through the same factory
 * a host uses, and checks what the host's notifiers record in events. Init and login go through
 * the real HTTP client and the login dialog. Event indexes count from the reset state, so 0 is
 * usually init success and 1 the login answer.
 */
package com.quicksdk.apiadapter.guazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.valnonor.sdk.SdkTestBase;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ChannelAdapterTest extends SdkTestBase {

    @Test
    public void applicationStartReadsTheGameIdsAndTheQuickLoginSetting() {
        assertEquals("101", ValnonorSDKAppService.appId);
        assertEquals("2001", ValnonorSDKAppService.gameId);
        assertFalse(ValnonorSDKAppService.isQuickLogin);
        // commit writes the setting synchronously, and running onCreate again makes the service
        // pick up isquicklogin from user_setting.
        activity.getSharedPreferences("user_setting", Context.MODE_PRIVATE).edit().putBoolean("isquicklogin", true).commit();
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(ValnonorSDKAppService.isQuickLogin);
    }

    @Test
    public void resourceLookupWorksAgainInARecreatedActivity() {
        // After destroy and create through the activity adapter, getResId must still agree with a
        // direct lookup in the activity's package.
        factory.adtActivity().onDestroy(activity);
        factory.adtActivity().onCreate(activity);
        assertEquals(MResource.getIdByName(activity, "layout", "home_page"), ActivityAdapter.getResId("home_page", "layout"));
    }

    @Test
    public void initSucceedsOnceThePlatformAnswers() {
        // The server does not serve this path, so init requests fail; after 3 s of looper time no
        // event, not even init failed, is recorded.
        UConstants.BASE_URL = platform.url() + "missing/";
        factory.adtSdk().init(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(events.isEmpty());
        // Once the address is restored a later attempt gets through, so init success arrives
        // without a second init call.
        UConstants.BASE_URL = platform.url();
        waitForEvent("init success");
        assertEquals("800012345", ValnonorSDKAppService.serviceQq);
        assertEquals("400-800-1234", ValnonorSDKAppService.complaintPhone);
    }

    @Test
    public void loginThroughTheDialogGivesTheHostTheUser() {
        login("player01", "abc123");
        // Index 0 is init success; the line gives the uid, then the username.
        assertEquals("login success 10001 player01", events.get(1));
        UserInfo user = factory.adtUser().getUserInfo(activity);
        assertEquals(ValnonorSDKAppService.userInfo.token, user.getToken());
        assertTrue(ValnonorSDKAppService.isLogin);
    }

    @Test
    public void wrongPasswordReportsThePlatformsMessage() {
        login("player01", "wrong");
        // The host gets the platform's message behind a fixed prefix.
        assertEquals("login failed 登录失败，msg： 账号或密码错误", events.get(1));
        assertNull(factory.adtUser().getUserInfo(activity));
        assertFalse(ValnonorSDKAppService.isLogin);
    }

    @Test
    public void emptyLoginFieldsToastWithoutARequest() {
        init();
        factory.adtUser().login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each empty field is caught before any request: one toast per click, only the init event
        // after a second of looper time, and the dialog stays open.
        dialog.findViewById(id("login_btn")).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(id("account_et"))).setText("player01");
        dialog.findViewById(id("login_btn")).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, events.size());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void logoutReportsToTheHostAndSkipsQuickLoginAfterwards() {
        login("player01", "abc123");
        // Quick login is switched on just before logout, yet the next login call still creates a
        // new dialog.
        ValnonorSDKAppService.isQuickLogin = true;
        factory.adtUser().logout(activity);
        assertEquals("logout success", events.get(2));
        assertNull(factory.adtUser().getUserInfo(activity));
        assertFalse(ValnonorSDKAppService.isLogin);

        Dialog first = ShadowDialog.getLatestDialog();
        factory.adtUser().login(activity);
        assertTrue(ShadowDialog.getLatestDialog() != first);
    }

    @Test
    public void payAnswersUnpaidUnlessTheOrderWasMarkedPaid() {
        login("player01", "abc123");
        // cp-1 was never marked paid, so the platform answers unpaid, and the role passed with the
        // order is kept as roleData.
        factory.adtPay().pay(activity, "cp-1", "{}", order("cp-1"), role());
        waitForEvent("pay");
        assertEquals("pay failed cp-1 支付失败，msg: 订单未支付", events.get(2));
        assertEquals("r1", ValnonorSDKAppService.roleData.roleid);

        platform.markPaid("cp-2");
        factory.adtPay().pay(activity, "cp-2", "{\"sign\":\"s\"}", order("cp-2"), role());
        // Waits on the event count, because the prefix pay already matches the earlier failure.
        waitFor(() -> events.size() == 4);
        assertEquals("pay success cp-2", events.get(3));
    }

    @Test
    public void payWithoutAnOrderReportsFailure() {
        login("player01", "abc123");
        factory.adtPay().pay(activity, "cp-3", "{}", order("cp-3"), role());
        waitForEvent("pay");
        // A null order fails at once, without waiting, and its empty order id leaves two spaces in
        // the line.
        factory.adtPay().pay(activity, "cp-4", "{}", null, role());
        assertEquals("pay failed  没有订单信息", events.get(3));
    }

    @Test
    public void realNameInfoFollowsTheLoggedInUser() throws Exception {
        final List<Object> answers = new ArrayList<Object>();
        BaseCallBack callBack = new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                answers.add(args[0]);
            }
        };
        assertTrue(factory.adtExtend().isFunctionSupported(105));
        // Before login the callback is not called at all.
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 105, callBack);
        assertTrue(answers.isEmpty());

        // After logging in as kid02 the callback gets age 12 with real name set. The same call
        // hands Extend plugin type 10086 and a UserInfo whose age is "0" and real name "1".
        login("kid02", "kid123");
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 105, callBack);
        JSONObject json = (JSONObject) answers.get(0);
        assertEquals("10002", json.getString("uid"));
        assertEquals(12, json.getInt("age"));
        assertTrue(json.getBoolean("realName"));
        assertTrue(json.getBoolean("resumeGame"));
        assertEquals(10086, Extend.getInstance().pluginType);
        UserInfo user = (UserInfo) Extend.getInstance().pluginArgs[0];
        assertEquals("0", user.getAge());
        assertEquals("1", user.getRealName());
    }

    @Test
    public void roleInfoIsKeptForTheSdk() {
        login("player01", "abc123");
        // gid comes from game id 2001 and username from the logged-in user, not from the role
        // object.
        factory.adtUser().setGameRoleInfo(activity, role());
        assertEquals("2001", ValnonorSDKAppService.roleData.gid);
        assertEquals("一区", ValnonorSDKAppService.roleData.servername);
        assertEquals("勇者", ValnonorSDKAppService.roleData.roleName);
        assertEquals("player01", ValnonorSDKAppService.roleData.username);
    }

    @Test
    public void exitReportsSuccess() {
        // Exit is reported at once with no init before it, so it is event 0.
        factory.adtSdk().exit(activity);
        assertEquals("exit success", events.get(0));
    }

    private OrderInfo order(String cpOrderId) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderId);
        order.setGoodsName("元宝");
        order.setCount(60);
        order.setAmount(6);
        return order;
    }

    private GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("一区");
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        role.setGameUserLevel("10");
        return role;
    }
}
