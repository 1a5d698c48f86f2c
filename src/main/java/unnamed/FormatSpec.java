/*
 * Audio format of an audio processor (media3 AudioProcessor.AudioFormat); NOT_SET is unknown.
 */
package unnamed;

public class FormatSpec {
    public static final FormatSpec NOT_SET = new FormatSpec(-1, -1, -1);

    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public FormatSpec(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}
