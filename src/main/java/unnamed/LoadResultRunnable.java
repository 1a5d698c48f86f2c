/*
 * Hands the outcome of a ContentLoadTask to its ChannelListFragment on the UI thread. Nothing
 * happens when the fragment's view is gone, the activity is finishing or a newer load has started
 * (requestId moved on). Otherwise the load is marked finished, the spinner stops, the cached
 * category result and the personal playlist rows are kept for playChannel, and the channels are
 * shown; a failed load shows an empty list with a short notice.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONArray;

public final class LoadResultRunnable implements Runnable {
    public final ChannelListFragment fragment;
    public final int requestId;
    public final Activity activity;
    public final boolean isError;
    public final PlaylistResult categoryResult;
    public final String playlistSource;
    public final JSONArray channels;

    public LoadResultRunnable(ChannelListFragment fragment, int requestId, Activity activity, boolean isError,
                              PlaylistResult categoryResult, String playlistSource, JSONArray channels) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.activity = activity;
        this.isError = isError;
        this.categoryResult = categoryResult;
        this.playlistSource = playlistSource;
        this.channels = channels;
    }

    @Override
    public final void run() {
        ChannelListFragment target = this.fragment;
        if (!target.isAdded() || target.getView() == null || target.swipeRefreshLayout == null
                || requestId != target.requestId || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        target.loading = false;
        target.swipeRefreshLayout.setRefreshing(false);
        JSONArray list = channels != null ? channels : new JSONArray();
        target.categoryRows = categoryResult;
        // Personal playlist rows are kept so a played channel can offer its neighbours.
        target.rowsData = playlistSource != null ? list : null;
        if (isError) {
            Toast.makeText(activity, "Unable to load channels.", Toast.LENGTH_SHORT).show();
        }
        target.setChannels(list);
        target.updateEmptyState(target.adapter == null ? 0 : target.adapter.items.size());
    }
}
