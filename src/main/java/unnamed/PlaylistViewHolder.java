/*
 * Holder of one playlist row (item_playlist): the playlist title and its action (menu) button.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welnoro.tv.R;

public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final View actionView;

    public PlaylistViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.playlist_title);
        this.actionView = view.findViewById(R.id.playlist_action);
    }
}
