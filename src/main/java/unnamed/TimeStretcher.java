/*
 * Stretches interleaved float audio by searching for pitch periods and cross-fading overlapping
 * segments. The work runs on three growable interleaved arrays (input, output, keys) plus a fixed
 * down-sampled averages array. Frame counters and rate positions are read from the shared
 * StretchConfig rather than tracked here. The period search leaves its best and worst average
 * differences in fields. savePreviousScore copies the best one aside, isPreviousPeriodBetter
 * compares them, and flush zeroes all three. The search can run over the raw input or over the
 * averages that downSampleInput fills.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Float-sample time stretcher that finds pitch periods with an average absolute
 * difference search and blends overlapping segments.
 */
public final class TimeStretcher implements StretchProcessor {
    /**
     * One value per down-sampled segment, sized maxRequiredFrameCount and never grown.
     */
    public final float[] averages;
    public final StretchConfig config;
    /**
     * Frame f, channel c sits at index f * channelCount + c in input, keys and output; the ensure
     * methods may replace these arrays, so a reference taken earlier from a getter can go stale.
     */
    public float[] input;
    public float[] keys;
    public float[] output;
    /**
     * Lowest sum-to-lag ratio from the last computeBestLag call; worstScore holds the highest.
     */
    public double bestScore;
    public double worstScore;
    /**
     * Best score saved by savePreviousScore, compared against the current search in
     * isPreviousPeriodBetter.
     */
    public double committedScore;

    public TimeStretcher(StretchConfig config) {
        this.config = config;
        averages = new float[config.maxRequiredFrameCount];
        input = new float[config.maxRequiredFrameCount * config.channelCount];
        output = new float[config.maxRequiredFrameCount * config.channelCount];
        keys = new float[config.maxRequiredFrameCount * config.channelCount];
    }

    // Grows the buffer by half plus the requested frames when it cannot hold them.
    public float[] ensureCapacity(float[] data, int size, int add) {
        // Capacity is counted in frames, e.g. 200 floats with 2 channels hold 100 frames; size 90
        // plus add 20 needs 110, so the array grows to 150 + 20 = 170 frames (340 floats).
        int maxLength = data.length / config.channelCount;
        if (size + add <= maxLength) {
            return data;
        }
        int newLength = maxLength * 3 / 2 + add;
        return Arrays.copyOf(data, newLength * config.channelCount);
    }

    /**
     * For each lag from min to max it sums |x[i] - x[i+lag]| over lag samples and ranks lags by
     * sum / lag, comparing ratios by cross-multiplying instead of dividing. Because bestLag starts
     * at 0, the first lag always wins the first comparison. Example: lag 2 with sum 1.0 (0.5)
     * against lag 3 with sum 1.2 (0.4) gives 2 * 1.2 = 2.4 < 1.0 * 3 = 3, so lag 3 replaces it.
     */
    public int computeBestLag(float[] data, int offset, int min, int max) {
        int start = offset * config.channelCount;
        double lowest = 1;
        int bestLag = 0;
        double highest = 0;
        // Starting at 255 with highest 0 lets any positive sum take over the worst slot on the
        // first lag.
        int maxLag = 255;
        for (int lag = min; lag <= max; lag++) {
            double sum = 0;
            for (int i = 0; i < lag; i++) {
                sum += Math.abs(data[start + i] - data[start + i + lag]);
            }
            if (bestLag * sum < lowest * lag) {
                lowest = sum;
                bestLag = lag;
            }
            if (maxLag * sum > highest * lag) {
                highest = sum;
                maxLag = lag;
            }
        }
        bestScore = lowest / bestLag;
        worstScore = highest / maxLag;
        return bestLag;
    }

    @Override
    public void queueInput(int size, ByteBuffer buffer) {
        // The float view starts at the buffer's current position but does not move it, so the next
        // line advances by the size bytes; size / 4 floats land after the already queued frames.
        buffer.asFloatBuffer().get(input, config.inputFrameCount * config.channelCount, size / 4);
        ((Buffer) buffer).position(buffer.position() + size);
    }

    @Override
    public void writeOutput(int size, ByteBuffer buffer) {
        // Here size counts frames, not bytes as in queueInput, so 4 * size * channelCount bytes
        // are consumed.
        buffer.asFloatBuffer().put(output, 0, size * config.channelCount);
        ((Buffer) buffer).position(buffer.position() + 4 * size * config.channelCount);
    }

