/*
 * Player controls with a settings popup (DispatchClickListener kinds 20 to 23, an inlined media3
 * PlayerControlView role that nothing in the app builds): the attached player, the popup (dialog)
 * and its anchor, the speed and track lists, the row sub-labels and the expanded (full screen)
 * state. select shows one list in the popup at the anchor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.media3.common.Player;

public final class TrackSelectionFragment extends FrameLayout {
    public Player player;
    public PopupWindow dialog;
    public View anchor;
    public PrimaryOptionItem autoItem;
    public TrackOptionItem trackItem;
    public TrackLabels labels;
    public boolean expanded;
    public Object shownItem;

    public TrackSelectionFragment(Context context) {
        super(context);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void select(Object item, View anchor) {
        shownItem = item;
        dialog.dismiss();
        dialog.showAsDropDown(anchor);
    }
}
