package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QuickSDK channel host: the part of its API that this channel adapter
 * implements and calls. Plain; only the members that the adapter and the example use.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Map<String, String> config = new HashMap<String, String>();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The host fills its channel config here. */
    public void setConfigValue(String key, String value) {
        config.put(key, value);
    }

    public String getConfigValue(String key) {
        return config.get(key);
    }

    public String getChannelType() {
        return getConfigValue("channel_type");
    }

    public String getProductCode() {
        return getConfigValue("product_code");
    }
}
