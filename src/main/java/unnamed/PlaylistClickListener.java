/*
 * Click listener of a saved playlist row: kind 0 (the row) tells the adapter's listener to open
 * the entry, kind 1 (the action view) tells its callback to act on it.
 */
package unnamed;

import android.view.View;

public final class PlaylistClickListener implements View.OnClickListener {
    public final CategoryPlaylistAdapter adapter;
    public final PlaylistEntry entry;
    public final int kind;

    public PlaylistClickListener(CategoryPlaylistAdapter adapter, PlaylistEntry entry, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            ((PlaylistHandler) adapter.listener).onOpen(entry);
        } else {
            ((PlaylistHandler) adapter.callback).onAction(entry, view);
        }
    }
}
