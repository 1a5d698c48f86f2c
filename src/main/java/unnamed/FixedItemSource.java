/*
 * A media source given once and returned for every media item (CallbackAdapter.create).
 */
package unnamed;

import androidx.media3.common.MediaItem;

public final class FixedItemSource implements ItemSource {
    public final MediaItem mediaItem;

    public FixedItemSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
