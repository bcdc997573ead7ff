package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.gms.ads.AdListener;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in (see MobileAds): a native ad whose texts are made from its unit id, with a plain
 * coloured icon and image. A click opens the ad, which its loader's listener hears.
 */
public class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "An ad for unit " + adUnitId;
    }

    public String getAdvertiser() {
        return "Advertiser of " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image(Color.BLUE);
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(Color.GRAY));
    }

    public void performClick(Bundle clickData) {
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }

        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
