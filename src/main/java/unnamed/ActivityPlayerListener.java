/*
 * Passes four player events to PlayerActivity: loading changes, play-when-ready changes, playback
 * state changes and errors. Each handler first checks that activity.player and
 * activity.playbackGeneration still equal the values captured at construction. Loading changes feed
 * the RejoinThrottle. Play and pause start or cancel the activity's auto-switch timer. State
 * changes clear the pending overlay and set the spinner. Errors either seek back to the live edge
 * or move to the next source or a retry. Every other callback is empty.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import app.welnoro.tv.activities.PlayerActivity;

import java.util.List;

/** Player callbacks for one player instance; events are ignored once the activity has switched player or source. */
public final class ActivityPlayerListener implements PlayerListener {

  public final PlayerActivity activity;
  public final ExoPlayer player;
  /**
   * Captured at construction and compared with activity.playbackGeneration, so events from a
   * replaced source are dropped.
   */
  public final int generation;
  public final RejoinThrottle rejoinThrottle;

  /**
   * The player this listener is registered on; handlers compare it with activity.player.
   */
  public ActivityPlayerListener(
      PlayerActivity activity, ExoPlayer player, int generation, RejoinThrottle rejoinThrottle) {
    super();
    this.activity = activity;
    this.player = player;
    this.generation = generation;
    this.rejoinThrottle = rejoinThrottle;
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters parameters) {}

  @Override
  public void onSeekBackIncrementChanged(long value) {}

  @Override
  public void onDeviceInfoChanged(DeviceInfo value) {}

  @Override
  public void onMediaItemTransition(MediaItem value, int reason) {}

  @Override
  public void onVideoSizeChanged(int i, int j) {}

  @Override
  public void onIsLoadingChanged(boolean isLoading) {
    if (activity.player != player || activity.playbackGeneration != generation) return;

    // Every loading edge is timestamped, for both true and false.
    rejoinThrottle.onLoadingChanged(SystemClock.elapsedRealtime(), isLoading);
    activity.refreshPlayerView();
  }

  @Override
  public void onSeekForwardIncrementChanged(long value) {}

  @Override
  public void onPlaybackSuppressionReasonChanged(int i) {}

  @Override
  public void onMediaItemTransitionChanged(MediaItem value) {}

  @Override
  public void onTimelineChanged(Timeline value, int reason) {}

  @Override
  public void onIsPlayingChanged(boolean enabled) {}

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    if (activity.player != player || activity.playbackGeneration != generation) return;

    // While adFlowActive is set, play/pause changes do not overwrite the resumePlayWhenReady
    // preference.
    if (!activity.adFlowActive) activity.resumePlayWhenReady = playWhenReady;
    // Pausing always cancels auto-switch. Resuming schedules it only while buffering (2).
    if (!playWhenReady) {
      activity.cancelAutoSwitch();
    } else if (player.getPlaybackState() == 2) {
      activity.scheduleAutoSwitch();
    }
    activity.refreshPlayerView();
  }

  @Override
  public void onVolumeChanged(float value) {}

  @Override
  public void onAvailableCommandsChanged(int i) {}

  @Override
  public void onPlaybackStateChanged(int state) {
    if (activity.player != player || activity.playbackGeneration != generation) return;

    // State 3 cancels auto-switch and clears any pending overlay, and state 2 schedules
    // auto-switch. Other states change neither.
    if (state == 3) {
      activity.cancelAutoSwitch();
      if (activity.pendingOverlay != null) {
        activity.pendingOverlay = null;
        activity.updateOverlayVisibility();
      }
    } else if (state == 2) {
      activity.scheduleAutoSwitch();
    }
    // The spinner shows only for state 2 with no overlay pending. In state 3 the overlay has just
    // been cleared, but the state check hides the spinner anyway.
    activity.loadingProgress.setVisibility(
        state == 2 && activity.pendingOverlay == null
            ? View.VISIBLE
            : View.GONE);
    activity.refreshPlayerView();
  }

  @Override
  public void onCues(List cues) {}

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int state) {}

  @Override
  public void onRenderedFirstFrame() {}

  @Override
  public void onRepeatModeChanged(int repeatMode) {}

  @Override
  public void onShuffleModeEnabledChanged(boolean enabled) {}

  @Override
  public void onTrackSelectionParametersChanged(TrackSelectionParameters value) {}

  @Override
  public void onTracksChanged(Tracks value) {}

  @Override
  public void onPositionDiscontinuity(Player.PositionInfo oldValue, Player.PositionInfo newValue, int reason) {}

  @Override
  public void onDeviceVolumeChanged(int i) {}

  @Override
  public void onMediaMetadataChanged(MediaMetadata value) {}

  @Override
  public void onPlayerErrorChanged(PlaybackException error) {}

  @Override
  public void onPlayerError(PlaybackException error) {
    if (activity.player != player || activity.playbackGeneration != generation) return;

    // 1002: playback fell behind the live window; seek back to the live edge when the throttle allows.
    if (error.errorCode == 1002) {
      long now = SystemClock.elapsedRealtime();
      // A negative lastRejoinTime means no rejoin has happened yet, so the first 1002 error always
      // rejoins. Later ones need canRejoin(now).
      if (rejoinThrottle.lastRejoinTime < 0L || rejoinThrottle.canRejoin(now)) {
        // Stamped before seeking, so errors that repeat during the rejoin are throttled.
        rejoinThrottle.lastRejoinTime = now;
        activity.cancelAutoSwitch();
        Log.i("LivePlayback", "Rejoining the live edge on the selected source");
        Player impl = player;
        // Seeks to the default (live edge) position of the current item, then prepares again.
        // The return skips source switching.
        impl.seekToDefaultPosition();
        impl.prepare();
        return;
      }
    }

    // Reached by every other error and by any 1002 the throttle refuses. retryPlayback runs only
    // when tryNextSource returns false.
    activity.loadingProgress.setVisibility(View.GONE);
    if (!activity.tryNextSource()) activity.retryPlayback();
    activity.refreshPlayerView();
  }

  @Override
  public void onSkipSilenceEnabledChanged(boolean enabled) {}
}
