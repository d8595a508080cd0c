/*
 * Drives MainActivity under Robolectric and checks it from outside. Each test starts it through
 * start(), then plays the web view client's callbacks, clicks and key presses by hand and reads
 * the outcome from Robolectric shadows. The stubbed ads finish loading only on the main looper's
 * next turn and log under the InterstitialAd tag when shown. Tests therefore idle the looper
 * before checking a load and count log lines to count ads. Connectivity is switched through the
 * shadow ConnectivityManager, and idleFor reports clock movement so fade and retry timings can be
 * checked.
 */
package com.zenvavik.vol1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.zenvavik.vol1.databinding.ActivityMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Loading exactly this page, with the host in any letter case, shows an interstitial; a longer
     * URL that starts with it does not.
     */
    private static final String AD_PAGE = "http://app-host.example/zenvavik/bastan.php";

    /**
     * Replaced on every start() call, so a test that starts several times keeps only the last
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ActivityMainBinding binding;
    /**
     * The network Robolectric first reports as active, kept so setOnline(true) can restore it
     * after going offline.
     */
    private NetworkInfo network;

    private void start(String link) {
        // A null link gives a view intent with no data, which the activity treats like a launcher
        // start.
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        // setup() runs create, start and resume, so the first page is already requested when this
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        binding = activity.binding;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Taken only on the first call, before any switch offline, since after that the active
        // network reads null.
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    private ShadowWebView webView() {
        return shadowOf(binding.WebView);
    }

    private WebViewClient client() {
        return webView().getWebViewClient();
    }

    /**
     * Idles the main looper for at least millis; a running animation runs to its end, moving the
     * clock on with it. Returns how far the clock moved.
     */
    private long idleFor(long millis) {
        long start = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return SystemClock.uptimeMillis() - start;
    }

    /**
     * Each stub's show() writes one line under this tag, so this counts ads shown by either
     * network.
     */
    private int adsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void startShowsSplashPreloadsAudienceNetworkAndLoadsHomePage() {
        // Only the Audience Network ad loads at start; AdMob waits for the first finished page,
        // checked in the next test.
        start(null);
        assertTrue(binding.SplashScreen.SplashScreen.isShown());
        assertEquals(COConfig.HOME_PAGE, webView().getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.facebookInterstitialAd.isAdLoaded());
        assertFalse(activity.admobInterstitialAd.isLoaded());
    }

    @Test
    public void linksOnTheAppHostAreLoadedAndOthersIgnored() {
        // The second link shows that scheme and host are matched without regard to case; another
        // host, ftp, or no link falls back to the home page.
        for (String link : new String[]{"http://app-host.example/zenvavik/en/", "HTTPS://App-Host.EXAMPLE/x"}) {
            start(link);
            assertEquals(link, webView().getLastLoadedUrl());
        }
        for (String link : new String[]{"http://other.example/zenvavik", "ftp://app-host.example/x", null}) {
            start(link);
            assertEquals(COConfig.HOME_PAGE, webView().getLastLoadedUrl());
        }
    }

    @Test
    public void firstFinishedPageLoadsAdMobAndFadesSplashOutOnce() {
        start(null);
        View splash = binding.SplashScreen.SplashScreen;
        client().onPageFinished(binding.WebView, COConfig.HOME_PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.admobInterstitialAd.isLoaded());
        Object fade = splash.getAnimation();
        // A second finished page leaves the same animation on the splash, so the fade starts only
        // once.
        client().onPageFinished(binding.WebView, COConfig.HOME_PAGE);
        assertSame(fade, splash.getAnimation());
        // The first 1400 ms pass exactly with the splash still attached. The next idle runs the
        // fade to its end, about 900 ms more (within 50), so the fade ends around 2300 ms and the
        // splash is then removed.
        assertEquals(1400, idleFor(1400));
        assertSame(binding.getRoot(), splash.getParent());
        assertEquals(900, idleFor(100), 50);
        assertNull(splash.getParent());
    }

    @Test
    public void browsingKeepsTheAppHostShowsAdsAndSendsOtherHostsOut() {
        start(null);
        client().onPageFinished(binding.WebView, COConfig.HOME_PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither a shown ad nor a true return here: the page stays in the web view.
        assertFalse(client().shouldOverrideUrlLoading(binding.WebView, AD_PAGE + "x"));
        assertEquals(0, adsShown());
        assertFalse(client().shouldOverrideUrlLoading(binding.WebView, "http://APP-HOST.example/zenvavik/bastan.php"));
        assertEquals(1, adsShown());
        // The stub's show() clears its loaded flag, and the reload completes only on a later
        // looper turn, so a visit before that turn finds no ad.
        assertFalse(client().shouldOverrideUrlLoading(binding.WebView, AD_PAGE));
        assertEquals("an ad not loaded again yet is not shown", 1, adsShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.admobInterstitialAd.isLoaded());

        // Another host returns true, goes to the system as ACTION_VIEW, and the web view returns
        // to the home page.
        assertTrue(client().shouldOverrideUrlLoading(binding.WebView, "https://other.example/a"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/a", out.getDataString());
        assertEquals(COConfig.HOME_PAGE, webView().getLastLoadedUrl());

        // With activity checking on, starting an intent nothing handles throws, so the activity
        // must absorb the failure for the whatsapp link to return true without finishing it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client().shouldOverrideUrlLoading(binding.WebView, "whatsapp://send?text=x"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedPageOnlineOffersBackAndHomePage() {
        start(null);
        // With the device online, the failure swaps in a local error page and shows the error
        // screen with a back label; tapping the screen itself changes nothing.
        client().onReceivedError(binding.WebView, -2, "failed", AD_PAGE);
        assertEquals("file:///android_asset/error.html", webView().getLastLoadedUrl());
        View screen = binding.ErrorScreen.ErrorScreen;
        assertTrue(screen.isShown());
        assertEquals("Geri Dön", ((TextView) binding.ErrorScreen.backOrRetryButton.getChildAt(0)).getText());
        screen.performClick();
        assertTrue(screen.isShown());
        binding.ErrorScreen.backOrRetryButton.performClick();
        assertFalse(screen.isShown());

        client().onReceivedError(binding.WebView, -2, "failed", AD_PAGE);
        // The home-page button also closes the screen and loads the home page.
        binding.ErrorScreen.homePageButton.performClick();
        assertFalse(screen.isShown());
        assertEquals(COConfig.HOME_PAGE, webView().getLastLoadedUrl());
    }

    @Test
    public void offlineAtStartRetriesAfterFourSeconds() {
        setOnline(false);
        // Started offline, nothing is loaded and the error message shows.
        start("https://app-host.example/zenvavik/de/");
        View screen = binding.ErrorScreen.ErrorScreen;
        assertTrue(binding.ErrorScreen.ErrorMessage.isShown());
        assertNull(webView().getLastLoadedUrl());

        // A tap starts a retry that shows the loader and disables the screen. The single 1 ms idle
        // moves the clock about 4000 ms, the retry's wait, after which the message returns because
        // the device is still offline.
        screen.performClick();
        assertTrue(binding.ErrorScreen.Loader.isShown());
        assertFalse(screen.isEnabled());
        assertEquals(4000, idleFor(1), 50);
        assertTrue(binding.ErrorScreen.ErrorMessage.isShown());
        assertFalse(binding.ErrorScreen.Loader.isShown());
        assertTrue(screen.isEnabled());

        setOnline(true);
        // Once online, a tap reloads the link the activity was started with rather than the home
        // page.
        screen.performClick();
        idleFor(1);
        assertFalse(screen.isShown());
        assertEquals("https://app-host.example/zenvavik/de/", webView().getLastLoadedUrl());
    }

    @Test
    public void failedPageOfflineRetriesTheFailedUrl() {
        start(null);
        setOnline(false);
        client().onReceivedError(binding.WebView, -2, "failed", AD_PAGE);
        View screen = binding.ErrorScreen.ErrorScreen;
        assertTrue(binding.ErrorScreen.ErrorMessage.isShown());
        // While offline the home-page button is hidden. The retry reloads the URL that failed, and
        // 4100 ms covers its 4000 ms wait.
        assertFalse(binding.ErrorScreen.homePageButton.isShown());
        setOnline(true);
        screen.performClick();
        idleFor(4100);
        assertFalse(screen.isShown());
        assertEquals(AD_PAGE, webView().getLastLoadedUrl());
    }

    @Test
    public void backOpensExitDialogWhoseOkFinishesAndCancelDoesNot() {
        start(null);
        // Menu is reported as handled but opens no dialog; back opens the exit dialog each time.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertNull(ShadowDialog.getLatestDialog());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.BDialogAppExitCANCEL).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.BDialogAppExitOK).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customViewShowsFullScreenOnceAndHides() {
        start(null);
        WebChromeClient chrome = webView().getWebChromeClient();
        assertTrue(chrome.getVideoLoadingProgressView() instanceof ProgressBar);
        // Counts calls to each custom view's hide callback: index 0 for the first view, 1 for the
        // second.
        int[] hidden = new int[2];
        View video = new View(activity);
        chrome.onShowCustomView(video, () -> hidden[0]++);
        assertTrue(activity.inCustomView());
        assertFalse(binding.WebView.isShown());
        assertSame(video, binding.WebviewCustomView.getChildAt(0));
        assertTrue(video.isShown());

        // While one custom view is showing, a second is refused through its own callback at once,
        // and the first stays shown.
        chrome.onShowCustomView(new View(activity), () -> hidden[1]++);
        assertEquals(1, hidden[1]);
        assertEquals(0, hidden[0]);

        // Hiding calls the first view's callback once and brings the web view back.
        activity.hideCustomView();
        assertEquals(1, hidden[0]);
        assertFalse(activity.inCustomView());
        assertTrue(binding.WebView.isShown());
        assertFalse(binding.WebviewCustomView.isShown());
    }

    @Test
    public void openedNotificationStartsMainActivityWithItsLaunchUrl() {
        start(null);
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // This goes through the stub's static handler, which the activity set during start. A
        // payload without a launch URL starts nothing.
        OneSignal.notificationOpened(result);
        assertNull(shadowOf(activity).getNextStartedActivity());

        result.notification.payload.launchURL = "http://app-host.example/zenvavik/en/";
        OneSignal.notificationOpened(result);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Building a fresh activity from the started intent shows that the intent carries the
        // launch URL.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(result.notification.payload.launchURL, shadowOf(opened.binding.WebView).getLastLoadedUrl());
    }

    @Test
    public void pauseAndResumeReachWebViewAndPauseStopsPendingAd() {
        start(null);
        assertTrue(webView().wasOnResumeCalled());
        // isShowed is cleared first. Pausing before the looper runs the ad load posted after the
        // finished page leaves zero ads shown.
        activity.isShowed = false;
        client().onPageFinished(binding.WebView, COConfig.HOME_PAGE);
        controller.pause();
        assertTrue(webView().wasOnPauseCalled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adsShown());
    }

    @Test
    public void webviewCallsLoadRefreshAndGoForwardOnlyWhenItCan() {
        start(null);
        binding.WebView.setHomePage(AD_PAGE);
        binding.WebView.loadHomepage();
        assertEquals(AD_PAGE, webView().getLastLoadedUrl());
        binding.WebView.load(COConfig.HOME_PAGE);
        webView().pushEntryToHistory(COConfig.HOME_PAGE);
        webView().pushEntryToHistory(AD_PAGE);
        // At the newest history entry, goCOForward does not call goForward. After goBack it calls
        // it once, and refresh loads the current entry, AD_PAGE, again.
        binding.WebView.goCOForward();
        assertEquals(0, webView().getGoForwardInvocations());
        binding.WebView.refresh();
        assertEquals(AD_PAGE, webView().getLastLoadedUrl());
        binding.WebView.goBack();
        binding.WebView.goCOForward();
        assertEquals(1, webView().getGoForwardInvocations());
    }
}
