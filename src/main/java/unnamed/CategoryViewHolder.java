/*
 * Holder of one category tile (item_category): the logo and the name under it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView nameView;

    public CategoryViewHolder(View view) {
        super(view);
        this.logoView = view.findViewById(R.id.category_logo);
        this.nameView = view.findViewById(R.id.category_name);
    }
}
