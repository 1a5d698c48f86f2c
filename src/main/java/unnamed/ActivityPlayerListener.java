/*
 * Passes four player events to PlayerActivity: loading changes, play-when-ready changes, playback
 * state changes and errors. Each handler first checks that activity.exoPlayer and
 * activity.sourceGeneration still equal the values captured at construction. Loading changes feed
 * the RejoinThrottle. Play and pause start or cancel the activity's auto-switch timer. State
 * changes clear the pending overlay and set the spinner. Errors either seek back to the live edge
 * or move to the next source or a retry. Every other callback is empty.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import app.welnoro.tv.activities.PlayerActivity;

import java.util.List;

/** Player callbacks for one player instance; events are ignored once the activity has switched player or source. */
public final class ActivityPlayerListener implements PlayerListener {

  public final PlayerActivity activity;
  public final ExoPlayer player;
  /**
   * Captured at construction and compared with activity.sourceGeneration, so events from a
   * replaced source are dropped.
   */
  public final int generation;
  public final RejoinThrottle rejoinThrottle;

  /**
   * player arrives as wj0 and is stored in the ExoPlayer field. Handlers cast it back to wj0 to
   * call q, h, H and D.
   */
  public ActivityPlayerListener(
      PlayerActivity activity, wj0 player, int generation, RejoinThrottle rejoinThrottle) {
    super();
    this.activity = activity;
    this.player = player;
    this.generation = generation;
    this.rejoinThrottle = rejoinThrottle;
  }

  @Override
  public void B(PlaybackParameters parameters) {}

  @Override
  public void C(yo1 value) {}

  @Override
  public void D(ug1 value) {}

  @Override
  public void E(be1 value, int reason) {}

  @Override
  public void F(int i, int j) {}

  @Override
  public void H(boolean isLoading) {
    if (activity.exoPlayer != player || activity.sourceGeneration != generation) return;

    // Every loading edge is timestamped, for both true and false.
    rejoinThrottle.onLoadingChanged(SystemClock.elapsedRealtime(), isLoading);
    activity.refreshPlayerView();
  }

  @Override
  public void a(bq2 value) {}

  @Override
  public void b(int i) {}

  @Override
  public void c(zo1 value) {}

  @Override
  public void g(mk2 value) {}

  @Override
  public void i(boolean enabled) {}

  @Override
  public void j(int reason, boolean playWhenReady) {
    if (activity.exoPlayer != player || activity.sourceGeneration != generation) return;

    // While adWaitPending is set, play/pause changes do not overwrite the autoPlayOnStart
    // preference.
    if (!activity.adWaitPending) activity.autoPlayOnStart = playWhenReady;
    // Pausing always cancels auto-switch. Resuming schedules it only when q() returns 2.
    if (!playWhenReady) {
      activity.cancelAutoSwitch();
    } else if (((wj0) player).q() == 2) {
      activity.scheduleAutoSwitch();
    }
    activity.refreshPlayerView();
  }

  @Override
  public void k(float value) {}

  @Override
  public void m(int i) {}

  @Override
  public void n(int state) {
    if (activity.exoPlayer != player || activity.sourceGeneration != generation) return;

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
  public void r(f30 value) {}

  @Override
  public void t(qk2 value) {}

  @Override
  public void u(int reason, bp1 oldValue, bp1 newValue) {}

  @Override
  public void v(int i) {}

  @Override
  public void w(fe1 value) {}

  @Override
  public void x(PlaybackException error) {}

  @Override
  public void y(PlaybackException error) {
    if (activity.exoPlayer != player || activity.sourceGeneration != generation) return;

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
        wj0 impl = (wj0) player;
        // Calls H with the current h() and the same position value that PlaybackInfo.createInitial
        // uses for the requested position, then D(). The return skips source switching.
        impl.H(impl.h(), -9223372036854775807L, false);
        impl.D();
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
  public void z(boolean enabled) {}
}
