/*
 * Focus callback of the TV screen's tab buttons (kind 7): the focused tab is drawn slightly
 * larger, so D-pad users see where they are.
 */
package unnamed;

import android.view.View;

import app.welnoro.tv.activities.TvActivity;

public final class ActivityCallback {
    public final int kind;
    public final TvActivity activity;

    public ActivityCallback(int kind, TvActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onFocusChanged(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
