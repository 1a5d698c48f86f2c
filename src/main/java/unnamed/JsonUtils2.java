/*
 * Pushes the player screen state onto the PlayerView's custom controller: bindPlayer shows play or
 * pause for the bound player, applyMuteState the volume icon, applyLockState the lock and unlock
 * buttons, applyResizeMode the resize button's description. Views the layout lacks are skipped.
 * (MiscHelpers also names a kotlinx serial kind by this name; that role only uses the type.)
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.ui.PlayerView;

import app.welnoro.tv.R;

public class JsonUtils2 {
    public static void bindPlayer(Player player, PlayerView playerView) {
        if (playerView == null) return;
        boolean showPlay = player == null || Util.shouldShowPlayButton(player);
        View play = playerView.findViewById(R.id.exo_play);
        View pause = playerView.findViewById(R.id.exo_pause);
        if (play != null) play.setVisibility(showPlay ? View.VISIBLE : View.GONE);
        if (pause != null) pause.setVisibility(showPlay ? View.GONE : View.VISIBLE);
    }

    public static void applyMuteState(PlayerView playerView, boolean muted) {
        if (playerView == null) return;
        View mute = playerView.findViewById(R.id.exo_mute);
        if (mute instanceof ImageButton) {
            ((ImageButton) mute).setImageResource(muted ? R.drawable.volume_off_24px : R.drawable.volume_up_24px);
        }
    }

    public static void applyLockState(PlayerView playerView, boolean locked) {
        if (playerView == null) return;
        View lock = playerView.findViewById(R.id.exo_lock);
        View unlock = playerView.findViewById(R.id.exo_unlock);
        if (lock != null) lock.setVisibility(locked ? View.GONE : View.VISIBLE);
        if (unlock != null) unlock.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    public static void applyResizeMode(PlayerView playerView, int resizeMode) {
        if (playerView == null) return;
        View adjust = playerView.findViewById(R.id.adjust_btn);
        if (adjust != null) {
            adjust.setContentDescription(playerView.getContext().getString(resizeMode == 0
                    ? R.string.player_resize_fit : resizeMode == 4
                    ? R.string.player_resize_zoom : R.string.player_resize_stretch));
        }
    }
}
