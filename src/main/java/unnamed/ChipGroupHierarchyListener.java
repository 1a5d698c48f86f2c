/*
 * Hooks into a ChipGroup's hierarchy callbacks to keep its ChipSelection in step. Added direct
 * Chip children get an id, are registered under that id and are wired to a ChipCheckedListener.
 * Removed ones are unwired and forgotten. Non-chip children and chips of other parents only pass
 * through to the delegate, which sees every event.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Synchronises chip checked state and view-id mappings whenever chips are added to or
 * removed from the ChipGroup, and forwards all hierarchy events to any user-provided listener.
 */
public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public ViewGroup.OnHierarchyChangeListener delegate;
    public final ChipGroup chipGroup;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        super();
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup group = chipGroup;
        if (parent == group && child instanceof Chip) {
            // -1 is View.NO_ID; the chip needs a real id before registration because the
            // checkables map is keyed by it.
            if (child.getId() == -1) {
                child.setId(View.generateViewId());
            }
            ChipSelection chipStateAdapter = group.checkableGroup;
            Chip chip = (Chip) child;
            ((HashMap) chipStateAdapter.checkables).put(chip.getId(), chip);
            // A chip that arrives already checked goes through check so the group's selection
            // includes it.
            if (chip.isChecked()) {
                chipStateAdapter.check(chip);
            }
            chip.setInternalOnCheckedChangeListener(new ChipCheckedListener(chipStateAdapter));
        }
        ViewGroup.OnHierarchyChangeListener listener = delegate;
        if (listener != null) {
            listener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ChipGroup group = chipGroup;
        if (parent == group && child instanceof Chip) {
            ChipSelection chipStateAdapter = group.checkableGroup;
            Chip chip = (Chip) child;
            // Detached first so that check changes on the removed chip no longer reach the group's
            // selection.
            chip.setInternalOnCheckedChangeListener(null);
            ((HashMap) chipStateAdapter.checkables).remove(Integer.valueOf(chip.getId()));
            ((HashSet) chipStateAdapter.checkedIds).remove(chip.getId());
        }
        ViewGroup.OnHierarchyChangeListener listener = delegate;
        if (listener != null) {
            listener.onChildViewRemoved(parent, child);
        }
    }
}
