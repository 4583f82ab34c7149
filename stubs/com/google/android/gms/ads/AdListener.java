package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (not served by any registry here). The stand-in
 * InterstitialAd never calls it, since no ad is ever served.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
