/*
 * Image renderer (media3 ImageRenderer) using the given decoder selector.
 */
package unnamed;

public class PictureRenderer extends TrackRenderer {
    public final Allocator decoderFactory;

    public PictureRenderer(Allocator decoderFactory) {
        super(4);
        this.decoderFactory = decoderFactory;
    }
}
