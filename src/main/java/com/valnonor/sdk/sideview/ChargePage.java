package com.valnonor.sdk.sideview;

import android.content.Context;
import android.widget.LinearLayout;

import com.valnonor.sdk.domain.HamePageMessage;
import com.valnonor.sdk.util.UConstants;

/**
 * The platform's coin charge page for this user and game.
 */
public class ChargePage {
    public static LinearLayout show(Context context, HamePageMessage message) {
        // Builds the address from the logged-in user's name, so ValnonorSDKAppService.userInfo
        // must be set first.
        return WebViewWindow.show(context, "充值平台币", WebViewWindow.userUrl(UConstants.WEBVIEW_CHARGE));
    }
}
