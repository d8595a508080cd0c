package com.zenvavik.vol1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the launcher icon does, or with -Durl=... as a link does, and prints what
 * the screen then shows. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        String url = System.getProperty("url");
        // Without -Durl the intent matches the launcher's; with it, a VIEW intent carries the link
        // as its data.
        Intent intent = url == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setup() runs create, start and resume, so the first load has happened before anything is
        // printed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("WebView loads: " + shadowOf(activity.binding.WebView).getLastLoadedUrl());
        System.out.println("Splash screen visible: " + activity.binding.SplashScreen.SplashScreen.isShown());
        System.out.println("Error screen visible: " + activity.binding.ErrorScreen.ErrorScreen.isShown());
    }
}
