package com.applovin.mediation;

/** Stand-in (see com.applovin.sdk.AppLovinSdk). */
public class MaxReward {
}
