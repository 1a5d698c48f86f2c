/*
 * System media controls of PlayerActivity: play, pause and stop act on the player the session was
 * built for, then the activity refreshes its view and session state.
 */
package unnamed;

import android.media.session.MediaSession;

import androidx.media3.common.Player;

import app.welnoro.tv.activities.PlayerActivity;

public final class MediaSessionCallback extends MediaSession.Callback {
    public final PlayerActivity activity;
    public final Player player;

    public MediaSessionCallback(PlayerActivity activity, Player player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onPlay() {
        player.setPlayWhenReady(true);
        activity.refreshPlayerView();
    }

    @Override
    public void onPause() {
        player.setPlayWhenReady(false);
        activity.refreshPlayerView();
    }

    @Override
    public void onStop() {
        player.setPlayWhenReady(false);
        activity.refreshPlayerView();
    }
}
