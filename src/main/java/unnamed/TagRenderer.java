/*
 * Metadata renderer (media3 MetadataRenderer) delivering metadata to its listener on the given
 * looper.
 */
package unnamed;

import android.os.Looper;

public class TagRenderer extends TrackRenderer {
    public final RendererListener output;
    public final Looper looper;

    public TagRenderer(RendererListener output, Looper looper) {
        super(5);
        this.output = output;
        this.looper = looper;
    }
}
