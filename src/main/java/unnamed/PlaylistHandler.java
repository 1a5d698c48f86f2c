/*
 * Receives taps on a saved playlist row of CategoryPlaylistAdapter: onOpen for the row itself,
 * onAction for its action (edit) view.
 */
package unnamed;

import android.view.View;

public interface PlaylistHandler {
    void onOpen(PlaylistEntry entry);

    void onAction(PlaylistEntry entry, View view);
}
