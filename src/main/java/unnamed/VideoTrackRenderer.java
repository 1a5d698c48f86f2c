/*
 * Video renderer (media3 MediaCodecVideoRenderer) built from a VideoRendererBuilder.
 */
package unnamed;

public class VideoTrackRenderer extends TrackRenderer {
    public final VideoRendererBuilder builder;

    public VideoTrackRenderer(VideoRendererBuilder builder) {
        super(2);
        this.builder = builder;
    }
}
