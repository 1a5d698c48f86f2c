/*
 * Speed and pitch audio processor (media3 SonicAudioProcessor); its state is set up by
 * SourceConfig.createRenderers.
 */
package unnamed;

import java.nio.ByteBuffer;

public class PitchProcessor extends SoundProcessor {
    public float speed;
    public float pitch;
    public FormatSpec pendingInputFormat;
    public FormatSpec pendingOutputFormat;
    public FormatSpec inputFormat;
    public FormatSpec outputFormat;
    public ByteBuffer buffer;
    public ByteBuffer outputBuffer;
    public int pendingSampleRate;
}
