package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AdColony SDK, an ad service that can't be had here. After configure, a request
 * fills for any of the configured zones; a filled ad shows once and is watched to the end: opened,
 * rewarded, closed. Answers are posted to the main looper.
 */
public class AdColony {
    private static final Set<String> zones = new HashSet<>();
    private static AdColonyAppOptions options;
    private static AdColonyRewardListener rewardListener;

    public static boolean configure(Application application, AdColonyAppOptions appOptions, String appId, String... zoneIds) {
        options = appOptions;
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        boolean fills = zones.contains(zoneId);
        post(() -> {
            if (fills) listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return true;
    }

    static void play(AdColonyInterstitial interstitial, AdColonyInterstitialListener listener) {
        post(() -> {
            listener.onOpened(interstitial);
            if (rewardListener != null) rewardListener.onReward(new AdColonyReward(interstitial.zoneId));
            listener.onClosed(interstitial);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
