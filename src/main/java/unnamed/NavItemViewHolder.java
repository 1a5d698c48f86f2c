/*
 * Holder of a clickable menu item row (a NavigationMenuItemView) of a menu-mode
 * NavigationMenuAdapter.
 */
package unnamed;

import android.view.View;

public final class NavItemViewHolder extends MenuViewHolder {
    public NavItemViewHolder(View view) {
        super(view);
    }
}
