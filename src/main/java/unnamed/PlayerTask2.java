/*
 * Runs one player step chosen by action. Action 0 shows an overlay and passes as its continuation
 * a new task with action 1. Actions 1 and 2 reload the channel at the stored position. Any other
 * action resolves the channel's links through the remote config hooks on the current thread, then
 * posts a ChannelLoadedTask to the UI thread.
 */
package unnamed;

import app.welnoro.tv.activities.PlayerActivity;

import org.json.JSONObject;

public final class PlayerTask2 implements Runnable {
    public final int action;
    public final PlayerActivity activity;
    public final JSONObject channel;
    public final int position;

    public PlayerTask2(PlayerActivity target, JSONObject channel, int position, int action) {
        this.action = action;
        this.activity = target;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final void run() {
        int currentAction = this.action;
        int currentPosition = this.position;
        PlayerActivity player = this.activity;
        JSONObject channel = this.channel;
        switch (currentAction) {
            case 0: {
                int token = PlayerActivity.DEFAULT_FLAG;
                player.showOverlay(new PlayerTask2(player, channel, currentPosition, 1));
                break;
            }
            case 1: {
                int token = PlayerActivity.DEFAULT_FLAG;
                player.reloadWithEvent(channel, currentPosition);
                break;
            }
            case 2: {
                int token = PlayerActivity.DEFAULT_FLAG;
                player.reloadWithEvent(channel, currentPosition);
                break;
            }
            default: {
                int token = PlayerActivity.DEFAULT_FLAG;
                PlayerActivity activity = this.activity;
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance(activity);
                // The normalised channel is what the UI receives, while link resolution is given
                // the channel as stored.
                JSONObject normalized = JsonUtils.normalizeChannel(channel);
                ChannelItem result;
                try {
                    // If resolution throws, an empty result is posted instead, so the UI thread
                    // still gets a ChannelLoadedTask.
                    result = remoteConfigManager.hooks.resolveFromObject(channel);
                } catch (Exception e) {
                    result = LinkResolver.emptyResult();
                }
                activity.runOnUiThread(new ChannelLoadedTask(activity, this.position, normalized, result.links, result));
                break;
            }
        }
    }
}
