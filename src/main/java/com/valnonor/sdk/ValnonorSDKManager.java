/*
 * Runs the SDK's account, float-ball and payment flows for the adapters. One shared instance is
 * built by the first getInstance call; building it reads the screen orientation and sends the init
 * request on a background AsyncTask. On success the init answer fills the service fields in the
 * shared app state and tells the listener; on failure the instance is dropped. Login either
 * replays the saved token or shows the password dialog, and a successful login stores the user in
 * the shared state and preferences and then refreshes the float ball. Login, init and pay results
 * come back on the main thread through the listeners passed in.
 */
package com.valnonor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ssy185.app.sdk.GMTBOX;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.LogoutcallBack;
import com.valnonor.sdk.domain.OnInstanceLinstener;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnLogoutListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PayDataReuslt;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.domain.ResultCode;
import com.valnonor.sdk.floatwindow.FloatWindowController;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.Logger;

import static com.valnonor.sdk.util.MResource.getIdByName;

public class ValnonorSDKManager {
    /**
     * getInstance sets this, and a failed init sets it back to null.
     */
    public static ValnonorSDKManager instance;
    public Activity activity;
    /**
     * Told once init succeeds; a later getInstance call keeps this first listener.
     */
    public OnInstanceLinstener linstener;

    public ValnonorSDKManager(Activity activity, OnInstanceLinstener linstener) {
        this.activity = activity;
        this.linstener = linstener;
        // The constructor starts the init request at once, so every new manager sends one request.
        initSdk();
    }

