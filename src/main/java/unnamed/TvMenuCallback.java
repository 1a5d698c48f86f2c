/*
 * Handles a side-menu item selection for a TvActivity and shows its playlists when signalled
 * complete.
 */
package unnamed;

import android.view.MenuItem;

import app.welnoro.tv.activities.TvActivity;

public final class TvMenuCallback implements MenuItemHandler, CompletionCallback {
    public final TvActivity activity;

    public TvMenuCallback(TvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.showPlaylists();
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        TvActivity activity = this.activity;
        // The side menu is closed before the item is handled, and a fresh callback is passed so
        // completion shows the playlists.
        activity.drawerLayout.closeDrawers();
        Messages.handleMenuItem(activity, menuItem, true, new TvMenuCallback(activity));
    }
}
