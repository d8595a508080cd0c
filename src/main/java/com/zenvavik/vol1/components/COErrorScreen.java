/*
 * Full-screen overlay that covers the web view when a load fails, in one of two modes. handleError
 * shows a no-connection message. A tap there waits through a four-second loading phase and then
 * asks the listener to retry, and the overlay stays up until the listener reports success.
 * handleOtherErrors offers going back, which only hides the overlay, or loading the home page.
 * Both modes work through the binding passed in, which is stored for the click handlers.
 */
package com.zenvavik.vol1.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavik.vol1.databinding.ActivityMainBinding;

/**
 * ErrorScreen custom view class
 * Active when internet connection is not exist or
 * error has been catched while loading a URL.
 */
public class COErrorScreen extends RelativeLayout {
    /**
     * binding for working on.
     */
    private ActivityMainBinding binding;
    public COErrorScreen(Context context) {
        super(context);
    }

    public COErrorScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COErrorScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public COErrorScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shows the no-connection message and retries through the listener on tap.
     */
    public void handleError(ActivityMainBinding mBinding,final COErrorListener listener){
        // The binding is stored before any click can arrive, since the handlers read it later.
        setVisibility(VISIBLE);
        binding=mBinding;

        // Message and button label are set on each call, because handleOtherErrors writes
        // different texts into the same views.
        binding.ErrorScreen.textView.setText("İnternet bağlantınızda bir sorun var. Lütfen internete bağlandığınızdan emin olup tekrar deneyin.");
        ((TextView)binding.ErrorScreen.backOrRetryButton.getChildAt(0)).setText("Tekrar denemek için ekrana dokunun");
        // In this mode the only action is a tap on the screen, so the home button is hidden.
        binding.ErrorScreen.homePageButton.setVisibility(GONE);
        binding.ErrorScreen.ErrorMessage.setVisibility(VISIBLE);
        binding.ErrorScreen.Loader.setVisibility(GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the view blocks more taps until the retry result is known, so one tap
                // gives one retry.
                setEnabled(false);
                // Alpha stays at 1.0, so nothing visible changes; the animation only acts as a
                // 4000 ms timer before onAnimationEnd.
                Animation animation = new AlphaAnimation(1.0f, 1.0f);
                animation.setDuration(4000);
                startAnimation(animation);
                binding.ErrorScreen.ErrorMessage.setVisibility(GONE);
                binding.ErrorScreen.Loader.setVisibility(VISIBLE);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // On success the overlay hides; on failure the message comes back and the
                        // loader hides, ready for another tap. The view is enabled again either
                        // way.
                        if(listener.onRetry()){
                            setVisibility(GONE);
                            setEnabled(true);
                        }else{
                            setEnabled(true);
                            binding.ErrorScreen.ErrorMessage.setVisibility(VISIBLE);
                            binding.ErrorScreen.Loader.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }
    public void handleOtherErrors(ActivityMainBinding mBinding){
        setVisibility(VISIBLE);
        binding=mBinding;

        binding.ErrorScreen.homePageButton.setVisibility(VISIBLE);
        binding.ErrorScreen.ErrorMessage.setVisibility(VISIBLE);
        binding.ErrorScreen.Loader.setVisibility(GONE);

        // Replaces any retry listener set by handleError, so in this mode a tap outside the
        // buttons does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        binding.ErrorScreen.textView.setText("Ziyaret etmek istediğiniz sayfa herhangi bir sebepten dolayı açılamamaktadır. Lütfen seçeneklerden birini seçiniz.");
        ((TextView)binding.ErrorScreen.backOrRetryButton.getChildAt(0)).setText("Geri Dön");
        // Back only hides the overlay and leaves the web view on whatever page it shows.
        binding.ErrorScreen.backOrRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        // Home hides the overlay and loads the web view's configured home page.
        binding.ErrorScreen.homePageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                binding.WebView.loadHomepage();
            }
        });

    }
    public interface COErrorListener{
        /**
         * Called when the user retries.
         * @return true if the retry succeeded and the screen can be hidden.
         */
        boolean onRetry();
    }
}
