package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in (see MobileAds): a loaded ad shows once and plays through: opened, then closed.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Without a unit id, this posts a no-fill failure, where the SDK's InterstitialAd throws
     * IllegalStateException instead.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answer(adUnitId, true, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, adListener::onAdFailedToLoad);
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        MobileAds.post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
