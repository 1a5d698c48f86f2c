/*
 * Listener of the events screen: an event row tap starts the link request for that event (the row
 * shows "finding streams" until DelayedTask kind 1 answers through onItemClicked), a time filter
 * chip selects the time filter, and pull-to-refresh reloads the events.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.welnoro.tv.R;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

import org.json.JSONObject;

public final class EventsListener implements ChipGroup.OnCheckedStateChangeListener, SwipeRefreshLayout.OnRefreshListener {
    public final EventsFragment fragment;

    public EventsListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventClicked(JSONObject event) {
        EventsFragment fragment = this.fragment;
        EventsAdapter adapter = fragment.bannerAdapter;
        Activity activity = fragment.getActivity();
        if (adapter == null || !(activity instanceof ListenerHost)) return;
        // A newer tap replaces any request still running; its late answer no longer matches.
        fragment.cancelPending();
        fragment.pendingEvent = event;
        adapter.loadingEvent = event;
        int index = adapter.items.indexOf(event);
        if (index >= 0) {
            fragment.scrollTarget = index + (adapter.hasBanner ? 1 : 0);
            adapter.notifyItemRangeChanged(fragment.scrollTarget, 1, EventsAdapter.CHANGE_PAYLOAD);
            // Once the row has been laid out again it is scrolled into view.
            if (fragment.eventsRecycler != null) {
                ViewTreeObserver observer = fragment.eventsRecycler.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(fragment.layoutListener);
                fragment.layoutObserver = observer;
            }
        }
        fragment.pendingTask = new DelayedTask(fragment, event, fragment.requestId, ((ListenerHost) activity).getNavVersion(), 1);
        fragment.uiHandler.post(fragment.pendingTask);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        int id = checkedIds.isEmpty() ? R.id.chipAll : checkedIds.get(0);
        String type = id == R.id.chipLive ? "live"
                : id == R.id.chipToday ? "today"
                : id == R.id.chipRecent ? "recent"
                : id == R.id.chipTomorrow ? "tomorrow"
                : id == R.id.chipUpcoming ? "upcoming" : "all";
        if (type.equals(fragment.selectedType)) return;
        fragment.selectedType = type;
        fragment.refreshEvents();
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
