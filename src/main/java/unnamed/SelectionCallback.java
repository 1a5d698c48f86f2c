/*
 * Choices made in the player's dialogs. Kind 9 (with the source links): the source picked in the
 * error overlay's chooser is played fresh. Kind 8 (with the player): the quality chosen in the
 * track dialog; a single fixed video track keeps its bitrate as the limit for the next players of
 * the same event, automatic selection clears the limit and allows adaptive switching.
 */
package unnamed;

import app.welnoro.tv.activities.PlayerActivity;

public final class SelectionCallback implements LinkSelectCallback {
    public final PlayerActivity activity;
    public final int kind;
    public final Object target;

    public SelectionCallback(PlayerActivity activity, int kind, Object target) {
        this.activity = activity;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLinkSelected(int index) {
        activity.failoverCount = 0;
        activity.resetAndPlayIndex(index);
    }

    public void onTracksSelected(int videoBitrate) {
        activity.bitrateLimit = Math.max(0, videoBitrate);
        activity.allowAdaptive = videoBitrate <= 0;
        activity.incrementInteraction();
        activity.refreshPlayerView();
    }
}
