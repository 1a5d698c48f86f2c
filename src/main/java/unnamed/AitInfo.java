/*
 * Metadata entry that carries a control code and a URL. It wraps no other metadata format or
 * bytes, adds nothing to MediaMetadata, and prints both fields.
 */
package unnamed;

public final class AitInfo implements MetadataEntry {
    public final int controlCode;
    public final String url;

    public AitInfo(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final androidx.media3.common.Format getWrappedMetadataFormat() {
        // Returning null from both wrapped getters signals that no embedded metadata needs to be
        // decoded again.
        return null;
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final void populateMediaMetadata(androidx.media3.common.MediaMetadata.Builder builder) {
    }

    @Override
    public final String toString() {
        return new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url=").append(this.url).append(")").toString();
    }
}
