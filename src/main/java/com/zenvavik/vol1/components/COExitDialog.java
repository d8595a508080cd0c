/*
 * Confirmation dialog for leaving the app, built and shown entirely by its MainActivity
 * constructor. The window has no title and a transparent background over a heavy dim. The exit
 * button finishes the activity, and the cancel button only closes the dialog.
 */
package com.zenvavik.vol1.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenvavik.vol1.MainActivity;
import com.zenvavik.vol1.R;

/**
 * Dialog Class for asking exit app.
 */

public class COExitDialog extends Dialog {

    /**
     * Creating it is enough to display it, since the constructor ends with show(); each back press
     * creates a new instance.
     */
    public COExitDialog(@NonNull final MainActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_app_exit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.9 dims the activity behind to nearly black, on a scale from 0 for no dim to 1 for
        // fully dark.
        lp.dimAmount = 0.9f;
        getWindow().setAttributes(lp);

        final Button bExit=findViewById(R.id.BDialogAppExitOK);
        bExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives key-press haptic feedback, then dismisses the dialog before finishing the
                // activity that owns its window.
                bExit.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                COExitDialog.this.dismiss();
                activity.finish();
            }
        });

        final Button bCancel=findViewById(R.id.BDialogAppExitCANCEL);
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bCancel.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                COExitDialog.this.dismiss();
            }
        });

        show();
    }

    /**
     * These constructors only call the parent and set up no layout or buttons.
     */
    protected COExitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public COExitDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
