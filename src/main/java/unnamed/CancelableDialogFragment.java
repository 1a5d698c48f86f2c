/*
 * Dialog fragment that forwards cancel events to an optional listener and returns either a dialog
 * preset in its public field or a lazily built empty alert dialog. Callers set dialog,
 * cancelListener or alertDialog before the framework calls onCreateDialog, and a preset dialog
 * takes precedence over the alert dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancelableDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public CancelableDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The field is read once; with no listener set, the cancel event is simply dropped.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            return dialog2;
        }
        // Reached only when no dialog was preset: showsDialog is turned off, and the built alert
        // dialog is kept in alertDialog so later calls return the same instance.
        setShowsDialog(false);
        if (this.alertDialog == null) {
            Activity activity = getActivity();
            MiscHelpers.checkNotNull(activity);
            this.alertDialog = new AlertDialog.Builder(activity).create();
        }
        return this.alertDialog;
    }

    public CancelableDialogFragment(int i) {
    }
}
