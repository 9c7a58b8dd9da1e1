/*
 * Shows an account side panel as a window added through WindowManager, filled from a main-data
 * request, with sub-pages stacked above it in the same window manager. The constructor starts
 * loadUserInfo, whose background fetch, on success, inflates the panel once, wires the speed row
 * and the other views, then fills in user name, balances and avatar; the refresh icon runs that
 * fetch again. The current panel, its window manager, layout params and root layout are static, so
 * the static helpers addPage, popPage, close and dismissWithMessage act on whichever panel create
 * made last. Each entry's red dot is kept in the user_setting preferences and cleared when that
 * entry is opened.
 */
package com.valnonor.sdk.sideview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ssy185.app.sdk.GMTBOX;
import com.ssy185.sdk.common.base.inerface.GmtFeature;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.dialog.ConfirmDialog;
import com.valnonor.sdk.domain.HamePageMessage;
import com.valnonor.sdk.domain.LogoutcallBack;
import com.valnonor.sdk.domain.MainfragmentResult;
import com.valnonor.sdk.floatwindow.FloatWindowController;
import com.valnonor.sdk.util.ApiClient;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.SdkHelper;

import static com.valnonor.sdk.util.MResource.getIdByName;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick handles the menu entries bindViews registers with
 * this; other controls get their own anonymous listeners.
 */
public class SidePanel implements View.OnClickListener {
    /**
     * Set by inflatePanel and used by the static page helpers to add and remove every window, so
     * it holds the values of the panel inflated most recently.
     */
    public static WindowManager windowManager = null;
    public static WindowManager.LayoutParams layoutParams = null;
    public static LinearLayout panelLayout = null;
    /**
     * The panel made by create. close and dismissWithMessage clear it, and the delayed speed task
     * compares against it to skip work for a panel that has already gone.
     */
    public static SidePanel instance = null;
    /**
     * Sub-page layouts in the order they were added; popPage removes the last one, while close and
     * dismissWithMessage remove them all before the panel root.
     */
    public List<LinearLayout> views = new ArrayList<LinearLayout>();
    public static boolean firstOpen = true;

    public ImageView userIcon;
    public ImageView quickToggle;
    public TextView userName;
    public TextView userDjq;
    public TextView userPtb;
    public TextView speedText;
    public TextView switchText;
    public TextView pageSetting;
    public TextView activityText;
    public TextView giftText;
    public TextView couponText;
    public TextView messageText;
    public TextView kefuText;
    public ImageView ptbRefresh;
    public TextView goneFloat;
    public TextView taskText;
    public TextView chargePtb;
    public TextView fanliText;
    public Context context;
    public LayoutInflater inflater;
    public MainfragmentResult result;
    public View redSetting,redActivity,redMessage,redGift,redCoupon,redKefu;
    public Handler handler = new Handler();

    /**
     * Static, so the constructor's write replaces it for every instance, and dismissWithMessage
     * reports to whichever value was set last.
     */
    public static HamePageMessage pageMessage;

    /**
     * Returns before the panel exists: views are created only when the fetch in loadUserInfo
     * succeeds, so fields such as panelLayout may still be null right after create.
     */
    public SidePanel(Context context, HamePageMessage message) {
        this.pageMessage = message;
        this.context = context;

        loadUserInfo();
    }

