/*
 * Keeps the duration passed to DurationSeekMap but reports an end position of -1, maps every
 * position to time 0 and reports a bitrate of -2147483647.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;

public final class UnseekableSeekMap extends SeekMap.Unseekable implements PositionSeeker {
    public UnseekableSeekMap(long j) {
        super(j);
    }

    @Override
    public final long getEndPosition() {
        return -1;
    }

    @Override
    public final long getTimeUs(long j) {
        return 0;
    }

    @Override
    public final int getBitrate() {
        return -2147483647;
    }
}
