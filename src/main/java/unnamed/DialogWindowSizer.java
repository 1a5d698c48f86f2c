/*
 * When its dialog is shown, gives the window a transparent background, dims what lies behind it
 * and sizes its width from the activity's display.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public final class DialogWindowSizer implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final Activity activity;

    public DialogWindowSizer(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = this.dialog.getWindow();
        // With no window the dialog is left unchanged.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.72F;
            window.setAttributes(attributes);
            Context context = this.activity;
            // Width is the smaller of 75% of the screen and 620dp.
            int screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75F);
            // Adding 0.5 rounds 620dp to the nearest pixel; for example a 1080px-wide screen at
            // density 2.625 gives min(810, 1628) = 810.
            int maxWidth = (int) (620.0F * context.getResources().getDisplayMetrics().density + 0.5F);
            window.setLayout(Math.min(screenWidth, maxWidth), -2);
        }
    }
}
