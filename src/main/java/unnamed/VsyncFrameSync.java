/*
 * Follows the display's vsync through Choreographer to keep frameTimeNanos and frameIntervalNanos
 * current. start registers for display changes and posts the first vsync callback. Each onVsync
 * records timing and then queues a DispatchRunnable3 with id 29, whose default branch posts the
 * next callback 500 ms later. A change to the default display drops that delayed repost and posts
 * a callback at once. stop undoes all registrations and resets both fields to the same sentinel
 * that onVsync uses when no interval is known.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Choreographer;
import android.view.Display;

import androidx.media3.common.util.Util;

public final class VsyncFrameSync extends FrameSyncBase implements Choreographer.VsyncCallback {

  public final Handler notInitializedSourceHandler = Util.createHandlerForCurrentOrMainLooper();

  public VsyncFrameSync(Choreographer choreographer, DisplayManager displayManager) {
    super(choreographer, displayManager);
  }

  @Override
  public final void start() {
    Handler handler = Util.createHandlerForCurrentOrMainLooper();
    displayManager.registerDisplayListener(this, handler);
    // Removing before posting keeps at most one vsync callback pending, even if start runs twice.
    choreographer.removeVsyncCallback(this);
    choreographer.postVsyncCallback(this);
  }

  @Override
  public final void stop() {
    displayManager.unregisterDisplayListener(this);
    notInitializedSourceHandler.removeCallbacksAndMessages(/* token= */ null);
    choreographer.removeVsyncCallback(this);
    frameTimeNanos = -9223372036854775807L;
    frameIntervalNanos = -9223372036854775807L;
  }

  @Override
  public final void onDisplayChanged(int displayId) {
    // Only changes to the default display restart the cycle.
    if (displayId != Display.DEFAULT_DISPLAY) {
      return;
    }
    notInitializedSourceHandler.removeCallbacksAndMessages(/* token= */ null);
    choreographer.removeVsyncCallback(this);
    choreographer.postVsyncCallback(this);
  }

  @Override
  public final void onVsync(Choreographer.FrameData frameData) {

    frameTimeNanos = frameData.getFrameTimeNanos();
    Choreographer.FrameTimeline[] timelines = frameData.getFrameTimelines();
    if (timelines.length >= 2) {
      // The frame interval is the gap between the first two expected presentation times.
      long interval =
          timelines[1].getExpectedPresentationTimeNanos()
              - timelines[0].getExpectedPresentationTimeNanos();
      // A zero gap is stored as the unset sentinel, not as 0.
      frameIntervalNanos = (interval != 0L) ? interval : -9223372036854775807L;
    } else {

      frameIntervalNanos = -9223372036854775807L;
    }

    // Dropping the earlier delayed repost keeps a single repost queued.
    notInitializedSourceHandler.removeCallbacksAndMessages(/* token= */ null);
    notInitializedSourceHandler.postDelayed(
        new DispatchRunnable3(29, this), 500);
  }
}
