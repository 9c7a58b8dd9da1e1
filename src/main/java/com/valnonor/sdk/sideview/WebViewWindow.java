/*
 * Inflates the window_webview layout, puts the title in its header and loads the given address in
 * an embedded WebView with JavaScript on. Back pops the page off the side panel and close
 * dismisses the whole panel. show gives the caller only the root view, which the side panel
 * stacks.
 */
package com.valnonor.sdk.sideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.util.MResource;

/**
 * A side-panel page that shows a web address under a title, with back and close.
 */
public class WebViewWindow implements View.OnClickListener {
    public ImageView backButton;
    public TextView closeText;
    public WebView webView;
    public Context context;
    public LinearLayout rootView;

    public WebViewWindow(Context context, String title, String url) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (LinearLayout) inflater.inflate(MResource.getIdByName(context, "layout", "window_webview"), null);
        ((TextView) rootView.findViewById(MResource.getIdByName(context, "id", "title"))).setText(title);
        closeText = rootView.findViewById(MResource.getIdByName(context, "id", "close"));
        closeText.setOnClickListener(this);
        backButton = rootView.findViewById(MResource.getIdByName(context, "id", "back"));
        backButton.setOnClickListener(this);
        webView = rootView.findViewById(MResource.getIdByName(context, "id", "webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public static LinearLayout show(Context context, String title, String url) {
        return new WebViewWindow(context, title, url).rootView;
    }

    /**
     * A platform page's address for the logged-in user and this game.
     */
    public static String userUrl(String base) {
        // Needs a logged-in user, since userInfo is dereferenced, and the base must carry no query
        // of its own. Example: base .../gift/index, user player01 and game 2001 give
        // .../gift/index?username=player01&gameid=2001.
        return base + "?username=" + ValnonorSDKAppService.userInfo.username + "&gameid=" + ValnonorSDKAppService.gameId;
    }

    @Override
    public void onClick(View v) {
        if (backButton.getId() == v.getId()) {
            SidePanel.popPage();
        }
        if (closeText.getId() == v.getId()) {
            SidePanel.dismissWithMessage();
        }
    }
}
