/*
 * Contract for creating a period handle at a start position, and for releasing.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;

public interface MediaSourceProvider {
    void release();

    MediaPeriod createPeriod(MediaSource.MediaPeriodId periodId, long startPosition);
}
