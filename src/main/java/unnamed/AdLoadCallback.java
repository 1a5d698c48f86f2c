/*
 * Runs when the ad load PlayerTask (kind 0) started has settled. While the ad session is still the
 * pending one and the user has not interacted since, a ready ad is shown before playback goes on;
 * otherwise the session ends at once through onAdFinished.
 */
package unnamed;

import app.welnoro.tv.activities.PlayerActivity;

public final class AdLoadCallback implements Runnable {
    public final PlayerActivity activity;
    public final long adToken;
    public final int interactionCount;
    public final AdDecisionManager startup;

    public AdLoadCallback(PlayerActivity activity, long adToken, int interactionCount, AdDecisionManager startup) {
        this.activity = activity;
        this.adToken = adToken;
        this.interactionCount = interactionCount;
        this.startup = startup;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed() || activity.pendingAdId != adToken) return;
        if (activity.interactionCount == interactionCount && ActivityHelper.isAdReady(activity)) {
            activity.requestAdThenPlay(adToken);
        } else {
            activity.onAdFinished(adToken);
        }
    }
}
