/*
 * Makes the media source of a media item (media3's MediaSource.Factory role inlined in
 * CallbackAdapter.create, which nothing in the app builds).
 */
package unnamed;

import androidx.media3.common.MediaItem;

public interface ItemSourceFactory {
    ItemSource create(MediaItem mediaItem);
}
