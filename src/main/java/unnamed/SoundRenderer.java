/*
 * Audio renderer (media3 MediaCodecAudioRenderer) writing to a SoundSink.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Keeps the context, an Allocator held as codecSelector, the event handler and listener, and the
 * SoundSink in final fields that the constructor sets once, after passing 1 to the TrackRenderer
 * constructor.
 */
public class SoundRenderer extends TrackRenderer {
    public final Context context;
    public final Allocator codecSelector;
    public final Handler eventHandler;
    public final RendererListener eventListener;
    public final SoundSink sink;

    public SoundRenderer(Context context, Allocator codecSelector, Handler eventHandler, RendererListener eventListener, SoundSink sink) {
        super(1);
        this.context = context;
        this.codecSelector = codecSelector;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.sink = sink;
    }
}
