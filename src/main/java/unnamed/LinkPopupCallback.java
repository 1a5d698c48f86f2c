/*
 * Dismiss action of PlayerActivity's related popup (kind 2): forgets the popup and gives the
 * controller back its normal timeout.
 */
package unnamed;

import app.welnoro.tv.activities.PlayerActivity;

public final class LinkPopupCallback implements DismissAction {
    public final PlayerActivity activity;
    public final int kind;

    public LinkPopupCallback(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.relatedPopup = null;
        activity.updateControllerTimeout();
    }
}
