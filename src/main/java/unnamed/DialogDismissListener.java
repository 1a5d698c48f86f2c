/*
 * Dialog helper with two uses. With a host (host, kind, dialog) it is the dialog's dismiss
 * listener and clears the host's field that still points at that dialog: kind 1 the events
 * screen's links chooser, 2 the favourites screen's dialog, 3 the player's source dialog, 8 a
 * channel list's section picker. With
 * only a dialog (dialog, kind) it is a click listener for the dialog's close, cancel or backdrop
 * views and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.welnoro.tv.activities.PlayerActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener, View.OnClickListener {
    public final Object host;
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Object host, int kind, Dialog dialog) {
        this.host = host;
        this.kind = kind;
        this.dialog = dialog;
    }

    public DialogDismissListener(Dialog dialog, int kind) {
        this(null, kind, dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Only a field that still refers to this dialog is cleared, so a newer dialog stays.
        switch (kind) {
            case 1: {
                EventsFragment fragment = (EventsFragment) host;
                if (fragment.linksDialog == dialog) fragment.linksDialog = null;
                return;
            }
            case 2: {
                FavouritesFragment fragment = (FavouritesFragment) host;
                if (fragment.dialog == dialog) fragment.dialog = null;
                return;
            }
            case 3: {
                PlayerActivity activity = (PlayerActivity) host;
                if (activity.sourceDialog == dialog) activity.sourceDialog = null;
                if (activity.playerDialog == dialog) activity.playerDialog = null;
                return;
            }
            case 8: {
                ChannelListFragment fragment = (ChannelListFragment) host;
                if (fragment.dialog == dialog) fragment.dialog = null;
                return;
            }
            default:
        }
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
