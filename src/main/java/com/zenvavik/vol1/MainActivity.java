/*
 * Runs the whole app inside one web view. onCreate sets up two interstitial ad objects, push
 * notification handling, the splash screen, the web view and its full-screen video handling. It
 * then loads either a link from the launching intent or the home page. The splash screen, web view
 * and error screen share the activity's binding and reach back into the public ad fields and
 * isNetworkConnected. With no connection, the error screen replaces the first load and retries it
 * on tap. Back opens the web view's exit dialog, and pause and resume are passed to the web view.
 */
package com.zenvavik.vol1;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenvavik.vol1.components.COErrorScreen;
import com.zenvavik.vol1.components.COWebview;
import com.zenvavik.vol1.databinding.ActivityMainBinding;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.lang.reflect.InvocationTargetException;

public class MainActivity extends Activity {
    public ActivityMainBinding binding;
    private ValueCallback<Uri> mUM;
    private ValueCallback<Uri[]> mUMA;
    private static final int FCR = 1;
    private String mCM;

    private View mCustomView;
    public InterstitialAd admobInterstitialAd;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * When false, the next Google interstitial to finish loading is shown at once and the flag
     * goes back to true; onPause also sets it to true.
     */
    public boolean isShowed = true;
    /**
     * True while a full-screen view from the page, such as a video, is attached by
     * onShowCustomView.
     */
    public boolean inCustomView() {
        return (mCustomView != null);
    }
    /**
     * Asks the installed chrome client to leave full screen only on Android O and later; on
     * earlier versions it does nothing.
     */
    public void hideCustomView() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            binding.WebView.getWebChromeClient().onHideCustomView();
        }
    }

    /**
     * Callback received in onShowCustomView; onHideCustomView calls it to tell the web view its
     * custom view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Link from the launching intent, kept only when isAppUri accepts it; it replaces the home
     * page for the first load and for retries.
     */
    private String intentUrl=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first load of this interstitial is started by the splash screen's disappear; after
        // each close it loads again so the next trigger has an ad ready.
        admobInterstitialAd=new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(COConfig.ADMOB_ID);
        admobInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                if (!isShowed){
                    admobInterstitialAd.show();
                    isShowed=true;
                }
                super.onAdLoaded();
            }
        });
        // Loads right away and again after each dismissal; the web view client shows it only when
        // it reports loaded.
        facebookInterstitialAd=new com.facebook.ads.InterstitialAd(this,COConfig.FACEBOOK_ID);
        facebookInterstitialAd.setAdListener(new AbstractAdListener(){

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                facebookInterstitialAd.loadAd();
            }
        });
        facebookInterstitialAd.loadAd();

        // Inflates the layout and creates the binding that every component below works through, so
        // any use of binding must come after this line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Opening a notification starts MainActivity with the notification's launch URL as intent
        // data, where it passes the same isAppUri check as any other link; exceptions are printed.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenResult result) {
                try {
                    String launchURL = result.notification.payload.launchURL;
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    i.setData(Uri.parse(launchURL));
                    startActivity(i);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).init();
        // Only http or https links to the configured host are kept; any other intent data is
        // ignored and the home page is loaded.
        Uri intentUri=getIntent().getData();
        if (intentUri!=null && isAppUri(intentUri)){
            intentUrl=intentUri.toString();
        }
        
        // The splash screen needs the binding before the first page finishes, because the page
        // listener below calls disappear on it.
        binding.SplashScreen.SplashScreen.initialize(binding);

        // The first page to finish dismisses the splash screen; isFinished stops later page loads
        // from running disappear again.
        binding.WebView.initialize(new COWebview.COPageListener() {
            @Override
            public void onPageLoaded(WebView webview, String url) {
                if(!binding.SplashScreen.SplashScreen.isFinished){
                    binding.SplashScreen.SplashScreen.disappear();
                }
            }
        },binding);
        binding.WebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                onShowCustomView(view,callback);
            }
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one custom view at a time: a second request is refused by telling its
                // callback it was hidden.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Goes full screen, hides the web view and puts the page's view first in the
                // custom view container, keeping the callback for onHideCustomView.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mCustomView = view;
                binding.WebView.setVisibility(View.GONE);
                binding.WebviewCustomView.setVisibility(View.VISIBLE);
                binding.WebviewCustomView.addView(view, 0);
                customViewCallback = callback;
            }
            private Bitmap mDefaultVideoPoster;
            private View mVideoProgressView;

            @Override
            public View getVideoLoadingProgressView() {
                // Inflated on first use and reused for every later video load.
                if (mVideoProgressView == null){
                    mVideoProgressView = LayoutInflater.from(MainActivity.this).inflate(R.layout.video_progress, null);
                }
                return mVideoProgressView;
            }
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Nothing to undo when no custom view is showing.
                if (mCustomView == null)
                    return;

                // Reverses onShowCustomView step by step; mCustomView is cleared last, so
                // inCustomView stays true until the teardown is done.
                binding.WebView.setVisibility(View.VISIBLE);
                binding.WebviewCustomView.setVisibility(View.GONE);

                mCustomView.setVisibility(View.GONE);

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                binding.WebviewCustomView.removeView(mCustomView);
                customViewCallback.onCustomViewHidden();

                mCustomView = null;
            }
        });

        // The home page must be set before loadHomepage runs, here or in a retry.
        binding.WebView.setHomePage(COConfig.HOME_PAGE);

        // Without a connection nothing loads. A tap on the error screen retries the same choice of
        // intent link or home page, and returning false keeps the message up.
        if(isNetworkConnected()){
            if(intentUrl!=null){
                binding.WebView.load(intentUrl);
            }else{
                binding.WebView.loadHomepage();
            }
        }else{
            binding.ErrorScreen.ErrorScreen.handleError(binding, new COErrorScreen.COErrorListener() {
                @Override
                public boolean onRetry() {
                    if(isNetworkConnected()){
                        if(intentUrl!=null){
                            binding.WebView.load(intentUrl);
                        }else{
                            binding.WebView.loadHomepage();
                        }
                    }else{
                        return false;
                    }
                    return true;
                }
            });
        }
    }
    /**
     * Looks only at the active network: true when one exists and reports connected, false when
     * there is none.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();

        return ni != null && ni.isConnected();
    }
    /**
     * Scheme and host are compared ignoring case, so a link with capital letters still matches; a
     * URI without a host fails.
     */
    private static boolean isAppUri(Uri uri) {
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && COConfig.HOST_CORE.equalsIgnoreCase(uri.getHost());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never steps through web history; it always opens the exit dialog through goCOBack.
        // Menu is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.WebView.goCOBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        // Because the flag is true here, an interstitial that finishes loading while paused is not
        // shown.
        isShowed=true;
        // Calls WebView.onPause on the bound web view by reflection; any failure is printed and
        // the activity still pauses.
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(binding.WebView, (Object[]) null);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        // Same reflective call for onResume, made before super.onResume; failures are only
        // printed.
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(binding.WebView, (Object[]) null);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
