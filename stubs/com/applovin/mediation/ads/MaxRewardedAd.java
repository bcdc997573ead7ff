package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in (see com.applovin.sdk.AppLovinSdk): one rewarded ad per unit id. It loads for a
 * non-empty unit of an initialized SDK; a loaded ad shows once and is watched to the end:
 * displayed, started, completed, rewarded, hidden (or, closed early by the user, displayed,
 * started, hidden). Answers are posted to the main looper.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private static final Set<String> closedEarly = new HashSet<>();
    private final String adUnitId;
    private final AppLovinSdk sdk;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId, AppLovinSdk sdk) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, sdk));
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean loads = sdk.isInitialized() && !adUnitId.isEmpty();
        post(() -> {
            ready = loads;
            if (loads) listener.onAdLoaded(new MaxAd(adUnitId));
            else listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
        });
    }

    /** The user will close the unit's next shown ad before its video ends. */
    public static void userClosesEarly(String adUnitId) {
        closedEarly.add(adUnitId);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        MaxAd ad = new MaxAd(adUnitId);
        if (!ready) {
            post(() -> listener.onAdDisplayFailed(ad, new MaxError("The ad is not ready")));
            return;
        }
        ready = false;
        boolean early = closedEarly.remove(adUnitId);
        post(() -> {
            listener.onAdDisplayed(ad);
            listener.onRewardedVideoStarted(ad);
            if (!early) {
                listener.onRewardedVideoCompleted(ad);
                listener.onUserRewarded(ad, new MaxReward());
            }
            listener.onAdHidden(ad);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
