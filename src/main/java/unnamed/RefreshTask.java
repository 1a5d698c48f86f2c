/*
 * Periodic refresh of the visible events screen (kind 7), posted on the fragment's main-thread
 * handler while the screen is visible: once a second it rebinds the rows' status texts (countdowns
 * and live clocks), and when the next start, end or midnight (nextRefreshTime) has passed it
 * rebuilds the lists.
 */
package unnamed;

public final class RefreshTask implements Runnable {
    public final int kind;
    public final EventsFragment fragment;

    public RefreshTask(int kind, EventsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EventsFragment fragment = this.fragment;
        fragment.uiHandler.removeCallbacks(this);
        if (!fragment.visibleNow) return;
        EventsAdapter adapter = fragment.bannerAdapter;
        if (adapter == null) return;
        if (fragment.dayWindow == null || System.currentTimeMillis() >= fragment.nextRefreshTime) {
            fragment.refreshEvents();
        } else if (!adapter.items.isEmpty()) {
            adapter.notifyItemRangeChanged(adapter.hasBanner ? 1 : 0, adapter.items.size(), EventsAdapter.CHANGE_PAYLOAD);
        }
        fragment.uiHandler.postDelayed(this, 1000L);
    }
}
