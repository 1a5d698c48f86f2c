package unnamed;

import android.media.MediaFormat;

public final class FormatChangeListener implements FormatObserver {
    @Override
    public final void onFormatChanged(long timestamp, long releaseTimestamp, TrackInfo formatInfo, MediaFormat mediaFormat) {
    }
}
