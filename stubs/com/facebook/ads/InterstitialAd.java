package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Audience Network's interstitial ad, an ad service that is not rebuilt here: a load
 * succeeds on the main thread's next turn, and show() only logs the ad it would show, then dismisses
 * it as a user would.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private AbstractAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AbstractAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always succeeds here; the real ad can fail and call onError.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "would show the Audience Network interstitial " + placementId);
        loaded = false;
        adListener.onInterstitialDismissed(this);
    }
}
