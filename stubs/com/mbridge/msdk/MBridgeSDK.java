package com.mbridge.msdk;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MBridge SDK, an ad service that can't be had here. It counts as initialized
 * once init gets a configuration with an app id and key.
 */
public class MBridgeSDK {
    private boolean initialized;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_key", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        initialized = !configuration.get("app_id").isEmpty() && !configuration.get("app_key").isEmpty();
    }

    public boolean isInitialized() {
        return initialized;
    }
}
