package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in (see com.google.android.gms.ads.MobileAds): a loaded ad shows once and is watched to
 * the end: opened, reward earned, closed. Showing it again fails.
 */
public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.answer(adUnitId, true, () -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, callback::onRewardedAdFailedToLoad);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        boolean ready = loaded;
        loaded = false;
        MobileAds.post(() -> {
            if (!ready) {
                callback.onRewardedAdFailedToShow(new AdError(1, "The ad is not ready."));
                return;
            }
            callback.onRewardedAdOpened();
            // The reward carries no type or amount, unlike the SDK's RewardItem.
            callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        });
    }
}
