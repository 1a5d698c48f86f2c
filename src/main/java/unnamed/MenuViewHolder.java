/*
 * Base holder of a menu-mode NavigationMenuAdapter row.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MenuViewHolder extends RecyclerView.ViewHolder {
    public MenuViewHolder(View view) {
        super(view);
    }
}
