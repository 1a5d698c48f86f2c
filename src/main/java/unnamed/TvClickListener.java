/*
 * Click listener of the TV screen's top bar, by kind: 0 opens the side menu, 1-4 select the
 * events, sports, categories and favourites tabs, 5 reloads the visible screen, 6 shows the search
 * field (or hides it again when it is empty).
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.welnoro.tv.activities.TvActivity;

/**
 * Top-bar click handler of TvActivity; kind, fixed at construction, picks the action on each
 * click. The side menu, tab, reload and search actions reach into the activity's drawer, tab
 * selection, current fragment and search views.
 */
public final class TvClickListener implements View.OnClickListener {
    public final TvActivity activity;
    public final int kind;

    public TvClickListener(TvActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TvActivity activity = this.activity;
        switch (kind) {
            case 0:
                // A screen without a drawer ignores the click.
                if (activity.drawerLayout != null) activity.drawerLayout.openDrawer(GravityCompat.START);
                return;
            case 1:
            case 2:
            case 3:
            case 4:
                // Kinds 1 to 4 map to tab indexes 0 to 3; for example kind 3 calls selectTab(2).
                activity.selectTab(kind - 1);
                return;
            case 5: {
                Fragment fragment = activity.getCurrentFragment();
                // Only a fragment that implements SearchChangeListener is reloaded; any other
                // fragment, or none, makes this a no-op.
                if (fragment instanceof SearchChangeListener) ((SearchChangeListener) fragment).reload();
                return;
            }
            // Kind 6 and any other unlisted kind land here.
            default: {
                boolean shown = activity.searchView.getVisibility() == View.VISIBLE;
                // The field is hidden only when it is both visible and empty. A visible field with
                // text stays shown and is focused again.
                if (shown && activity.searchView.getText().length() == 0) {
                    activity.searchView.setVisibility(View.GONE);
                    activity.searchImage.setVisibility(View.GONE);
                    return;
                }
                activity.searchImage.setVisibility(View.VISIBLE);
                activity.searchView.setVisibility(View.VISIBLE);
                activity.searchView.requestFocus();
                InputMethodManager input = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                // If there is no input method service, the field is shown and focused without
                // opening the keyboard.
                if (input != null) input.showSoftInput(activity.searchView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
