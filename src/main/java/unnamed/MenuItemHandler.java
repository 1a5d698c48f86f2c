/*
 * A drawer menu handler: onMenuItemSelected receives the tapped item. As a NavigationView
 * listener it consumes every selection.
 */
package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

public interface MenuItemHandler extends NavigationView.OnNavigationItemSelectedListener {
    void onMenuItemSelected(MenuItem menuItem);

    @Override
    default boolean onNavigationItemSelected(MenuItem menuItem) {
        onMenuItemSelected(menuItem);
        return true;
    }
}
