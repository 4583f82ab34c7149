package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial (not served by any registry here, and an ad service
 * is not rebuilt): no ad is ever loaded or shown, so isLoaded stays false and the listener is
 * never called.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
