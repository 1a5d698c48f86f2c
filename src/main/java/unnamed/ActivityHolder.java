/*
 * Result target of one SourceLoader load for PlayerActivity, holding copies of the source index,
 * resolveGeneration, play-when-ready and position taken when the load began. A resolved source
 * starts playing with that resume state while the same load is still current; a failure posts a
 * PlayerTask (kind 2) that shows the playback error under the same checks.
 */
package unnamed;

import app.welnoro.tv.activities.PlayerActivity;

public final class ActivityHolder {
    public final Object activity;
    public final int index;
    public final int generation;
    public final boolean playWhenReady;
    public final long position;

    public ActivityHolder(PlayerActivity activity, int index, int generation, boolean playWhenReady, long position) {
        this.activity = activity;
        this.index = index;
        this.generation = generation;
        this.playWhenReady = playWhenReady;
        this.position = position;
    }

    public void onLoaded(StreamSource resolved) {
        PlayerActivity player = (PlayerActivity) activity;
        if (resolved == null) {
            player.handler.post(new PlayerTask(generation, index, 2, this));
            return;
        }
        if (player.isFinishing() || player.isDestroyed()
                || player.resolveGeneration != generation || player.sourceIndex != index) return;
        player.sourceLoadHandle = null;
        player.startPlayback(resolved, playWhenReady, position);
    }
}
