/*
 * Handles the three entries of a playlist popup menu. Each instance is bound to one action code
 * and always dismisses the popup before acting. Code 0 opens the add-playlist dialog, code 1
 * launches the system document picker for playlist files, and any other code opens the login form
 * of the same dialog.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final int action; // 0-2
    public final PlaylistFragment owner;
    public final PopupWindow popup;

    public PopupMenuClickListener(PlaylistFragment playlistFragment, PopupWindow popupWindow, int i) {
        this.action = i;
        this.owner = playlistFragment;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int i = this.action;
        PopupWindow popupWindow = this.popup;
        PlaylistFragment playlistFragment = this.owner;
        switch (i) {
            case 0:
                popupWindow.dismiss();
                // The final false here and true at the login branch select between the two forms
                // of showPlaylistDialog.
                playlistFragment.showPlaylistDialog("Add New Playlist", "Add", null, false);
                return;
            case 1:
                popupWindow.dismiss();
                // Asks for an openable document of any type, narrowed by EXTRA_MIME_TYPES to the
                // two M3U playlist MIME types.
                intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/vnd.apple.mpegurl", "audio/x-mpegurl"});
                try {
                    // Request code 7301 marks this pick when the result comes back to the
                    // fragment.
                    playlistFragment.startActivityForResult(intent, 7301);
                    return;
                } catch (ActivityNotFoundException | SecurityException error) {
                    // A missing or blocked document picker leads to a toast instead of an uncaught
                    // exception.
                    Toast.makeText(playlistFragment.requireContext(), "File picker is not available on this device.", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                popupWindow.dismiss();
                playlistFragment.showPlaylistDialog("Xtream Codes Login", "Add", null, true);
                return;
        }
    }
}
