/*
 * Splash overlay that covers the web view until the first page finishes. initialize must give it
 * the binding before disappear runs. disappear also starts loading the Google interstitial through
 * MainActivity. It fades the logo and the overlay out after a delay and then removes the overlay
 * from the root layout. isFinished is set at once, so later page loads do not repeat it.
 */
package com.zenvavik.vol1.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.zenvavik.vol1.MainActivity;
import com.zenvavik.vol1.databinding.ActivityMainBinding;

/**
 * Splash Screen. Active while first opening.
 */

public class COSplashScreen extends RelativeLayout{
    /**
     * View binding for working on components.
     */
    private ActivityMainBinding binding;
    /**
     * Set to true as soon as disappear starts, before the fade ends; MainActivity reads it.
     */
    public boolean isFinished=false;

    public COSplashScreen(Context context) {
        super(context);
    }

    public COSplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COSplashScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public COSplashScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initialize(ActivityMainBinding mbinding){
        binding=mbinding;
    }

    /**
     * Starts loading the interstitial ad and fades the splash screen out.
     */
    public void disappear(){
        ((MainActivity) getContext()).admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Waits 1500 ms and then fades for 800 ms, so the overlay is gone about 2.3 seconds after
        // the first page finishes; fillAfter keeps it transparent at the end.
        final Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
        fadeOut.setDuration(800);
        fadeOut.setFillAfter(true);
        fadeOut.setStartOffset(1500);
        binding.SplashScreen.logo.startAnimation(fadeOut);
        binding.SplashScreen.SplashScreen.startAnimation(fadeOut);
        isFinished=true;
        // When the fade ends the overlay is removed from the root, which must be a RelativeLayout
        // for the cast to hold.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((RelativeLayout) binding.getRoot()).removeView(binding.SplashScreen.SplashScreen);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The same animation object also runs on this view, after the logo and the bound splash
        // view; the listener above fires when it ends.
        this.startAnimation(fadeOut);
    }
}
