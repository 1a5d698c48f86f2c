/*
 * Video frame metadata listener that ignores every frame, because its only callback has an empty
 * body.
 */
package unnamed;

import android.media.MediaFormat;

public final class FormatChangeListener implements androidx.media3.exoplayer.video.VideoFrameMetadataListener {
    @Override
    public final void onVideoFrameAboutToBeRendered(long timestamp, long releaseTimestamp, androidx.media3.common.Format formatInfo, MediaFormat mediaFormat) {
    }
}
