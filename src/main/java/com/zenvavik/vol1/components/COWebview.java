/*
 * Web view that shows the app's site and passes every other link to the system. initialize must
 * run before loading. It enables JavaScript, DOM storage and caching, turns off long press, and
 * installs a client. That client keeps links on the configured host in the view and shows an
 * interstitial for listed paths. Finished pages go to the COPageListener. Load errors bring up a
 * local error page and the shared error screen, in connection or other-error mode. MainActivity
 * and the error screen use the home page and back helpers.
 */
package com.zenvavik.vol1.components;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvavik.vol1.COConfig;
import com.zenvavik.vol1.MainActivity;
import com.zenvavik.vol1.databinding.ActivityMainBinding;

/**
 * <p>WebView component for applicationt.
 * This component is editted for enabling some functions and performance.</p>
 * Long click action is disabled.
 */
public class COWebview extends WebView{
    /**
     * View binding for working on components.
     */
    private ActivityMainBinding binding;

    public COWebview(Context context) {
        super(context);
    }

    public COWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public COWebview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public COWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * Configures the settings and the page client.
     * @param listener notified when a page has finished loading.
     */
    public void initialize(final COPageListener listener,ActivityMainBinding mbinding){
        // The binding is kept for handleError, which reaches the error screen through it.
        binding=mbinding;

        getSettings().setJavaScriptEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        this.setBackgroundColor(Color.parseColor("#FFFFFF"));
        getSettings().setBuiltInZoomControls(false);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSavePassword(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setEnableSmoothTransition(true);
        getSettings().setSaveFormData(true);
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        this.setScrollbarFadingEnabled(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Hardware layers from KitKat on, software layers below it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }else{
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the web view load the link itself; true means the link was
                // passed to another app.
                boolean handled=false;
                Uri uri=Uri.parse(url);
                // Host is compared ignoring case, as isAppUri in MainActivity does.
                if(COConfig.HOST_CORE.equalsIgnoreCase(uri.getHost())){
                    // A path in both lists triggers both networks; an ad that is not loaded yet is
                    // skipped, and the page loads either way.
                    if(checkAdToShow(uri,COConfig.ADMOB_URLS)){
                        if(((MainActivity) COWebview.this.getContext()).admobInterstitialAd.isLoaded()){
                            ((MainActivity) COWebview.this.getContext()).admobInterstitialAd.show();
                        }
                    }
                    if(checkAdToShow(uri,COConfig.FACEBOOK_URLS)){
                        if(((MainActivity) COWebview.this.getContext()).facebookInterstitialAd.isAdLoaded()){
                            ((MainActivity) COWebview.this.getContext()).facebookInterstitialAd.show();
                        }
                    }
                }else{
                    // Links to other hosts, and those without a host such as mailto or tel, go to
                    // whatever app handles ACTION_VIEW and are never loaded here.
                    Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    // No matching activity, for example on an unknown scheme, is only printed.
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e){
                        e.printStackTrace();
                    }
                    handled=true;
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener hears every page finish, including the local error page, before the
                // default handling runs.
                listener.onPageLoaded(view,url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                // The failing URL is passed on so a retry in the no-connection mode can reload it.
                handleError(failingUrl);
                System.out.println("COERROR: NORMAL CODE="+errorCode+" DESC="+description);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long click, so the web view's own long-press
                // handling does not run.
                return true;
            }
        });
    }
    /**
     * Compares the whole URI path exactly and case-sensitively with each entry; the query string
     * is not part of the path, and an empty list such as FACEBOOK_URLS never matches.
     */
    private boolean checkAdToShow(Uri uri,String[] arr) {
        boolean found=false;
        for(String url:arr){
            if(uri.getPath().equals(url)){
                found=true;
                break;
            }
        }
        return found;
    }
    /**
     * To set homepage.
     * @param url
     */
    public void setHomePage(String url){
        homePage=url;
    }
    /**
     * To redirect homepage.
     */
    public void loadHomepage(){
        loadUrl(homePage);
    }
    public void load(String url){
        loadUrl(url);
    }
    /**
     * Method for refresh page.
     */
    public void refresh(){
        // Reloads by loading the current URL again.
        loadUrl(getUrl());
    }
    /**
     * Shows the exit dialog.
     */
    public void goCOBack(){
        // Back never goes to the previous page; it only offers to leave the app.
        new COExitDialog((MainActivity) getContext());
    }
    /**
     * Method for going forward according default forward property of WebView.
     */
    public void goCOForward(){
        // Does nothing when there is no forward history.
        if(canGoForward()){
            goForward();
        }
    }

    /**
     * Current homePage link.
     */
    public String homePage;
    /**
     * Loads the bundled error page in place of the failed one, then picks the overlay mode by
     * connectivity: when connected, the page itself failed; when offline, a retry reloads the
     * failing URL once a connection is back.
     */
    public void handleError(final String url){
        load("file:///android_asset/error.html");
        if(((MainActivity) COWebview.this.getContext()).isNetworkConnected()){
            binding.ErrorScreen.ErrorScreen.handleOtherErrors(binding);
        }else{
            binding.ErrorScreen.ErrorScreen.handleError(binding, new COErrorScreen.COErrorListener() {
                @Override
                public boolean onRetry() {
                    if(((MainActivity)COWebview.this.getContext()).isNetworkConnected()) {
                        // Returns false while still offline, so the overlay shows its message
                        // again for another try.
                        load(url);
                    }else{
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Interface for between View and its Parent.
     */
    public interface COPageListener {
        void onPageLoaded(WebView webView, String url);
    }
}
