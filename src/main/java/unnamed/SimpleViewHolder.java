/*
 * Holder of a subheader, separator or header row of a menu-mode NavigationMenuAdapter.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder extends MenuViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
