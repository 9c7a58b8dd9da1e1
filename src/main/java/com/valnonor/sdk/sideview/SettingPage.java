/*
 * Builds the settings page from the window_setting layout, fills in the session's username and the
 * phone state of the given user info, and sends back, close and bind clicks to this one listener.
 * Back pops this page off the side panel and close dismisses the panel. Bind pushes the
 * phone-binding page with a callback that redraws the phone line when that page reports back.
 */
package com.valnonor.sdk.sideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.HamePageMessage;
import com.valnonor.sdk.domain.MainfragmentResult;
import com.valnonor.sdk.util.MResource;

/**
 * The settings page: the user's name and bound phone, and the row that opens phone binding.
 */
public class SettingPage implements View.OnClickListener {
    /**
     * Each constructor call sets this view and show hands it out, so show must build an instance
     * before returning it; a second show replaces the first page's view here.
     */
    public static LinearLayout rootView;
    public static SettingPage instance;
    public Context context;
    public MainfragmentResult.CBean.UinfoBean userInfo;
    public ImageView backButton;
    public TextView closeText;
    public TextView phoneText;
    public TextView bindText;

    public SettingPage(Context context, MainfragmentResult.CBean.UinfoBean userInfo) {
        this.context = context;
        this.userInfo = userInfo;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) inflater.inflate(MResource.getIdByName(context, "layout", "window_setting"), null);
        closeText = rootView.findViewById(MResource.getIdByName(context, "id", "close"));
        closeText.setOnClickListener(this);
        backButton = rootView.findViewById(MResource.getIdByName(context, "id", "back"));
        backButton.setOnClickListener(this);
        ((TextView) rootView.findViewById(MResource.getIdByName(context, "id", "setting_username")))
                .setText("用户名: " + ValnonorSDKAppService.userInfo.username);
        phoneText = rootView.findViewById(MResource.getIdByName(context, "id", "setting_phone"));
        bindText = rootView.findViewById(MResource.getIdByName(context, "id", "bind_phone"));
        bindText.setOnClickListener(this);
        showPhone();
    }

    public static LinearLayout show(Context context, MainfragmentResult.CBean.UinfoBean userInfo) {
        instance = new SettingPage(context, userInfo);
        return rootView;
    }

    public final void showPhone() {
        // Only a mobile value of exactly "1" counts as bound; null or any other value shows the
        // unbound text, since equals is called on the literal.
        phoneText.setText("1".equals(userInfo.getMobile()) ? "已绑定手机: " + userInfo.getPhone() : "未绑定手机");
    }

    @Override
    public void onClick(View v) {
        if (backButton.getId() == v.getId()) {
            SidePanel.popPage();
        }
        if (closeText.getId() == v.getId()) {
            SidePanel.dismissWithMessage();
        }
        if (bindText.getId() == v.getId()) {
            // The callback ignores its flag and re-reads the same userInfo object, so the new
            // number shows only if the binding page updated that object.
            SidePanel.addPage(PhoneBindWindow.show(context, userInfo, new HamePageMessage() {
                @Override
                public void sendMessage(boolean isShowFloat) {
                    showPhone();
                }
            }));
        }
    }
}
