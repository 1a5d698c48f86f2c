/*
 * Delayed task. Kind 2 is PlayerActivity's auto-switch timer (activity, player, source index,
 * playback generation): when it fires for the same player, source and generation and the player
 * is still buffering with play-when-ready set, playback moves on to the next source. Kind 0 plays a
 * tapped channel of a ChannelListFragment (fragment, channel, position, generation) on the
 * fragment's main-thread handler, unless the fragment has moved on to a newer selection. Kind 1
 * resolves the links of a tapped event of the EventsFragment (fragment, event, request id, host
 * navigation version) on the network pool and hands the result back on the main thread.
 */
package unnamed;

import androidx.media3.common.Player;

import app.welnoro.tv.activities.PlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DelayedTask implements Runnable {
    public final Object owner;
    public final Object target;
    public final int index;
    public final int generation;
    public final int kind;

    public DelayedTask(Object owner, Object target, int index, int generation, int kind) {
        this.owner = owner;
        this.target = target;
        this.index = index;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ChannelListFragment fragment = (ChannelListFragment) owner;
            fragment.handler.post(() -> {
                if (fragment.generation != generation || !fragment.isAdded() || fragment.adapter == null) return;
                // The player gets the channels as currently shown, with the tapped one's position.
                JSONObject channel = (JSONObject) target;
                JSONArray shown = new JSONArray();
                int position = 0;
                for (Object item : fragment.adapter.items) {
                    JSONObject json = ((JsonRecord) item).json;
                    if (json == channel) position = shown.length();
                    shown.put(json);
                }
                fragment.playChannel(position, shown, channel);
            });
            return;
        }
        if (kind == 1) {
            EventsFragment fragment = (EventsFragment) owner;
            JSONObject event = (JSONObject) target;
            RemoteConfigManager config = fragment.appConfig;
            if (fragment.pendingTask == this) fragment.pendingTask = null;
            if (config == null || fragment.requestId != index) return;
            AppExecutors.networkIO.execute(() -> {
                ChannelItem result;
                try {
                    result = config.hooks.resolveFromLinksField(event);
                } catch (Exception e) {
                    result = LinkResolver.emptyResult();
                }
                ChannelItem links = result;
                fragment.uiHandler.post(() -> fragment.onItemClicked(links, event, index, generation));
            });
            return;
        }
        if (kind == 2) {
            PlayerActivity activity = (PlayerActivity) owner;
            Player player = (Player) target;
            if (activity.autoSwitchTask == this) activity.autoSwitchTask = null;
            if (activity.isFinishing() || activity.isDestroyed() || activity.player != player
                    || activity.playbackGeneration != generation || activity.sourceIndex != index) return;
            if (player.getPlaybackState() == Player.STATE_BUFFERING && player.getPlayWhenReady()) {
                activity.tryNextSource();
            }
        }
    }
}
