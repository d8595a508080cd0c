package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener: the calls that InterstitialAd makes, doing nothing by default.
 */
public abstract class AdListener {
    /**
     * The real listener also has onAdFailedToLoad and onAdOpened.
     */
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
