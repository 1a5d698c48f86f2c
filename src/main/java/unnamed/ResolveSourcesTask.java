/*
 * Resolves the links of PlayerActivity's event row on the IO executor (LinkResolver
 * resolveFromLinksField) and hands the result to the main thread for the same load generation:
 * blocked items go to handleEmptySources, no links show the error overlay whose retry resolves the
 * event again, and otherwise the links become the sources and the preferred one plays.
 */
package unnamed;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import app.welnoro.tv.activities.PlayerActivity;

public final class ResolveSourcesTask implements Runnable {
    public final PlayerActivity activity;
    public final JSONObject eventJson;
    public final int sessionId;
    public final int prefSource;

    public ResolveSourcesTask(PlayerActivity activity, JSONObject eventJson, int sessionId, int prefSource) {
        this.activity = activity;
        this.eventJson = eventJson;
        this.sessionId = sessionId;
        this.prefSource = prefSource;
    }

    @Override
    public void run() {
        ChannelItem result;
        try {
            result = RemoteConfigManager.getInstance(activity).hooks.resolveFromLinksField(eventJson);
        } catch (Exception e) {
            result = LinkResolver.emptyResult();
        }
        ChannelItem resolved = result;
        activity.runOnUiThread(() -> activity.runIfCurrent(sessionId, () -> deliver(resolved)));
    }

    public void deliver(ChannelItem result) {
        activity.loadingProgress.setVisibility(View.GONE);
        if (activity.handleEmptySources(result)) return;
        JSONArray links = result.links;
        if (links.length() == 0) {
            new PlayerTask2(activity, eventJson, prefSource, 0).run();
            return;
        }
        activity.sources = links;
        activity.sourceIndex = Math.max(0, Math.min(prefSource, links.length() - 1));
        activity.failoverCount = 0;
        activity.rebuildLinksBar();
        activity.resetAndPlayIndex(activity.sourceIndex);
    }
}
