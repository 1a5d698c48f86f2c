/*
 * Row of the player's settings popup (DispatchClickListener kind 22): selectedIndex is the row's
 * adapter position (0 speed, 1 audio track). Part of an inlined media3 PlayerControlView role that
 * nothing in the app builds.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TrackOptionsPicker extends RecyclerView.ViewHolder {
    public final TrackSelectionFragment owner;

    public TrackOptionsPicker(View itemView, TrackSelectionFragment owner) {
        super(itemView);
        this.owner = owner;
    }

    public int selectedIndex() {
        return getBindingAdapterPosition();
    }
}
