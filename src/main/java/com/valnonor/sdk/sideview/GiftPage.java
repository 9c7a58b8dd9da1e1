package com.valnonor.sdk.sideview;

import android.content.Context;
import android.widget.LinearLayout;

import com.valnonor.sdk.util.UConstants;

/**
 * The platform's gift page for this user and game.
 */
public class GiftPage {
    public static LinearLayout show(Context context) {
        // userUrl reads the logged-in user's name, so this needs a login first.
        return WebViewWindow.show(context, "礼包", WebViewWindow.userUrl(UConstants.WEBVIEW_GIFT));
    }
}
