/*
 * Builder state of the audio sink (media3 DefaultAudioSink.Builder).
 */
package unnamed;

import android.content.Context;

/**
 * Only the context is fixed at construction; built starts false and the processor chain,
 * providers, config and output capabilities start null until a caller assigns these public fields.
 */
public class SoundSinkBuilder {
    public final Context context;
    public boolean built;
    public ChainHandler processorChain;
    public CapabilitiesProvider capabilitiesProvider;
    public SourceConfig config;
    public TrackProvider trackProvider;
    public OutputCapabilities audioCapabilities;

    public SoundSinkBuilder(Context context) {
        this.context = context;
    }
}
