/*
 * Holds the error screen's views. The view passed in is itself the screen and is cast to
 * COErrorScreen. The message, loader, label, home-page button and back-or-retry container are
 * looked up beneath it by id.
 */
package com.zenvavik.vol1.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvavik.vol1.R;
import com.zenvavik.vol1.components.COErrorScreen;

/**
 * Views of the included error_screen layout.
 */
public class ErrorScreenBinding {
    public final COErrorScreen ErrorScreen;
    public final TextView textView;
    public final LinearLayout ErrorMessage;
    public final ProgressBar Loader;
    public final Button homePageButton;
    public final LinearLayout backOrRetryButton;

    public ErrorScreenBinding(View root) {
        // Throws ClassCastException if the view given is not a COErrorScreen.
        ErrorScreen = (COErrorScreen) root;
        textView = (TextView) root.findViewById(R.id.textView);
        ErrorMessage = (LinearLayout) root.findViewById(R.id.ErrorMessage);
        Loader = (ProgressBar) root.findViewById(R.id.Loader);
        homePageButton = (Button) root.findViewById(R.id.homePageButton);
        backOrRetryButton = (LinearLayout) root.findViewById(R.id.backOrRetryButton);
    }
}
