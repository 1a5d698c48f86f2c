/*
 * Main-thread delivery of a channel's resolved links (PlayerTask2) to PlayerActivity, for the load
 * generation the request was made under: blocked items go to handleEmptySources, no links show the
 * error overlay whose retry loads the channel again, otherwise it plays from its first source as
 * a related event (applyRelatedSources: the event's own title and key) with an ad scheduled.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import app.welnoro.tv.activities.PlayerActivity;

public final class ChannelLoadedTask implements Runnable {
    public final PlayerActivity activity;
    public final int generation;
    public final JSONObject channel;
    public final JSONArray links;
    public final ChannelItem result;

    public ChannelLoadedTask(PlayerActivity activity, int generation, JSONObject channel, JSONArray links, ChannelItem result) {
        this.activity = activity;
        this.generation = generation;
        this.channel = channel;
        this.links = links;
        this.result = result;
    }

    @Override
    public void run() {
        activity.runIfCurrent(generation, () -> {
            activity.loadingProgress.setVisibility(android.view.View.GONE);
            if (activity.handleEmptySources(result)) return;
            if (links == null || links.length() == 0) {
                new PlayerTask2(activity, channel, 0, 0).run();
                return;
            }
            activity.applyRelatedSources(links, 0, channel, true);
        });
    }
}
