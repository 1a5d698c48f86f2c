/*
 * Audio sink (media3 DefaultAudioSink) built from a SoundSinkBuilder.
 */
package unnamed;

public class SoundSink {
    public final SoundSinkBuilder builder;

    public SoundSink(SoundSinkBuilder builder) {
        this.builder = builder;
    }
}
