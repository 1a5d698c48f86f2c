/*
 * Base of the display vsync samplers (media3 VideoFrameReleaseHelper VSyncSampler role): the
 * choreographer and display manager it works with, the last frame time and the frame interval
 * (C.TIME_UNSET when unknown), and start/stop. Display additions and removals do not matter.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class FrameSyncBase implements DisplayManager.DisplayListener {
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    public long frameTimeNanos = -9223372036854775807L;
    public long frameIntervalNanos = -9223372036854775807L;

    public FrameSyncBase(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
    }

    public abstract void start();

    public abstract void stop();

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }
}
