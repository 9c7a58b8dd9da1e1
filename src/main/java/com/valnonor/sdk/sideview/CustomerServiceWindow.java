/*
 * Builds the customer-service page that is pushed onto SidePanel. It shows the support QQ number,
 * the WeChat ID, the rebate-service link and the complaint phone, all taken from static fields of
 * ValnonorSDKAppService. The static show() throws away any earlier instance and inflates a new
 * one, whose root view it returns for the caller to add as a page. Taps on the views either open
 * another app, copy text to the clipboard, push a WebViewWindow page, or go back or close through
 * SidePanel.
 */
package com.valnonor.sdk.sideview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.RoleData;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.Md5Util;
import com.valnonor.sdk.util.UConstants;

import java.util.List;

public class CustomerServiceWindow implements View.OnClickListener {
    public TextView qqText,wxText,telText;
    public TextView roleCopyText;
    public ImageView backButton;
    public Context context;
    public TextView closeText;
    public TextView wxServiceText;
    public String gameName;
    public LayoutInflater inflater;
    /**
     * Static and overwritten by each constructor call, so it always holds the most recently built
     * page; initViews() reads it, so it must be assigned before initViews() runs.
     */
    public static LinearLayout rootView;
    public LinearLayout feedbackLayout;

    /**
     * Set by show() to the window whose rootView was just returned; nothing else in this class
     * reads it.
     */
    public static CustomerServiceWindow instance;
    public TextView jumpText;
    /**
     * Picks the landscape or portrait layout from ValnonorSDKAppService.isLandscape, assigns the
     * static rootView, wires close and back to this listener, and only then calls initViews(),
     * which depends on rootView being set.
     */
    public CustomerServiceWindow(Context context,String gameName) {
        this.context = context;
        this.gameName=gameName;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (ValnonorSDKAppService.isLandscape){
            rootView = (LinearLayout) inflater.inflate(MResource.getIdByName(this.context,"layout","window_kefu_lan"),null);
        }else {
            rootView = (LinearLayout) inflater.inflate(MResource.getIdByName(this.context, "layout", "window_kefu_p"), null);
        }
        closeText = rootView.findViewById(MResource.getIdByName(this.context, "id", "close"));
        closeText.setOnClickListener(this);
        backButton = rootView.findViewById(MResource.getIdByName(this.context, "id", "back"));
        backButton.setOnClickListener(this);

        initViews();
    }

    /**
     * Both branches end the same way: a fresh window is built and rootView is replaced. The else
     * branch just clears the previous instance and view first, so a second call never reuses the
     * earlier page or its listeners.
     */
    public static LinearLayout show(Context context, String gameName){
        if (rootView == null ){
            instance = new CustomerServiceWindow(context,gameName);
        }else {
            instance = null;
            rootView = null;
            instance = new CustomerServiceWindow(context,gameName);
        }
        return rootView;
    }

