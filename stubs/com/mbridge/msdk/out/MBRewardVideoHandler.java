package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in (see com.mbridge.msdk.MBridgeSDK): a rewarded video loads for a non-empty placement and
 * unit of an initialized SDK, and a loaded one shows once and is watched to the end: shown,
 * complete, end card, closed with a complete view. Answers are posted to the main looper.
 */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean loaded;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        boolean loads = MBridgeSDKFactory.getMBridgeSDK().isInitialized() && !ids.placementId.isEmpty() && !ids.unitId.isEmpty();
        post(() -> {
            loaded = loads;
            if (loads) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            } else {
                listener.onVideoLoadFail(ids, "No fill");
            }
        });
    }

    public void show() {
        boolean shows = loaded;
        loaded = false;
        post(() -> {
            if (!shows) {
                listener.onShowFail(ids, "No video loaded");
                return;
            }
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
