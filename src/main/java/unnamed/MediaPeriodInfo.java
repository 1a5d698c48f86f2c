/*
 * Holds immutable timing and position data for one media period: start, requested and end
 * positions, duration, and flags for whether it is final or last in its window, period or
 * timeline. The constructor enforces how the flags may combine, and the two copy methods return a
 * new instance only when a value actually changes.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.Objects;

public final class MediaPeriodInfo {
    public final long durationUs;
    public final long endPositionUs;
    public final boolean isFinal;
    public final boolean isLastInPeriod;
    public final boolean isLastInTimeline;
    public final boolean isLastInWindow;
    public final MediaPeriodId periodId;
    public final long requestedPositionUs;
    public final long startPositionUs;

    public MediaPeriodInfo(MediaPeriodId periodId, long startPositionUs, long requestedPositionUs, long durationUs, long endPositionUs, boolean isFinal, boolean isLastInWindow, boolean isLastInPeriod, boolean isLastInTimeline) {
        // Being last in the timeline or last in the period both require being last in the window,
        // and a final period may set none of the three last flags.
        DiffUtils.checkArgument(!isLastInTimeline || isLastInWindow);
        DiffUtils.checkArgument(!isLastInPeriod || isLastInWindow);
        DiffUtils.checkArgument(!isFinal || !isLastInWindow && !isLastInPeriod && !isLastInTimeline);
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.endPositionUs = endPositionUs;
        this.isFinal = isFinal;
        this.isLastInWindow = isLastInWindow;
        this.isLastInPeriod = isLastInPeriod;
        this.isLastInTimeline = isLastInTimeline;
    }

    public final MediaPeriodInfo withDurationUs(long durationUs) {
        // Returning the same instance when nothing changes saves an allocation and keeps identity
        // comparisons true.
        if (durationUs == this.durationUs) {
            return this;
        }
        return new MediaPeriodInfo(this.periodId, this.startPositionUs, this.requestedPositionUs, durationUs, this.endPositionUs, this.isFinal, this.isLastInWindow, this.isLastInPeriod, this.isLastInTimeline);
    }

    public final MediaPeriodInfo withStartAndRequestedPositionsUs(long startPositionUs, long requestedPositionUs) {
        if (startPositionUs == this.startPositionUs && requestedPositionUs == this.requestedPositionUs) {
            return this;
        }
        return new MediaPeriodInfo(this.periodId, startPositionUs, requestedPositionUs, this.durationUs, this.endPositionUs, this.isFinal, this.isLastInWindow, this.isLastInPeriod, this.isLastInTimeline);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MediaPeriodInfo.class != obj.getClass()) {
            return false;
        }
        MediaPeriodInfo mediaPeriodInfo = (MediaPeriodInfo) obj;
        // requestedPositionUs takes part in equality, so two infos that differ only in the
        // requested position are not equal.
        return this.startPositionUs == mediaPeriodInfo.startPositionUs && this.requestedPositionUs == mediaPeriodInfo.requestedPositionUs && this.durationUs == mediaPeriodInfo.durationUs && this.endPositionUs == mediaPeriodInfo.endPositionUs && this.isFinal == mediaPeriodInfo.isFinal && this.isLastInWindow == mediaPeriodInfo.isLastInWindow && this.isLastInPeriod == mediaPeriodInfo.isLastInPeriod && this.isLastInTimeline == mediaPeriodInfo.isLastInTimeline && Objects.equals(this.periodId, mediaPeriodInfo.periodId);
    }

    @Override
    public final int hashCode() {
        // Each long is cast to int, keeping its low 32 bits. The hash starts from 527 (17 × 31)
        // and multiplies by 31 before each later field.
        return ((((((((((((((this.periodId.hashCode() + 527) * 31) + ((int) this.startPositionUs)) * 31) + ((int) this.durationUs)) * 31) + ((int) this.endPositionUs)) * 31) + (this.isFinal ? 1 : 0)) * 31) + (this.isLastInWindow ? 1 : 0)) * 31) + (this.isLastInPeriod ? 1 : 0)) * 31) + (this.isLastInTimeline ? 1 : 0);
    }
}
