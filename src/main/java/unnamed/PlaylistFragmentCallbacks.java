/*
 * Callbacks of the playlists screen, bound to its PlaylistFragment: pull-to-refresh reloads the
 * list, tapping a row opens the playlist's channels, and its action view opens the edit dialog.
 * An Xtream Codes entry (one with a user name or password) opens as the server's M3U export,
 * <server>/get.php?username=..&password=..&type=m3u_plus&output=ts.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class PlaylistFragmentCallbacks implements PlaylistHandler, SwipeRefreshLayout.OnRefreshListener {
    public final PlaylistFragment fragment;

    public PlaylistFragmentCallbacks(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.reload();
    }

    @Override
    public final void onOpen(PlaylistEntry entry) {
        fragment.openCategories(entry.title, playlistUrl(entry));
    }

    @Override
    public final void onAction(PlaylistEntry entry, View view) {
        fragment.showPlaylistDialog("Edit Playlist", "Save", entry, entry.hasCredentials);
    }

    /**
     * The address to load: a plain entry's url as saved; for an Xtream entry the server's M3U
     * export, unless the saved url already names a user itself. A blank url stays blank, so
     * openCategories can ask the user to fix it.
     */
    public static String playlistUrl(PlaylistEntry entry) {
        String url = entry.url == null ? "" : entry.url.trim();
        if (!entry.hasCredentials || url.isEmpty() || url.contains("username=")) {
            return url;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url + "/get.php?username=" + Uri.encode(entry.username)
                + "&password=" + Uri.encode(entry.password)
                + "&type=m3u_plus&output=ts";
    }
}
