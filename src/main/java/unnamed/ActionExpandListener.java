/*
 * Expand/collapse listener of the phone toolbar's search action (kind 0): expanding shows the
 * stored query in the SearchView, collapsing clears the search of the visible screen.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import app.welnoro.tv.activities.MainActivity;

public final class ActionExpandListener implements MenuItem.OnActionExpandListener {
    public final MainActivity activity;
    public final int kind;
    public final SearchView searchView;

    public ActionExpandListener(MainActivity activity, int kind, SearchView searchView) {
        this.activity = activity;
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        searchView.setQuery(activity.searchQuery, false);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        activity.applySearchQuery("");
        return true;
    }
}
