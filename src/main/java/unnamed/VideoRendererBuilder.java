/*
 * Builder state of the video renderer (media3 MediaCodecVideoRenderer.Builder).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Holds the settings a VideoTrackRenderer reads through its builder field. Every field is public,
 * and nothing in this class checks the values or sets built.
 */
public class VideoRendererBuilder {
    public final Context context;
    public Allocator codecSelector;
    public long allowedJoiningTimeMs;
    public Handler eventHandler;
    public RendererListener eventListener;
    public int maxDroppedFrames;
    public boolean built;

    public VideoRendererBuilder(Context context) {
        this.context = context;
    }
}
