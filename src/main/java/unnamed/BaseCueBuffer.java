/*
 * Abstract output buffer type that adds nothing to OutputBufferBase.
 */
package unnamed;

public abstract class BaseCueBuffer extends androidx.media3.decoder.DecoderOutputBuffer {
}
