/*
 * A renderer built by SourceConfig.createRenderers (media3 Renderer); trackType is its
 * C.TRACK_TYPE_* value.
 */
package unnamed;

public class TrackRenderer {
    public final int trackType;

    public TrackRenderer(int trackType) {
        this.trackType = trackType;
    }
}
