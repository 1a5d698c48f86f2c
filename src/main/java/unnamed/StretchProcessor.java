/*
 * Sample-format side of the audio time stretcher (media3 Sonic role), as TimeStretcher implements
 * it for float samples: buffer access and growth, input and output copying, the pitch-period
 * searches and the overlap-add and interpolation steps. Frame counters live in StretchConfig.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface StretchProcessor {
    void queueInput(int size, ByteBuffer buffer);

    void writeOutput(int size, ByteBuffer buffer);

    void interpolateFrame(int position, long oldSampleRate, long newSampleRate);

    void clearInput(int position, int length);

    void downSampleInput(int oldPosition, int newPosition);

    int findInputPeriod(int position, int min, int max);

    void flush();

    void savePreviousScore();

    Object getInputBuffer();

    Object getOutputBuffer();

    void ensureOutputCapacity(int size);

    boolean isPreviousPeriodBetter();

    Object getPitchBuffer();

    void overlapAdd(int length, int ch, int outPosition, int rampDownPosition, int rampUpPosition);

    void ensurePitchCapacity(int size);

    int getBytesPerSample();

    void ensureInputCapacity(int size);

    int findDownSampledPeriod(int min, int max);
}
