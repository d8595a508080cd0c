/*
 * Holds the splash screen's views: the given view itself, cast to COSplashScreen, and the logo
 * image found inside it by id.
 */
package com.zenvavik.vol1.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zenvavik.vol1.R;
import com.zenvavik.vol1.components.COSplashScreen;

/**
 * Views of the included splash_screen layout.
 */
public class SplashScreenBinding {
    public final COSplashScreen SplashScreen;
    public final ImageView logo;

    public SplashScreenBinding(View root) {
        SplashScreen = (COSplashScreen) root;
        logo = (ImageView) root.findViewById(R.id.logo);
    }
}
