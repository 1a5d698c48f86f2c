/*
 * Text renderer (media3 TextRenderer) delivering cues to its listener on the given looper.
 */
package unnamed;

import android.os.Looper;

public class CaptionRenderer extends TrackRenderer {
    public final RendererListener output;
    public final Looper looper;

    public CaptionRenderer(RendererListener output, Looper looper) {
        super(3);
        this.output = output;
        this.looper = looper;
    }
}
