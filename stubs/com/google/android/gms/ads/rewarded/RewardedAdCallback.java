package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

/** Stand-in (see com.google.android.gms.ads.MobileAds). */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {}

    public void onRewardedAdClosed() {}

    public void onRewardedAdFailedToShow(AdError error) {}

    public void onUserEarnedReward(RewardItem reward) {}
}