    /**
     * Called when the application starts: reads the game's ids from the manifest's meta-data and
     * the saved quick-login setting.
     */
    public static void InitMessage(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null" and an integer value into
            // its digits. Missing metaData throws a NullPointerException, which the catch does not
            // handle.
            ValnonorSDKAppService.appId = String.valueOf(info.metaData.get("VALNONOR_APPID"));
            ValnonorSDKAppService.gameId = String.valueOf(info.metaData.get("VALNONOR_GAMEID"));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.msg("读取游戏参数失败: " + e);
        }
        // Read from the same preference file that a successful login later writes the username and
        // token into; the default is off.
        ValnonorSDKAppService.isQuickLogin = application.getSharedPreferences("user_setting", Context.MODE_PRIVATE).getBoolean("isquicklogin", false);
    }

    /**
     * The first call asks the platform for the game's service info and then tells the listener;
     * a failed request drops the instance, so the next call asks again. A later call with an
     * activity only takes that activity.
     */
    public static ValnonorSDKManager getInstance(Activity activity, OnInstanceLinstener linstener) {
        if (instance == null) {
            instance = new ValnonorSDKManager(activity, linstener);
        } else if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    public void initSdk() {
        // Orientation is read once, from the activity given when the instance is built.
        ValnonorSDKAppService.isLandscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            public ResultCode doInBackground(Void... params) {
                return ApiClient.getInstance(activity).init();
            }

            @Override
            public void onPostExecute(ResultCode result) {
                // Code 1 is success; a null result is logged as a network error.
                if (result != null && result.code == 1) {
                    ValnonorSDKAppService.cpsId = text(result.data, "cpsid");
                    ValnonorSDKAppService.serviceQq = text(result.data, "qq");
                    ValnonorSDKAppService.serviceWechat = text(result.data, "wechat");
                    ValnonorSDKAppService.rebateServiceUrl = text(result.data, "rebate_url");
                    ValnonorSDKAppService.complaintPhone = text(result.data, "tel");
                    // The listener runs on the main thread, only on success and after every
                    // service field is set.
                    linstener.InstanceSuccess();
                } else {
                    Logger.msg("初始化失败: " + (result == null ? "网络错误" : result.msg));
                    // Clearing the instance makes the next getInstance build a new manager and
                    // send init again.
                    instance = null;
                }
            }
        }.execute();
    }

    public static String text(JsonObject data, String key) {
        // Gives an empty string for a null block, a missing key or a JSON null, so {"qq":null}
        // gives "" for qq; any other value is read as a string.
        return data == null || !data.has(key) || data.get(key).isJsonNull() ? "" : data.get(key).getAsString();
    }

    public static void WmInit(Activity activity) {
        GMTBOX.init(activity);
    }

    /**
     * Logs in with the saved account when quick login is on and the account was not switched,
     * else through the login dialog.
     */
    public void login(OnLoginListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        String username = prefs.getString("username", "");
        // Quick login needs the saved setting on, isSwitchAccount off and a saved username. Logout
        // sets isSwitchAccount, so later logins show the dialog until something clears it.
        if (ValnonorSDKAppService.isQuickLogin && !ValnonorSDKAppService.isSwitchAccount && !username.equals("")) {
            // A token login passes no password and no dialog, and the null dialog tells LoginTask
            // to fall back to the dialog on failure.
            new LoginTask(username, null, prefs.getString("token", ""), listener, null).execute();
        } else {
            showLoginDialog(listener);
        }
    }

    public void showLoginDialog(final OnLoginListener listener) {
        View view = LayoutInflater.from(activity).inflate(getIdByName(activity, "layout", "valnonor_login"), null);
        final EditText accountEdit = view.findViewById(getIdByName(activity, "id", "account_et"));
        final EditText passwordEdit = view.findViewById(getIdByName(activity, "id", "password_et"));
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("账号登录").setView(view)
                .setCancelable(false).create();
        view.findViewById(getIdByName(activity, "id", "login_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed, but the password is sent exactly as typed.
                String account = accountEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString();
                if (account.equals("")) {
                    Toast.makeText(activity, "请输入账号", Toast.LENGTH_LONG).show();
                    return;
                }
                if (password.equals("")) {
                    Toast.makeText(activity, "请输入密码", Toast.LENGTH_LONG).show();
                    return;
                }
                // Passing the dialog marks this as a password login, and the task dismisses the
                // dialog on either outcome.
                new LoginTask(account, password, null, listener, dialog).execute();
            }
        });
        dialog.show();
    }

    /**
     * Logs in with the password, or with the saved token when there is no dialog (quick login).
     * A failed quick login falls back to the dialog.
     */
    public class LoginTask extends AsyncTask<Void, Void, ResultCode> {
        public String username, password, token;
        public OnLoginListener listener;
        public AlertDialog dialog;

        public LoginTask(String username, String password, String token, OnLoginListener listener, AlertDialog dialog) {
            this.username = username;
            this.password = password;
            this.token = token;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public ResultCode doInBackground(Void... voids) {
            return ApiClient.getInstance(activity).login(username, password, token);
        }

        @Override
        public void onPostExecute(ResultCode result) {
            if (result != null && result.code == 1) {
                // Gson maps the data block onto LogincallBack by field name: uid, username, token,
                // age and realName.
                LogincallBack callBack = ApiClient.getInstance(activity).gson.fromJson(result.data, LogincallBack.class);
                ValnonorSDKAppService.userInfo = callBack;
                ValnonorSDKAppService.isLogin = true;
                // commit writes synchronously, so the username and token are saved before the
                // listener runs and can serve the next quick login.
                activity.getSharedPreferences("user_setting", Context.MODE_PRIVATE).edit().putString("username", callBack.username)
                        .putString("token", callBack.token).commit();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Refresh comes after isLogin is set, so the ball can appear in the tracked
                // activity.
                FloatWindowController.refresh();
                listener.loginSuccess(callBack);
            } else if (dialog == null) {
                // A failed token login shows the password dialog instead of reporting an error, so
                // the listener hears nothing yet.
                showLoginDialog(listener);
            } else {
                // A failed password login closes the dialog and reports the server message, or the
                // network-error text when the result is null.
                dialog.dismiss();
                LoginErrorMsg error = new LoginErrorMsg();
                error.msg = result == null ? "网络错误" : result.msg;
                listener.loginError(error);
            }
        }
    }

    /**
     * Logout is local only: no request is sent and the listener always gets success. The shared
     * user stays in place and only its name is copied.
     */
    public void logout(OnLogoutListener listener) {
        ValnonorSDKAppService.isLogin = false;
        ValnonorSDKAppService.isSwitchAccount = true;
        FloatWindowController.refresh();
        LogoutcallBack callBack = new LogoutcallBack();
        callBack.username = ValnonorSDKAppService.userInfo == null ? null : ValnonorSDKAppService.userInfo.username;
        listener.logoutSuccess(callBack);
    }

    /**
     * Shows the float ball in this activity while logged in; the listener is told when the panel
     * switches the account.
     */
    public void showFloatView(OnLogoutListener listener) {
        // The listener goes into the controller's static field and replaces any earlier one.
        FloatWindowController.instance = listener;
        FloatWindowController.show(activity);
    }

    public void ReStartServer() {
        FloatWindowController.refresh();
    }

    public void recycle() {
        // The ball is removed and the activity forgotten, so a later refresh adds nothing until
        // show is given an activity.
        FloatWindowController.hide();
        FloatWindowController.activity = null;
    }

    /**
     * Posts the order to the platform, which answers whether it is paid.
     */
    public void showPay(final Activity activity, final String roleId, final String amount, final String serverId,
                        final String goodsName, final String goodsDesc, final String cpOrderId, final String sign,
                        final OnPaymentListener listener) {
        // The pay request runs on a background thread, and its answer reaches the listener on the
        // main thread.
        new AsyncTask<Void, Void, PayDataReuslt>() {
            @Override
            public PayDataReuslt doInBackground(Void... params) {
                return ApiClient.getInstance(activity).pay(roleId, amount, serverId, goodsName, goodsDesc, cpOrderId, sign);
            }

            @Override
            public void onPostExecute(PayDataReuslt result) {
                if (result != null && result.getCode() == 1) {
                    // The success info carries no fields.
                    listener.paymentSuccess(new PaymentCallbackInfo());
                } else {
                    PaymentErrorMsg error = new PaymentErrorMsg();
                    // A null result is reported as a network error.
                    error.msg = result == null ? "网络错误" : result.getMsg();
                    listener.paymentError(error);
                }
            }
        }.execute();
    }
}
