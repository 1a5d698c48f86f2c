/*
 * Runnable actions of the events screen: kind 0 is the status row's retry action (reload the
 * events), kind 1 its "show all" action (drop the time, category and search filters), kind 2 runs
 * when the refresh layout's window visibility or attachment changes and lets the fragment start or
 * stop its periodic refresh.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import app.welnoro.tv.R;

import com.google.android.material.chip.ChipGroup;

public final class VisibilityListener implements Runnable {
    public final EventsFragment fragment;
    public final int kind;

    public VisibilityListener(EventsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.reload();
                return;
            case 1: {
                fragment.selectedCategory = "all";
                fragment.selectedType = "all";
                View root = fragment.rootView;
                ChipGroup chips = root == null ? null : root.findViewById(R.id.chipGroupFilter);
                // Checking chipAll reaches EventsListener, which rebuilds with the new type.
                if (chips != null) chips.check(R.id.chipAll);
                Activity activity = fragment.getActivity();
                if (activity instanceof ListenerHost) ((ListenerHost) activity).clearSearch();
                fragment.refreshEvents();
                return;
            }
            default:
                fragment.updateVisibility();
        }
    }
}
