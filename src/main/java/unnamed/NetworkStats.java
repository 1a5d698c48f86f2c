/*
 * Bandwidth meter state (media3's DefaultBandwidthMeter role, DispatchRunnable3 case 10): the
 * network type and country, the bitrate estimate for the type (bucket), the transfer counters of
 * the current sample, the sliding window of samples, and the reporter told of each sample.
 */
package unnamed;

import android.content.Context;

public class NetworkStats {
    public Context context;
    public int networkType;
    public boolean dirty;
    public String countryCode;
    public long bucket;
    public Reporter reporter;
    public int sampleCount;
    public long lastSampleTime;
    public long bytesTotal;
    public long peakBytes;
    public long lastBytes;
    public final SampleWindow window = new SampleWindow();

    /** Initial bitrate estimate in bits per second for a network type (2G slowest, wired fastest). */
    public long bucketFor(int networkType) {
        switch (networkType) {
            case 2: return 2_000_000L;   // wifi
            case 3: return 300_000L;     // 2G
            case 4: return 1_000_000L;   // 3G
            case 5: return 3_000_000L;   // 4G
            case 7: return 10_000_000L;  // ethernet
            case 9: return 5_000_000L;   // 5G
            default: return 1_000_000L;
        }
    }

    /** Tells the reporter of a sample: its elapsed time, bytes transferred and bitrate estimate. */
    public void report(int elapsedMs, long bytes, long bitrate) {
        if (reporter != null) reporter.onSample(elapsedMs, bytes, bitrate);
    }

    public interface Reporter {
        void onSample(int elapsedMs, long bytes, long bitrate);
    }
}
