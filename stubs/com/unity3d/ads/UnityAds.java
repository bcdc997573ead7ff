package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity Ads SDK, an ad service that can't be had here. After a start with a game
 * id, every non-empty placement is ready. A shown ad stays on screen until the user closes it;
 * userClick and userClose play the user. Every answer is posted to the main looper and goes to
 * every added listener.
 */
public final class UnityAds {
    private static String gameId;
    private static final List<IUnityAdsExtendedListener> listeners = new ArrayList<>();

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        UnityAds.gameId = gameId;
        post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
            } else {
                listener.onInitializationComplete();
            }
        });
    }

    public static void addListener(IUnityAdsExtendedListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return gameId != null && !gameId.isEmpty() && placementId != null && !placementId.isEmpty();
    }

    public static void show(Activity activity, String placementId) {
        post(() -> {
            for (IUnityAdsExtendedListener listener : listeners) {
                if (isReady(placementId)) listener.onUnityAdsStart(placementId);
                else listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            }
        });
    }

    /** The user taps the ad on screen. */
    public static void userClick(String placementId) {
        post(() -> listeners.forEach(listener -> listener.onUnityAdsClick(placementId)));
    }

    /** The user closes the ad, having watched it to the end or not. */
    public static void userClose(String placementId, boolean watchedToEnd) {
        FinishState state = watchedToEnd ? FinishState.COMPLETED : FinishState.SKIPPED;
        post(() -> listeners.forEach(listener -> listener.onUnityAdsFinish(placementId, state)));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsError { SHOW_ERROR }

    public enum FinishState { COMPLETED, ERROR, SKIPPED }

    public enum PlacementState { READY, NOT_AVAILABLE }
}