    @Override
    public void interpolateFrame(int position, long oldSampleRate, long newSampleRate) {
        for (int ch = 0; ch < config.channelCount; ch++) {
            // Blends pitch frames position and position + 1 by their distance to the target point.
            // Example: old rate 2, new rate 3, newRatePosition 1, oldRatePosition 0 gives source
            // 2, distance0 = 3 - 2 = 1, distance1 = 2, so output = (a + 2b) / 3.
            float a = keys[position * config.channelCount + ch];
            float b = keys[(position + 1) * config.channelCount + ch];
            // Rates times positions are multiplied as longs so large sample rates cannot overflow
            // int.
            long sourceOffsetInclusive = oldSampleRate * config.newRatePosition;
            long distance0 =
                    (long) (config.oldRatePosition + 1) * newSampleRate - sourceOffsetInclusive;
            long distance1 = sourceOffsetInclusive
                    - (long) config.oldRatePosition * newSampleRate;
            output[config.outputFrameCount * config.channelCount + ch] =
                    ((distance0 * a) + (distance1 * b)) / (distance0 + distance1);
        }
    }

    @Override
    public void clearInput(int position, int length) {
        // position is used directly as an array index, while length is in frames and is scaled by
        // channelCount.
        for (int i = 0; i < config.channelCount * length; i++) {
            input[position + i] = 0;
        }
    }

    @Override
    public void downSampleInput(int oldPosition, int newPosition) {
        // Example: maxRequiredFrameCount 1000 and newPosition 4 with 2 channels gives 250
        // averages, each over 8 interleaved samples starting at frame oldPosition.
        int w = config.maxRequiredFrameCount / newPosition;
        int segmentSize = newPosition * config.channelCount;
        int segmentStart = oldPosition * config.channelCount;
        for (int i = 0; i < w; i++) {
            double sum = 0;
            for (int j = 0; j < segmentSize; j++) {
                sum += input[i * segmentSize + segmentStart + j];
            }
            averages[i] = (float) (sum / segmentSize);
        }
    }

    @Override
    public int findInputPeriod(int position, int min, int max) {
        return computeBestLag(input, position, min, max);
    }

    @Override
    public void flush() {
        committedScore = 0;
        worstScore = 0;
        // All three scores return to zero, so isPreviousPeriodBetter is false until a new search
        // runs.
        bestScore = worstScore;
    }

    @Override
    public void savePreviousScore() {
        committedScore = bestScore;
    }

    @Override
    public Object getInputBuffer() {
        return input;
    }

    @Override
    public Object getOutputBuffer() {
        return output;
    }

    @Override
    public void ensureOutputCapacity(int size) {
        output = ensureCapacity(output, config.outputFrameCount, size);
    }

    @Override
    public boolean isPreviousPeriodBetter() {
        // True only when both the current score and the previous period are nonzero, the worst
        // score is at most three times the best, and twice the best exceeds three times the
        // committed score. Example: best 1.0 and committed 0.5 gives 2.0 > 1.5.
        return bestScore != 0 && config.previousPeriod != 0
                && !(worstScore > bestScore * 3)
                && !(bestScore * 2 <= committedScore * 3);
    }

    @Override
    public Object getPitchBuffer() {
        return keys;
    }

    @Override
    public void overlapAdd(int length, int ch, int outPosition, int rampDownPosition, int rampUpPosition) {
        // Cross-fades linearly per channel with stride ch: the ramp-down weight falls from length
        // to 1 while the ramp-up weight rises from 0 to length - 1. With length 4 the weights are
        // (4,0), (3,1), (2,2), (1,3), each divided by 4.
        for (int c = 0; c < ch; c++) {
            int oPos = outPosition * ch + c;
            int outPos = rampDownPosition * ch
                    + c;
            int startPos = rampUpPosition * ch
                    + c;
            for (int i = 0; i < length; i++) {
                float weight0 = length - i;
                float weight1 = i;
                output[oPos] =
                        (input[outPos] * weight0 + input[startPos] * weight1) / length;
                oPos += ch;
                outPos += ch;
                startPos += ch;
            }
        }
    }

    @Override
    public void ensurePitchCapacity(int size) {
        keys = ensureCapacity(keys, config.pitchFrameCount, size);
    }

    @Override
    public int getBytesPerSample() {
        // Matches the float arrays: each sample is four bytes.
        return 4;
    }

    @Override
    public void ensureInputCapacity(int size) {
        input = ensureCapacity(input, config.inputFrameCount, size);
    }

    @Override
    public int findDownSampledPeriod(int min, int max) {
        // The search starts at averages index 0, so downSampleInput must fill the array first.
        return computeBestLag(averages, 0, min, max);
    }

}
