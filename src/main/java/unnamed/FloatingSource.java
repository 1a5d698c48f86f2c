/*
 * One overlay window of FloatingPlayer: the channel it plays, its resolved sources and current
 * index, the request id of its latest resolve, mute state, the player and its views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FloatingSource {
    public JSONObject channel;
    public JSONArray sources = new JSONArray();
    public int position;
    public int requestId;
    public boolean muted;
    public ExoPlayer player;
    public View rootView;
    public PlayerView playerView;
    public View loadingView;
    public ImageView volumeIcon;
}
