package com.valnonor.sdk.util;

public class UConstants {
    /** The platform's API address; a setting, so that the SDK can be pointed at another server. */
    public static String BASE_URL = "http://sdk.vendor-portal.example/api/";

    /**
     * These page addresses are fixed and do not follow BASE_URL; userUrl appends the query string
     * to them.
     */
    public static final String WEBVIEW_FEEDBACK = "http://sdk.vendor-portal.example/appview/feedback/index";
    public static final String WEBVIEW_GIFT = "http://sdk.vendor-portal.example/appview/gift/index";
    public static final String WEBVIEW_COUPON = "http://sdk.vendor-portal.example/appview/coupon/index";
    public static final String WEBVIEW_REBATE = "http://sdk.vendor-portal.example/appview/rebate/index";
    public static final String WEBVIEW_CHARGE = "http://sdk.vendor-portal.example/appview/charge/index";

    /** The platform's own app, which openPage launches. */
    public static final String PLATFORM_PACKAGE = "com.valnonor.app";
}
