/*
 * Routes player events and clicks into the PlayerView it was built with, which carries all the
 * visible state; most callbacks are empty. Play-when-ready changes, command changes and position
 * discontinuities keep the controller's auto-hide timer running when view.d() and view.D both
 * hold. Rendering the first frame hides the shutter, and cue groups go to the subtitle view.
 * onTracksChanged remembers the current period uid in lastPeriodUid so it can tell a real item
 * change from a track update within the same item. Only then does it call view.n(false).
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import java.util.List;

public final class PlayerListener2 implements PlayerListener, View.OnClickListener, VideoSurfaceListener, TextOutputListener {

  public final PlayerView playerView;

  /**
   * A Period object reused by every timeline lookup, so no new one is allocated per call.
   */
  public final Period period;

  /**
   * The uid of the period whose tracks were last seen. It is null when the timeline is empty or
   * the remembered period no longer matches.
   */
  public Object lastPeriodUid;

  public PlayerListener2(PlayerView playerView) {
    this.playerView = playerView;
    this.period = new Period();
  }

  @Override
  public final void onPlayerError(PlaybackException error) {}

  @Override
  public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

  @Override
  public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

  @Override
  public final void onMediaItemTransition(MediaItem mediaItem, int reason) {}

  @Override
  public final void onVideoSizeChanged(int width, int height) {
    PlayerView view = this.playerView;
    View contentView = view.d;
    // This runs only on API level 34, with a SurfaceView content view and view.F set. It posts
    // work on view.o that pairs the sync group with the surface view and then invalidates the
    // PlayerView through DispatchRunnable3 id 13.
    if (Build.VERSION.SDK_INT == 34
        && contentView instanceof SurfaceView
        && view.F) {
      SurfaceSync syncGroup = view.f;
      syncGroup.getClass();
      Handler handler = view.o;
      SurfaceView mainHandler = (SurfaceView) contentView;
      DispatchRunnable3 callback = new DispatchRunnable3(13, view);
      handler.post( new DispatchRunnable2(syncGroup, mainHandler, callback, 12));
    }
  }

  @Override
  public final void onIsLoadingChanged(boolean isLoading) {}

  @Override
  public final void onTimelineChanged(Timeline timeline, int reason) {}

  @Override
  public final void onVideoSizeChanged(VideoSize videoSize) {
    // An unknown size is ignored, and so is a missing player.
    if (videoSize.equals(VideoSize.UNKNOWN)) {
      return;
    }
    PlayerView view = this.playerView;
    PlayerControl playerState = view.s;
    if (playerState != null && (( ExoPlayerImpl) playerState).getPlaybackState() != 1) {
      view.j();
    }
  }

  @Override
  public final void onPlaybackStateChanged(int state) {}

  @Override
  public final void onPlayerErrorChanged(PlaybackException error) {}

  @Override
  public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {}

  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {}

  @Override
  public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    int imageFallback = PlayerView.G;
    PlayerView view = this.playerView;
    view.k();
    // When view.d() and view.D both hold, the hider's timer restarts; otherwise view.e(false)
    // runs.
    if (view.d() && view.D) {
      ControllerHider contentView = view.l;
      if (contentView != null) {
        contentView.restart();
      }
    } else {
      view.e(false);
    }
  }

  @Override
  public final void onVolumeChanged(float volume) {}

  @Override
  public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

  @Override
  public final void onAvailableCommandsChanged(int error) {
    int imageFallback = PlayerView.G;
    PlayerView view = this.playerView;
    view.k();
    // This is the same as the play-when-ready path, with view.m() added in between.
    view.m();
    if (view.d() && view.D) {
      ControllerHider contentView = view.l;
      if (contentView != null) {
        contentView.restart();
      }
    } else {
      view.e(false);
    }
  }

  @Override
  public final void onClick(View view) {
    int imageFallback = PlayerView.G;
    this.playerView.i();
  }

  @Override
  public final void onCues(List subtitles) {}

  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

  @Override
  public final void onRenderedFirstFrame() {
    PlayerView view = this.playerView;
    View shutterView = view.c;
    if (shutterView != null) {
      // INVISIBLE hides the shutter but keeps its layout space.
      shutterView.setVisibility(View.INVISIBLE);
      if (view.b()) {
        ImageView imageFallback = view.g;
        if (imageFallback != null) {
          imageFallback.setVisibility(View.INVISIBLE);
        }
      } else {
        view.c();
      }
    }
  }

  @Override
  public final void onRepeatModeChanged(int repeatMode) {}

  @Override
  public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

  @Override
  public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

  @Override
  public final void onCues(CueGroup cueGroup) {
    PlayerView view = this.playerView;
    SubtitleView surfaceView = view.i;
    if (surfaceView != null) {
      surfaceView.setCues(cueGroup.cues);
    }
  }

  @Override
  public final void onTracksChanged(Tracks tracks) {
    PlayerView view = this.playerView;
    PlayerControl player = view.s;
    // Throws NullPointerException when view.s is null, so this callback requires an attached
    // player.
    player.getClass();
    ExoPlayerImpl playerImpl = (ExoPlayerImpl) player;
    // When the timeline command is unavailable, the timeline is treated as Timeline.EMPTY, which
    // clears lastPeriodUid.
    boolean timelineAvailable = playerImpl.isCommandAvailable(17);
    Timeline timeline;
    if (timelineAvailable) {
      timeline = playerImpl.getCurrentTimeline();
    } else {
      timeline = Timeline.EMPTY;
    }
    if (timeline.isEmpty()) {
      this.lastPeriodUid = null;
    } else {
      int periodIndex = -1;
      int windowIndex = -1;
      boolean tracksAvailable = playerImpl.isCommandAvailable(30);
      Period period = this.period;
      // When tracks are present, the current period's uid is remembered. Otherwise the code
      // checks whether the remembered period still maps to the current media item; if it does, it
      // returns early and skips view.n(false).
      if (tracksAvailable && !playerImpl.getCurrentTracks().groups.isEmpty()) {
        this.lastPeriodUid =
            timeline.getPeriod(playerImpl.getCurrentPeriodIndex(), period, /* setIds= */ true)
                .uid;
      } else {
        Object lastPeriodUid2 = this.lastPeriodUid;
        if (lastPeriodUid2 != null) {
          periodIndex = timeline.getIndexOfPeriod(lastPeriodUid2);
          if (periodIndex != -1) {
            windowIndex = timeline.getPeriod(periodIndex, period, /* setIds= */ false)
                .windowIndex;
            if (playerImpl.getCurrentMediaItemIndex() == windowIndex) {
              return;
            }
          }
          // A period that is gone from the timeline, or that belongs to another item, is
          // forgotten.
          this.lastPeriodUid = null;
        }
      }
    }
    view.n(false);
  }

  @Override
  public final void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
    int imageFallback = PlayerView.G;
    PlayerView view = this.playerView;
    if (view.d() && view.D) {
      ControllerHider contentView = view.l;
      if (contentView != null) {
        contentView.restart();
      }
    }
  }

  @Override
  public final void onDeviceVolumeChanged(int w) {}

  @Override
  public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

  @Override
  public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

  @Override
  public final void onMediaItemTransitionChanged(MediaItem mediaItem) {}

  @Override
  public final void onSkipSilenceEnabledChanged(boolean w) {}
}
