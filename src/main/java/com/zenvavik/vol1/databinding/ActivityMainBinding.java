/*
 * Binds the views of the activity_main layout. The constructor finds the web view and its
 * full-screen container by id, and hands the splash and error subtrees to their own binding
 * classes. It then tags the root so the data binding library can find this binding again from that
 * view. The layout declares no variables, so every binding hook does nothing and reports no
 * change, no accepted variable and no pending work.
 */
package com.zenvavik.vol1.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvavik.vol1.R;
import com.zenvavik.vol1.components.COWebview;

/**
 * Binding of activity_main, as the data binding compiler would write it.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final COWebview WebView;
    public final FrameLayout WebviewCustomView;
    public final SplashScreenBinding SplashScreen;
    public final ErrorScreenBinding ErrorScreen;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observed local fields; with zero, no field ever
        // reaches onFieldChange.
        super(bindingComponent, root, 0);
        WebView = (COWebview) root.findViewById(R.id.WebView);
        WebviewCustomView = (FrameLayout) root.findViewById(R.id.WebviewCustomView);
        // Each included screen is found by its id in this layout, and that view is passed on
        // whole, so its binding can cast it and search inside it.
        SplashScreen = new SplashScreenBinding(root.findViewById(R.id.SplashScreen));
        ErrorScreen = new ErrorScreenBinding(root.findViewById(R.id.ErrorScreen));
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
