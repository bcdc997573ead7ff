/*
 * Stores each option in a map and applies none of them, while the real SDK acts on options such as
 * keeping the screen on.
 */
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in (see AdColony): the app's options, kept as set. */
public class AdColonyAppOptions {
    final Map<String, Object> values = new HashMap<>();

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        values.put("keep_screen_on", keepScreenOn);
        return this;
    }

    public AdColonyAppOptions setUserID(String userId) {
        values.put("user_id", userId);
        return this;
    }

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        values.put(framework + "_required", required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) {
        values.put(framework + "_consent", consent);
        return this;
    }
}
