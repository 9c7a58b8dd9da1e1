package com.valnonor.sdk;

import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.RoleData;

/**
 * The SDK's state, shared by its parts.
 */
public class ValnonorSDKAppService {
    /** The logged-in user. */
    public static LogincallBack userInfo;
    /** Logged in. */
    public static boolean isLogin = false;
    /** The float ball is allowed; hiding it from the panel turns this off. */
    public static boolean isShowFloat = true;
    /** Quick login is on (saved as isquicklogin). */
    public static boolean isQuickLogin = false;
    /** The account was switched or logged out, so quick login is not used. */
    public static boolean isSwitchAccount = false;
    /**
     * Set once when a manager is created, from the activity's orientation at that moment. A later
     * rotation does not change it.
     */
    public static boolean isLandscape = false;
    public static boolean useSidePanel = true;

    /** The game's ids, from the manifest. */
    public static String appId;
    /**
     * When the meta-data key is missing, both ids become the text "null" through String.valueOf.
     */
    public static String gameId;

    /** From the platform's init answer. */
    public static String cpsId;
    /**
     * These and cpsId are "" when the init answer lacks the key or holds JSON null. They stay null
     * until an init succeeds.
     */
    public static String serviceQq;
    public static String serviceWechat;
    public static String rebateServiceUrl;
    public static String complaintPhone;

    /** The game role last reported by the game. */
    public static RoleData roleData;
}
