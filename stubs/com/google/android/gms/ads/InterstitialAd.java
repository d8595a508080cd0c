package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for AdMob's interstitial ad, an ad service that is not rebuilt here: a load succeeds on
 * the main thread's next turn, and show() only logs the ad it would show, then closes it as a user
 * would.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows even when not loaded and closes at once, unlike AdMob.
     */
    public void show() {
        Log.i("InterstitialAd", "would show the AdMob interstitial " + adUnitId);
        loaded = false;
        adListener.onAdClosed();
    }
}
