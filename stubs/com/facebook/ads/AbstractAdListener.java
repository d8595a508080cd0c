package com.facebook.ads;

/**
 * Stand-in for Audience Network's ad listener: the calls that InterstitialAd makes, doing nothing by
 * default.
 */
public abstract class AbstractAdListener {
    /**
     * Unlike the real listener, there is no onError here.
     */
    public void onAdLoaded(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
