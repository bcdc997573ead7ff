package com.google.android.gms.ads.rewarded;

/** Stand-in (see com.google.android.gms.ads.MobileAds): the reward a watched ad earns. */
public class RewardItem {
}
