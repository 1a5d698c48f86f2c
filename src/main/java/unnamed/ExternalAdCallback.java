/*
 * Outcome of the "external" interstitial PlayerActivity.requestAdThenPlay asked for (kind 3):
 * whether shown or not, the ad session ends through onAdFinished with the same session id.
 */
package unnamed;

import app.welnoro.tv.activities.PlayerActivity;

public final class ExternalAdCallback implements AdResultListener {
    public final PlayerActivity activity;
    public final long sessionSnapshot;
    public final int kind;

    public ExternalAdCallback(PlayerActivity activity, long sessionSnapshot, int kind) {
        this.activity = activity;
        this.sessionSnapshot = sessionSnapshot;
        this.kind = kind;
    }

    @Override
    public void onAdResult(boolean shown) {
        activity.onAdFinished(sessionSnapshot);
    }
}
