package com.adcolony.sdk;

/** Stand-in (see AdColony): a filled ad, shown at most once. */
public class AdColonyInterstitial {
    final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public boolean show() {
        if (shown) return false;
        shown = true;
        AdColony.play(this, listener);
        return true;
    }
}
