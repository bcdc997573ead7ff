package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob SDK, an ad service that can't be had here. It keeps the app id it was
 * started with; an ad of this package loads once that id is set, for a non-empty unit id. Every
 * answer is posted to the main looper.
 */
public class MobileAds {
    static String appId;

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }

    /** Posts onLoaded, or onFailed with a no-fill error when the ad can't load. */
    public static void answer(String adUnitId, boolean canLoad, Runnable onLoaded, java.util.function.Consumer<LoadAdError> onFailed) {
        boolean loads = canLoad && appId != null && !appId.isEmpty() && adUnitId != null && !adUnitId.isEmpty();
        post(() -> {
            if (loads) onLoaded.run();
            else onFailed.accept(new LoadAdError(3, "No fill for ad unit '" + adUnitId + "'"));
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
