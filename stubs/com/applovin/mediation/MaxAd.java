package com.applovin.mediation;

/** Stand-in (see com.applovin.sdk.AppLovinSdk): a loaded ad of one unit. */
public class MaxAd {
    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
