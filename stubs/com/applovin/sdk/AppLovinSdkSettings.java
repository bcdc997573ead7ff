package com.applovin.sdk;

import android.content.Context;

/** Stand-in (see AppLovinSdk). */
public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public AppLovinSdkSettings(Context context) {
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    /**
     * The flag is only stored here, and nothing logs.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
