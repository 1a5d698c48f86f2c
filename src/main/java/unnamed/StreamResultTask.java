/*
 * Delivers the resolved stream links of a related channel to the PlayerActivity on the UI thread.
 * It is dropped when the activity is going away or a newer related pick started (loadRequestId
 * moved on). A blocked channel without links goes to handleEmptySources, an empty result shows a
 * notice, and otherwise the links are played from the first one, with the related context kept
 * for the related list; the player's links bar offers the others.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import app.welnoro.tv.activities.PlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StreamResultTask implements Runnable {
    public final PlayerActivity activity;
    public final int requestId;
    public final JSONObject link;
    public final JSONArray streams;
    public final ChannelItem resolved;
    public final String referer;

    public StreamResultTask(PlayerActivity activity, int requestId, JSONObject link, JSONArray streams,
                            ChannelItem resolved, String referer) {
        this.activity = activity;
        this.requestId = requestId;
        this.link = link;
        this.streams = streams;
        this.resolved = resolved;
        this.referer = referer;
    }

    @Override
    public final void run() {
        PlayerActivity target = this.activity;
        if (target.isFinishing() || target.isDestroyed() || requestId != target.loadGeneration) {
            return;
        }
        target.loadingProgress.setVisibility(View.GONE);
        if (target.handleEmptySources(resolved)) {
            return;
        }
        if (streams == null || streams.length() == 0) {
            Toast.makeText(target, "Channel not available!", Toast.LENGTH_SHORT).show();
            return;
        }
        target.applyEventSources(streams, 0, link, referer, true);
    }
}
