/*
 * The phone toolbar's SearchView listener: every text change filters the visible screen at once;
 * submitting also hides the keyboard.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import app.welnoro.tv.activities.MainActivity;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;
    public final SearchView searchView;

    public SearchQueryListener(MainActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.applySearchQuery(query);
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.applySearchQuery(newText);
        return true;
    }
}
