package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.vungle.warren.error.VungleException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK, an ad service that can't be had here. After an init with an app
 * id, an ad loads for any non-empty placement; a loaded ad plays once and is watched to the end:
 * started, viewed, rewarded, ended. Answers are posted to the main looper.
 */
public class Vungle {
    private static boolean initialized;
    private static Consent consent;
    private static String consentMessageVersion;
    private static final Set<String> loaded = new HashSet<>();

    public enum Consent { OPTED_IN, OPTED_OUT }

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = !appId.isEmpty();
        post(() -> {
            if (initialized) callback.onSuccess();
            else callback.onError(new VungleException("No app id"));
        });
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consent = status;
        consentMessageVersion = messageVersion;
    }

    public static Consent getConsentStatus() {
        return consent;
    }

    public static String getConsentMessageVersion() {
        return consentMessageVersion;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        boolean loads = initialized && !placementId.isEmpty();
        post(() -> {
            if (loads) {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, new VungleException("No fill for " + placementId));
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        boolean plays = loaded.remove(placementId);
        post(() -> {
            if (!plays) {
                callback.onError(placementId, new VungleException("No ad loaded for " + placementId));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
