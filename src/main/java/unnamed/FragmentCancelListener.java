/*
 * Forwards a dialog's cancel event to the owning DialogFragment, passing the fragment's own
 * mDialog rather than the argument, and does nothing when that dialog is null.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class FragmentCancelListener implements DialogInterface.OnCancelListener {
    public final DialogFragment fragment;

    public FragmentCancelListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        final DialogFragment fragment = this.fragment;
        if (fragment.getDialog() != null) {
            fragment.onCancel(fragment.getDialog());
        }
    }

}
