package com.valnonor.sdk.sideview;

import android.content.Context;
import android.widget.LinearLayout;

import com.valnonor.sdk.util.UConstants;

/**
 * The platform's coupon page for this user and game.
 */
public class CouponPage {
    public static LinearLayout show(Context context) {
        // userUrl reads the logged-in user's name, so this needs a login first.
        return WebViewWindow.show(context, "代金券", WebViewWindow.userUrl(UConstants.WEBVIEW_COUPON));
    }
}
