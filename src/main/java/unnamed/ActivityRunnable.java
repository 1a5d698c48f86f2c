/*
 * Deferred screen task; kind picks the action. PlayerActivity: 0 retries the current source from
 * the error overlay, 1 hides the player controller after leaving picture-in-picture. WebActivity:
 * 2 releases the popup WebView that onCreateWindow opened, 15 seconds later.
 */
package unnamed;

import app.welnoro.tv.activities.PlayerActivity;
import app.welnoro.tv.activities.WebActivity;

public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) target;
                activity.resetAndPlayIndex(activity.sourceIndex);
                return;
            }
            case 1: {
                PlayerActivity activity = (PlayerActivity) target;
                if (activity.playerView != null) activity.playerView.hideController();
                return;
            }
            case 2: {
                WebActivity activity = (WebActivity) target;
                activity.releaseWebView(activity.popupWebView);
                return;
            }
            default:
                return;
        }
    }
}