    /**
     * Looks up every view by resource name through MResource, fills in the labels from
     * ValnonorSDKAppService, hides the rows that have no data, and attaches one click handler per
     * row.
     */
    public final void initViews() {
        feedbackLayout = rootView.findViewById(MResource.getIdByName(this.context, "id", "fankui"));
        feedbackLayout.setOnClickListener(this);
        qqText = rootView.findViewById(MResource.getIdByName(this.context, "id", "qq_text"));
        wxText = rootView.findViewById(MResource.getIdByName(this.context, "id", "wx_text"));
        wxServiceText = rootView.findViewById(MResource.getIdByName(this.context, "id", "wx_text1"));
        telText = rootView.findViewById(MResource.getIdByName(this.context, "id", "tel_text"));
        roleCopyText = rootView.findViewById(MResource.getIdByName(this.context, "id", "role_copy"));
        jumpText = rootView.findViewById(MResource.getIdByName(this.context,"id","jump_promble"));
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page gets username as its query value when the side panel is in use and
                // cpsId otherwise, so userInfo must be set before this tap in the side-panel case.
                if (ValnonorSDKAppService.useSidePanel){
                    SidePanel.addPage(WebViewWindow.show(context,"常见问题","https://sdk.vendor-portal.example/appview/server/index?username="+ ValnonorSDKAppService.userInfo.username));
                }else {
                    SidePanel.addPage(WebViewWindow.show(context,"常见问题","https://sdk.vendor-portal.example/appview/server/index?cpsId="+ ValnonorSDKAppService.cpsId));
                }
            }
        });
        roleCopyText.setOnClickListener(this);
        qqText.setText("客服QQ:" + ValnonorSDKAppService.serviceQq);
        wxText.setText("微信号"+"  ("+ ValnonorSDKAppService.serviceWechat +")");
        wxServiceText.setText("返利客服:点击跳转");
        // An empty or null rebate URL hides both the WeChat row and its view_wx companion view, so
        // the rebate link can never be tapped with nothing to open.
        if (ValnonorSDKAppService.rebateServiceUrl == null || ValnonorSDKAppService.rebateServiceUrl.equals("")){
            rootView.findViewById(MResource.getIdByName(this.context,"id","lin_wx")).setVisibility(View.GONE);
            rootView.findViewById(MResource.getIdByName(this.context,"id","view_wx")).setVisibility(View.GONE);
        }
        // The QQ row and its view_qq companion view are hidden the same way when serviceQq is null
        // or empty.
        if (ValnonorSDKAppService.serviceQq == null || ValnonorSDKAppService.serviceQq.equals("")){
            rootView.findViewById(MResource.getIdByName(this.context,"id","lin_qq")).setVisibility(View.GONE);
            rootView.findViewById(MResource.getIdByName(this.context,"id","view_qq")).setVisibility(View.GONE);
        }
        telText.setText("投诉电话:" + ValnonorSDKAppService.complaintPhone);
        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQqChat(ValnonorSDKAppService.serviceQq);
            }
        });
        wxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(ValnonorSDKAppService.serviceWechat);
            }
        });
        wxServiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Opens the rebate URL as-is in a new WebViewWindow page; no signing is added,
                    // unlike the feedback page in onClick.
                    SidePanel.addPage(WebViewWindow.show(context,"问题反馈", ValnonorSDKAppService.rebateServiceUrl));
            }
        });
        telText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is involved.
                context.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ ValnonorSDKAppService.complaintPhone)));
            }
        });
    }

    /**
     * Only fires the chat intent when isQqInstalled() finds a matching package; otherwise the user
     * gets a long toast instead of an unresolved intent.
     */
    public final void openQqChat(final String QQ){
        if (isQqInstalled(context)){
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }else {
            Toast.makeText(context, "未安装手机qq", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Walks the full installed-package list and returns true at the first name that matches either
     * of the two listed package names, ignoring case; a null list or no match gives false.
     */
    public boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                String packageStr = packageInfo.packageName;
                if (packageStr.equalsIgnoreCase("com.tencent.qqlite") || packageStr.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
    * Function: 复制文本到粘贴版.
    **/
    public final void copyToClipboard(String content) {
        // Puts ValnonorSDKAppService.serviceWechat on the clipboard under the label "simple text",
        // then confirms with a long toast.
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", ValnonorSDKAppService.serviceWechat);
        cmb.setPrimaryClip(clip);
        Toast.makeText(context, "已复制", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the signed query for the feedback page: gameid, username, logintime, sign and
     * device=android are appended after a "?" on base.
     */
    public String buildSignedUrl(String base){
        String time = String.valueOf(System.currentTimeMillis());
        // Drops the last three digits of the millisecond clock, turning it into whole seconds; for
        // example, 1700000000123 becomes "1700000000".
        time = time.substring(0,time.length()-3);
        // The MD5 input joins username, the fixed appkey value and the seconds timestamp in that
        // exact order. The timestamp used in the URL must be this same string, or the sign will
        // not match.
        String sign = Md5Util.md5("username=" + ValnonorSDKAppService.userInfo.username + "&appkey=" + "APP_KEY_PLACEHOLDER" + "&logintime=" + time);
        return base + "?" + "gameid="+ ValnonorSDKAppService.gameId+"&username="+ ValnonorSDKAppService.userInfo.username + "&logintime=" + time +"&sign="+ sign +"&device=android";
    }

    @Override
    public void onClick(View view) {
        // Each branch tests the tapped id on its own rather than with else-if, so the four cases
        // are independent checks against the same view id.
        if (backButton.getId() == view.getId()){
            if (ValnonorSDKAppService.useSidePanel)
                SidePanel.popPage();
            else
                SidePanel.popPage();
        }
        // With the side panel in use, close goes through dismissWithMessage(); otherwise it calls
        // SidePanel.close().
        if (closeText.getId() == view.getId()){
            if (ValnonorSDKAppService.useSidePanel)
                SidePanel.dismissWithMessage();
            else
                SidePanel.close();
        }
        // The feedback page always gets a freshly signed URL, so its logintime is taken at the
        // moment of the tap.
        if (feedbackLayout.getId() == view.getId()){
            if (ValnonorSDKAppService.useSidePanel)
                SidePanel.addPage(WebViewWindow.show(context,"问题反馈",buildSignedUrl(UConstants.WEBVIEW_FEEDBACK)));
            else
                SidePanel.addPage(WebViewWindow.show(context,"问题反馈",buildSignedUrl(UConstants.WEBVIEW_FEEDBACK)));
        }
        if (roleCopyText.getId()==view.getId()){
            // roleData is null until role information has been stored, and the toast covers that
            // case. Otherwise nine labelled lines (game, ids, server, role, level, account and
            // trname) are copied to the clipboard as one block.
            RoleData roleData = ValnonorSDKAppService.roleData;
            if (roleData == null) {
                Toast.makeText(context, "获取信息失败,请从游戏中获取", Toast.LENGTH_LONG).show();
            }else {
                String roleMsg = "游戏名:"+gameName+"\n"+"游戏id:"
                        +roleData.gid+"\n"+"区服id:"
                        +roleData.serverid+"\n"+"区服名:"
                        +roleData.servername+"\n"+"角色id:"
                        +roleData.roleid+"\n"+"角色名:"
                        +roleData.roleName+"\n"+"角色等级:"
                        +roleData.roleLevel+"\n"+"账号:"
                        +roleData.username+"\n"+"小号:"
                        +roleData.trname;
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text",roleMsg);
                cmb.setPrimaryClip(clip);
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
            }

        }
    }



}
