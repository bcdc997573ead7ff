package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK, an ad service that can't be had here; its names are the ones
 * the adapter uses. After a start with an app id and signature, a rewarded video caches for any
 * non-empty location; a cached video shows once and is watched to the end: displayed, clicked (if
 * the user taps it), completed, closed, dismissed. The one delegate hears every answer, posted to
 * the main looper.
 */
public class Chartboost {
    private static boolean started;
    private static c_2 consent;
    private static com.chartboost.sdk.f.a_2.a_3 loggingLevel;
    private static boolean prefetchVideoContent;
    private static boolean autoCacheAds;
    private static d_2 delegate;
    private static final Set<String> cached = new HashSet<>();
    private static final Set<String> taps = new HashSet<>();

    public enum c_2 { YES_BEHAVIORAL }

    public static void setPIDataUseConsent(Context context, c_2 consent) {
        Chartboost.consent = consent;
    }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = !appId.isEmpty() && !appSignature.isEmpty();
    }

    public static void setShouldPrefetchVideoContent(boolean prefetch) {
        prefetchVideoContent = prefetch;
    }

    public static void setAutoCacheAds(boolean autoCache) {
        autoCacheAds = autoCache;
    }

    public static void setLoggingLevel(com.chartboost.sdk.f.a_2.a_3 level) {
        loggingLevel = level;
    }

    public static void setDelegate(d_2 delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheRewardedVideo(String location) {
        boolean caches = started && location != null && !location.isEmpty();
        post(() -> {
            if (caches) {
                cached.add(location);
                delegate.didCacheRewardedVideo(location);
            } else {
                delegate.didFailToLoadRewardedVideo(location, new com.chartboost.sdk.g.a_2.b_2("NO_AD_FOUND"));
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(location);
    }

    /** The user will tap the location's next shown video while it plays. */
    public static void userTaps(String location) {
        taps.add(location);
    }

    public static void showRewardedVideo(String location) {
        if (!cached.remove(location)) return;
        boolean tapped = taps.remove(location);
        post(() -> {
            delegate.didDisplayRewardedVideo(location);
            if (tapped) delegate.didClickRewardedVideo(location);
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didCloseRewardedVideo(location);
            delegate.didDismissRewardedVideo(location);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
