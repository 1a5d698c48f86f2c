/*
 * An entry of stream metadata (AitInfo): the format and bytes of metadata wrapped inside it, if
 * any, and a hook that adds its values to a media metadata builder. Like media3's Metadata.Entry,
 * without the Parcelable part.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;

public interface MetadataEntry {
    Format getWrappedMetadataFormat();

    byte[] getWrappedMetadataBytes();

    void populateMediaMetadata(MediaMetadata.Builder builder);
}
