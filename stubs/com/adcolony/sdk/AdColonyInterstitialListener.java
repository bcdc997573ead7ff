package com.adcolony.sdk;

/** Stand-in (see AdColony): every event is a no-op until overridden. */
public abstract class AdColonyInterstitialListener {
    public void onRequestFilled(AdColonyInterstitial ad) {}

    public void onRequestNotFilled(AdColonyZone zone) {}

    public void onOpened(AdColonyInterstitial ad) {}

    public void onClicked(AdColonyInterstitial ad) {}

    public void onClosed(AdColonyInterstitial ad) {}
}
