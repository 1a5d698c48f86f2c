/*
 * Receives media period events tagged with window index and period id (media3's
 * MediaSourceEventListener role, DispatchRunnable2 kinds 4-5 and 10-11).
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public interface PeriodEventListener {
    void onError(int windowIndex, MediaPeriodId periodId, Exception error);

    void onDataEvent(int windowIndex, MediaPeriodId periodId, MediaLoadData data);
}
