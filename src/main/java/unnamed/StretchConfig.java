/*
 * Shared state of the audio time stretcher (media3 Sonic role) that a StretchProcessor reads:
 * channel count, the largest frame count a period search needs, the input, output and pitch frame
 * counts, the old and new rate positions of the resampler, and the previous pitch period.
 */
package unnamed;

public class StretchConfig {
    public int channelCount;
    public int maxRequiredFrameCount;
    public int inputFrameCount;
    public int outputFrameCount;
    public int pitchFrameCount;
    public int oldRatePosition;
    public int newRatePosition;
    public int previousPeriod;
}
