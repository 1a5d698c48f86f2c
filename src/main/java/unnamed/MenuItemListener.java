/*
 * Navigation listener of the phone home screen, set on the toolbar menu, the drawer and the bottom
 * bar: a bottom-bar tap selects that tab, a drawer item is answered by Messages.handleMenuItem
 * after the drawer closes (its playlists item comes back through onComplete), and toolbar items
 * other than search are left to the system.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.welnoro.tv.activities.MainActivity;
import app.welnoro.tv.view.WelnoroBottomBar;

import com.google.android.material.navigation.NavigationView;

public final class MenuItemListener implements Toolbar.OnMenuItemClickListener,
        NavigationView.OnNavigationItemSelectedListener, WelnoroBottomBar.OnItemSelectedListener, CompletionCallback {
    public final MainActivity activity;

    public MenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The search item expands its SearchView by itself.
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (activity.drawerLayout != null) activity.drawerLayout.closeDrawers();
        Messages.handleMenuItem(activity, item, false, this);
        return true;
    }

    @Override
    public void onItemSelected(int index) {
        activity.selectTab(index);
    }

    @Override
    public void onComplete() {
        activity.showPlaylists();
    }
}
