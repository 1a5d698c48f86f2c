/*
 * Sends media period events for one window and period (media3's MediaSourceEventListener
 * EventDispatcher role, DispatchRunnable2 kinds 4-5).
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public class PeriodEventDispatcher {
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public PeriodEventDispatcher(int windowIndex, MediaPeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
