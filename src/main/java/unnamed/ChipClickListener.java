/*
 * Click on a source chip of PlayerActivity (kind 1): plays that source fresh, with a new failover
 * count.
 */
package unnamed;

import android.view.View;

import app.welnoro.tv.activities.PlayerActivity;

public final class ChipClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final PlayerActivity activity;

    public ChipClickListener(int index, int kind, PlayerActivity activity) {
        this.index = index;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.failoverCount = 0;
        activity.resetAndPlayIndex(index);
    }
}
