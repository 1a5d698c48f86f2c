/*
 * Ends playback of an item the edge policy blocks when no fallback stream can be played: the
 * spinner goes away and the user is told the channel is not available.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import app.welnoro.tv.activities.PlayerActivity;

public final class FallbackHandler {
    public static void handle(PlayerActivity activity) {
        if (activity.loadingProgress != null) activity.loadingProgress.setVisibility(View.GONE);
        Toast.makeText(activity, "Channel not available!", Toast.LENGTH_SHORT).show();
    }
}