    /**
     * Fetches main data off the UI thread and applies it in onPostExecute on the UI thread. Any
     * exception yields null, and a null result or a getA other than "1" leaves the panel
     * untouched, so a failed first load shows nothing.
     */
    public void loadUserInfo() {
        new AsyncTask<Void, Void, MainfragmentResult>(){
            @Override
            public MainfragmentResult doInBackground(Void... params) {
                try {
                    return ApiClient.getInstance(context).fetchMainData();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(MainfragmentResult result) {
                super.onPostExecute(result);
                if (getContext() != null && result != null){
                    if (result.getA().equals("1")){
                        // Stored before any views are built because setupSpeedRow,
                        // updateRedMessage and the click handlers all read this.result.
                        SidePanel.this.result = result;

                        // 首次加载时创建面板
                        if (isFirstLoad()) {
                            // The pure-version flag picks the layout: "0" selects the plain
                            // layouts and any other value the alternate ones.
                            inflatePanel(result.getC().getGinfo().getPure_version_android());

                            setupSpeedRow();
                            // Cleared after the build so that later refreshes only update the
                            // text, the avatar and the message dot.
                            firstLoad = false;
                        }

                        // Needs prefs and redMessage, both set in setupSpeedRow, so it must stay
                        // after the first-load block.
                        updateRedMessage();

                        getUserName().setText("用户名: " + ValnonorSDKAppService.userInfo.username);
                        getUserPtb().setText("平台币: " + getResult().getC().getUinfo().getMoney());
                        getUserDjq().setText("星    币: " + getResult().getC().getUinfo().getStarcoin());

                        // The avatar loads only for a non-null, non-empty URL; otherwise the icon
                        // keeps what it showed before.
                        if (getResult().getC().getUinfo().getAvatar() != null && !getResult().getC().getUinfo().getAvatar().equals("")) {
                            SdkHelper.loadAvatar(getResult().getC().getUinfo().getAvatar(), getUserIcon(), 1);
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Shows the message dot when the server's newest id is greater than the id saved on the last
     * message open, with 0 used when nothing is saved. For example, a newest id of 5 shows the dot
     * until the message list is opened and 5 is stored.
     */
    public final void updateRedMessage() {
        if (result.getC().getOther().getLast_new_id() > prefs.getInt("red_message1",0)){
            redMessage.setVisibility(View.VISIBLE);
        }else {
            redMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the speed row, this finds the hide-float and red-dot views and opens prefs, then
     * calls bindViews, which relies on goneFloat having been found here.
     */
    public final void setupSpeedRow() {
        speedText = panelLayout.findViewById(getIdByName(context, "id", "speed_text"));
        // The row is visible only when the server sent a non-empty feature list; a null or empty
        // list hides it.
        speedText.setVisibility(result.getC().getGinfo().getSpped() != null && result.getC().getGinfo().getSpped().size() != 0 ? View.VISIBLE : View.GONE);
        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a click that arrives before any data has been stored.
                if (getResult() == null){
                    return;
                }

                // firstOpen is static, so across all panel instances only the first click in the
                // process runs WmInit. On that click the features are applied 1000 ms later on the
                // main looper, unless this panel has been closed by then. Every later click applies
                // them at once.
                if (isFirstOpen()) {
                    firstOpen = false;
                    ValnonorSDKManager.WmInit(ValnonorSDKManager.getInstance(null,null).activity);
                    // 延迟1秒
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (instance == SidePanel.this)
                                applySpeedFeatures();
                        }
                    }, 1000);
                }else {
                    applySpeedFeatures();
                }
            }
        });

        goneFloat = panelLayout.findViewById(getIdByName(context, "id", "gone_float"));

        redActivity = panelLayout.findViewById(getIdByName(context, "id", "red_activity"));
        redSetting = panelLayout.findViewById(getIdByName(context, "id", "red_setting"));
        redMessage = panelLayout.findViewById(getIdByName(context, "id", "red_message"));
        redGift = panelLayout.findViewById(getIdByName(context, "id", "red_gift"));
        redCoupon = panelLayout.findViewById(getIdByName(context, "id", "red_coupon"));
        redKefu = panelLayout.findViewById(getIdByName(context, "id", "red_kefu"));

        // The first place prefs is set; updateRedMessage and onClick both read it.
        prefs = context.getSharedPreferences("user_setting",Context.MODE_PRIVATE);

        // Each dot defaults to visible until onClick writes its key as false.
        redKefu.setVisibility(prefs.getBoolean("red_kefu",true) ? View.VISIBLE : View.GONE);
        redActivity.setVisibility(prefs.getBoolean("red_activity",true) ? View.VISIBLE : View.GONE);
        redSetting.setVisibility(prefs.getBoolean("red_setting",true) ? View.VISIBLE : View.GONE);
        redGift.setVisibility(prefs.getBoolean("red_gift",true) ? View.VISIBLE : View.GONE);
        redCoupon.setVisibility(prefs.getBoolean("red_coupon",true) ? View.VISIBLE : View.GONE);

        bindViews();
    }

    /**
     * Maps each server feature name to a GmtFeature by index and passes the array to GMTBOX, then
     * closes the panel. A name outside the five cases leaves a null slot at its index; for
     * example, ["speed","x","pip"] gives {SPEED, null, PIP}.
     */
    public final void applySpeedFeatures() {
        GMTBOX.setMaxAccelerationSpeed(result.getC().getGinfo().getJia_ratio());
        GmtFeature[] featureArr = new GmtFeature[result.getC().getGinfo().getSpped().size()];
        for (int i = 0; i < result.getC().getGinfo().getSpped().size(); i++) {
            switch (result.getC().getGinfo().getSpped().get(i)){
                case "speed":
                    featureArr[i] = GmtFeature.SPEED;
                    break;
                case "pip":
                    featureArr[i] = GmtFeature.PIP;
                    break;
                case "click":
                    featureArr[i] = GmtFeature.SIMULATE_CLICK;
                    break;
                case "screen":
                    featureArr[i] = GmtFeature.SCREEN_RECORD;
                    break;
                case "remote":
                    featureArr[i] = GmtFeature.SIMULATE_CLICK_REMOTE_PLAN;
                    break;
            }
        }
        GMTBOX.openBox(featureArr);
        // Removes all panel windows, reports false to pageMessage and clears instance.
        dismissWithMessage();
    }

    /**
     * Called once per inflate, from setupSpeedRow. Back and close both dismiss the whole panel
     * with a message, and the menu entries go to onClick.
     */
    public void bindViews() {
        panelLayout.findViewById(getIdByName(context, "id", "back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithMessage();
            }
        });
        panelLayout.findViewById(getIdByName(context, "id", "close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithMessage();
            }
        });

        userName = panelLayout.findViewById(getIdByName(context, "id", "user_name"));
        userDjq = panelLayout.findViewById(getIdByName(context, "id", "user_djq"));
        userPtb = panelLayout.findViewById(getIdByName(context, "id", "user_ptb"));
        userIcon = panelLayout.findViewById(getIdByName(context, "id", "user_icon"));

        quickToggle = panelLayout.findViewById(getIdByName(context, "id", "quick_open_close"));

        // The icon shows the process-wide quick-login flag as it stands when the panel is built.
        quickToggle.setImageResource(getIdByName(context,"drawable", ValnonorSDKAppService.isQuickLogin ? "valnonor_safe_open" : "valnonor_safe_close"));
        goneFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int argument is passed to ConfirmDialog; this dialog passes 0, while the
                // task dialog in onClick passes 1.
                AlertDialog alertDialog = new ConfirmDialog(getContext(), new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // This path uses close(), so pageMessage is not told. The float window is
                        // hidden and isShowFloat is set to false.
                        ValnonorSDKAppService.isShowFloat = false;
                        FloatWindowController.hide();
                        close();
                    }
                },0);
                alertDialog.show();
                // Clearing these flags lets the dialog window take key focus and the input method.
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // With both off, the dialog can only be left through its own buttons.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
            }
        });
        quickToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getContext().getSharedPreferences("user_setting",Context.MODE_PRIVATE).edit();
                if (ValnonorSDKAppService.isQuickLogin){
                    ValnonorSDKAppService.isQuickLogin = false;
                    getQuickToggle().setImageResource(getIdByName(getContext(),"drawable","valnonor_safe_close"));
                }else {
                    ValnonorSDKAppService.isQuickLogin = true;
                    getQuickToggle().setImageResource(getIdByName(getContext(),"drawable","valnonor_safe_open"));
                }
                // The new state of isQuickLogin is saved as isquicklogin in the user_setting file,
                // the same file as the red-dot flags.
                editor.putBoolean("isquicklogin", ValnonorSDKAppService.isQuickLogin).commit();
            }
        });

        switchText = panelLayout.findViewById(getIdByName(context, "id", "switch_text"));
        switchText.setOnClickListener(this);

        ptbRefresh = panelLayout.findViewById(getIdByName(context, "id", "ptb_refer"));
        ptbRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the icon twice, from 0 to 720 degrees about its centre, over 1500 ms;
                // fillAfter keeps the final angle.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,            Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1500);
                //动画重复次数
                rotateAnimation.setRepeatCount(0);
                rotateAnimation.setFillAfter(true);
                /**
                 * 设置动画减速
                 */
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                getPtbRefresh().setAnimation(rotateAnimation);
                getPtbRefresh().startAnimation(rotateAnimation);

                // Runs the fetch again; since firstLoad is already false, only the text, the
                // avatar and the message dot are refreshed.
                loadUserInfo();
            }
        });

        pageSetting = panelLayout.findViewById(getIdByName(context, "id", "page_setting"));
        pageSetting.setOnClickListener(this);

        activityText = panelLayout.findViewById(getIdByName(context, "id", "activity_text"));
        activityText.setOnClickListener(this);

        giftText = panelLayout.findViewById(getIdByName(context, "id", "gift_text"));
        giftText.setOnClickListener(this);

        couponText = panelLayout.findViewById(getIdByName(context, "id", "coupon_text"));
        couponText.setOnClickListener(this);

        messageText = panelLayout.findViewById(getIdByName(context, "id", "message_text"));
        messageText.setOnClickListener(this);

        kefuText = panelLayout.findViewById(getIdByName(context, "id", "kefu_text"));
        kefuText.setOnClickListener(this);

        taskText = panelLayout.findViewById(getIdByName(context, "id", "task_text"));
        taskText.setOnClickListener(this);

        chargePtb = panelLayout.findViewById(getIdByName(context, "id", "charge_ptb"));
        chargePtb.setOnClickListener(this);

        fanliText = panelLayout.findViewById(getIdByName(context, "id", "fanli_text"));
        fanliText.setOnClickListener(this);
    }

    /**
     * Null until setupSpeedRow runs.
     */
    public SharedPreferences prefs;
    /**
     * Kept per instance, so each panel made by create inflates its own layout on its first
     * successful load.
     */
    public boolean firstLoad = true;

    /**
     * Builds the window params shared by the panel and every sub-page, picks size and layout from
     * orientation and the pure flag, and adds the root at once.
     */
    public final void inflatePanel(String isPure) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the panel pass to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.CENTER;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (ValnonorSDKAppService.isLandscape){
            // Sizes are in dp multiplied by density; at density 3, for example, the landscape
            // window is 1500 by 840 pixels.
            layoutParams.width = (int) (500 * density);
            layoutParams.height = (int) (280 * density);
            panelLayout = (LinearLayout) inflater.inflate(getIdByName(context, "layout",isPure.equals("0") ? "home_page" : "home_page_l_c"), null);
        }else {
            layoutParams.width = (int) (320 * density);
            layoutParams.height = (int) (400 * density);
            panelLayout = (LinearLayout) inflater.inflate(getIdByName(context, "layout",isPure.equals("0") ? "home_page_p" : "home_page_p_c"), null);
        }

        // The view is added immediately, so the panel appears as soon as the first load finishes.
        windowManager.addView(panelLayout, layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Switching account reports logout to the float window's listener, drops that listener,
        // marks the user logged out and sets the switch flag; the panel itself stays open.
        if (switchText.getId() == v.getId()) {
            if (FloatWindowController.instance != null) {
                LogoutcallBack logoutcallBack = new LogoutcallBack();
                logoutcallBack.username = ValnonorSDKAppService.userInfo.username;
                FloatWindowController.instance.logoutSuccess(logoutcallBack);
                // With the controller instance nulled, a second switch click only logs.
                FloatWindowController.instance = null;
                Logger.msg("已回调退出登录");
            } else {
                Logger.msg("logoutlistener为空");
            }
            ValnonorSDKAppService.isLogin = false;
            FloatWindowController.refresh();
            ValnonorSDKAppService.isSwitchAccount = true;
        }

        if (pageSetting.getId() == v.getId()) {
            // These branches read result, which is always set by the time the views exist, because
            // they are built only after a successful load.
            addPage(SettingPage.show(context,result.getC().getUinfo()));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("red_setting",false);
            editor.commit();

            redSetting.setVisibility(View.GONE);
        }
        if (activityText.getId() == v.getId()) {
            addPage(NewsWindow.show(context,result.getC().getNews()));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("red_activity",false);
            editor.commit();

            redActivity.setVisibility(View.GONE);
        }
        if (giftText.getId() == v.getId()) {
            addPage(GiftPage.show(context));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("red_gift",false);
            editor.commit();

            redGift.setVisibility(View.GONE);
        }
        if (couponText.getId() == v.getId()) {
            addPage(CouponPage.show(context));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("red_coupon",false);
            editor.commit();

            redCoupon.setVisibility(View.GONE);
        }
        if (messageText.getId() == v.getId()) {
            addPage(MessageListWindow.show(context));
            // Stores the newest id rather than a boolean, so updateRedMessage shows the dot again
            // once a larger id arrives.
            prefs.edit().putInt("red_message1",result.getC().getOther().getLast_new_id()).commit();
            redMessage.setVisibility(View.GONE);
        }
        if (kefuText.getId() == v.getId()) {
            addPage(CustomerServiceWindow.show(context,result.getC().getGinfo().getGamename()));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("red_kefu",false);
            editor.commit();

            redKefu.setVisibility(View.GONE);
        }
        if (taskText.getId() == v.getId()) {
            // A non-empty gold-center URL opens in a VIEW activity and returns. An empty one shows
            // a confirmation, which then opens page id 2 through SdkHelper.
            if (!result.getC().getOther().getUrl_gold_center().equals("")){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(result.getC().getOther().getUrl_gold_center()));
                context.startActivity(intent);
                return;
            }else {
                AlertDialog alertDialog = new ConfirmDialog(context, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("issdk",true);
                        bundle.putString("id","2");
                        SdkHelper.openPage(getContext(),bundle);
                    }
                },1);
                alertDialog.show();
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
            }

        }
        if (chargePtb.getId() == v.getId()) {
            // The charge page gets a listener that ignores its message.
            addPage(ChargePage.show(context,new HamePageMessage() {
                @Override
                public void sendMessage(boolean isShowFloat) {

                }
            }));
        }
        if (fanliText.getId() == v.getId()) {
            addPage(FanliPage.show(context));
        }
    }

    public interface ConfirmCallback{
        void onConfirm();
    }

    /**
     * Replaces the static instance with a new panel. The previous panel's windows are left as they
     * are, and from then on the static helpers reach only the new one.
     */
    public static SidePanel create(Context context, HamePageMessage message) {
        if (instance != null) {
            instance = null;
        }

        instance = new SidePanel(context, message);
        return instance;
    }

    /**
     * Adds the page on top of the panel with the shared layoutParams, so every sub-page takes the
     * panel's size, gravity and flags. Needs instance and windowManager set, which means a panel
     * must already be inflated.
     */
    public static void addPage(LinearLayout linearLayout) {
        instance.views.add(linearLayout);
        windowManager.addView(linearLayout, layoutParams);
    }

    /**
     * Back navigation: with no sub-page open it dismisses the panel; otherwise it removes only the
     * top page, so with [gift, coupon] only coupon goes.
     */
    public static void popPage() {
        if (instance.views.size() ==  0) {
            dismissWithMessage();
        } else {
            LinearLayout linearLayout = instance.views.get(instance.views.size() - 1);
            windowManager.removeView(linearLayout);
            instance.views.remove(instance.views.size() - 1);
        }
    }

    /**
     * Removes every sub-page and the root without telling pageMessage; the hide-float confirmation
     * uses this path.
     */
    public static void close() {
        for (int i = 0; i < instance.views.size(); ++i) {
            windowManager.removeView(instance.views.get(i));
        }

        windowManager.removeView(panelLayout);
        instance = null;
    }

    /**
     * The same teardown as close, plus sendMessage(false) before instance is cleared.
     */
    public static void dismissWithMessage() {
        for (int i = 0; i < instance.views.size(); ++i) {
            windowManager.removeView(instance.views.get(i));
        }

        windowManager.removeView(panelLayout);
        pageMessage.sendMessage(false);
        instance = null;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    public ImageView getUserIcon() {
        return userIcon;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getUserDjq() {
        return userDjq;
    }

    public TextView getUserPtb() {
        return userPtb;
    }

    public MainfragmentResult getResult() {
        return result;
    }

    public ImageView getQuickToggle() {
        return quickToggle;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public Context getContext() {
        return context;
    }

    public ImageView getPtbRefresh() {
        return ptbRefresh;
    }

}
