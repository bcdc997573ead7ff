package com.adcolony.sdk;

/** Stand-in (see AdColony). */
public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
