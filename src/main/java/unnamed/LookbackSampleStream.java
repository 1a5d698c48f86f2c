/*
 * Sample stream that delegates reads to a primary stream and attaches bytes from a secondary
 * stream as supplemental data on qualifying primary samples. After such a read it reads the
 * secondary stream ahead up to the primary sample's time, caching each secondary sample, prefixed
 * by its format's initialization data, by timestamp in a bounded cache. It then attaches the
 * newest cached sample at or before the primary time, or else the bytes attached last time. Once
 * secondary timestamps go backwards, attaching stops for the rest of this instance's life.
 */
package unnamed;

import android.util.LongSparseArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public final class LookbackSampleStream implements g22 {
    /**
     * Bytes attached most recently; reused when no cached sample is at or before the current
     * position.
     */
    public byte[] cachedBytes;
    /**
     * Set when secondary timestamps go backwards and never cleared; afterwards nothing is attached
     * and secondary errors are no longer raised.
     */
    public boolean discontinuity;
    public boolean inputEnded;
    public final SourceStream primaryStream;
    public final SourceStream secondaryStream;
    public final SearchQueryListener formatHolder;
    public final InputBuffer buffer;
    /**
     * Secondary samples keyed by microsecond time; LongSparseArray keeps keys sorted, so index 0
     * holds the oldest.
     */
    public final LongSparseArray sampleCache;
    public final int cacheSize;
    public long lastTimeUs;

    public LookbackSampleStream(SourceStream primaryStream, SourceStream secondaryStream, TrackFormat format) {
        this.primaryStream = primaryStream;
        this.secondaryStream = secondaryStream;
        this.formatHolder = new SearchQueryListener(16, false);
        this.buffer = new InputBuffer(1);
        this.sampleCache = new LongSparseArray();
        int r = format.sampleLimit;
        // Keeps sampleLimit + 2 entries, or 18 when sampleLimit is -1; for example a limit of 4
        // keeps 6 samples.
        this.cacheSize = r != -1 ? r + 2 : 18;
        // This value means no secondary sample has been seen yet, which the backwards-time check
        // at the top of the loop relies on.
        this.lastTimeUs = -9223372036854775807L;
    }

    @Override
    public final int b() {
        return this.primaryStream.getState();
    }

    @Override
    public final int g(SearchQueryListener formatHolder, InputBuffer buffer, int readFlags) {
        int readResult = this.primaryStream.readData(formatHolder, buffer, readFlags);
        // Only a primary read returning -4 without buffer flag 4, with read flags 4 and 1 both
        // clear and no discontinuity, gets supplemental data; every other read is passed through
        // unchanged.
        if (readResult == -4 && !buffer.hasFlag(4) && (readFlags & 4) == 0 && (readFlags & 1) == 0 && !this.discontinuity) {
            long targetTimeUs = buffer.timeUs;
            if (!this.inputEnded) {
                // Secondary read-ahead: -3 stops, -5 retries, buffer flag 4 ends secondary input
                // for good, and any other result is a sample; the loop ends after the first sample
                // later than the primary time.
                while (true) {
                    InputBuffer sampleBuffer = this.buffer;
                    sampleBuffer.clear();
                    int result = this.secondaryStream.readData(this.formatHolder, sampleBuffer, 0);
                    if (result == -3) {
                        break;
                    } else if (result == -5) {
                        continue;
                    } else if (sampleBuffer.hasFlag(4)) {
                        this.inputEnded = true;
                        break;
                    } else {
                        long sampleTimeUs = sampleBuffer.timeUs;
                        long previousTimeUs = this.lastTimeUs;
                        // A timestamp lower than the previous one clears the cache and the
                        // attached bytes; the current sample is still used for the time check but
                        // no longer cached.
                        if (previousTimeUs != -9223372036854775807L && sampleTimeUs < previousTimeUs) {
                            this.discontinuity = true;
                            this.sampleCache.clear();
                            this.cachedBytes = null;
                        }
                        this.lastTimeUs = sampleTimeUs;
                        ByteBuffer byteBuffer = sampleBuffer.data;
                        if (!this.discontinuity && byteBuffer != null) {
                            sampleBuffer.flip();
                            TrackFormat format = (TrackFormat) this.formatHolder.value;
                            // Each entry is the format's initialization data followed by the
                            // payload; for example two 10-byte init blocks and a 30-byte payload
                            // make a 50-byte array.
                            int initDataSize = 0;
                            if (format != null) {
                                List initData = format.initializationData;
                                for (int i = 0; i < initData.size(); i++) {
                                    initDataSize += ((byte[]) initData.get(i)).length;
                                }
                            }
                            byte[] sampleBytes = new byte[byteBuffer.remaining() + initDataSize];
                            int offset = 0;
                            if (format != null) {
                                List initData2 = format.initializationData;
                                for (int i3 = 0; i3 < initData2.size(); i3++) {
                                    byte[] data2 = (byte[]) initData2.get(i3);
                                    System.arraycopy(data2, 0, sampleBytes, offset, data2.length);
                                    offset += data2.length;
                                }
                            }
                            byteBuffer.get(sampleBytes, offset, byteBuffer.remaining());
                            this.sampleCache.put(sampleTimeUs, sampleBytes);
                            // Drops the lowest timestamps until the cache fits cacheSize.
                            while (this.sampleCache.size() > this.cacheSize) {
                                this.sampleCache.removeAt(0);
                            }
                        }
                        if (sampleTimeUs > targetTimeUs) {
                            break;
                        }
                    }
                }
            }
            long currentTimeUs = buffer.timeUs;
            byte[] latestData = null;
            // newest cached sample at or before the current position
            for (int i4 = this.sampleCache.size() - 1; i4 >= 0; i4--) {
                if (this.sampleCache.keyAt(i4) <= currentTimeUs) {
                    latestData = (byte[]) this.sampleCache.valueAt(i4);
                    break;
                }
            }
            if (latestData != null) {
                this.cachedBytes = latestData;
            }
            byte[] cached = this.cachedBytes;
            if (cached != null) {
                int length = cached.length;
                Buffer buffer2 = buffer.supplementalData;
                // The supplemental buffer is cleared and reused when large enough, otherwise
                // replaced by one of exactly the needed length; flag 268435456 is then set on the
                // primary buffer.
                if (buffer2 == null || buffer2.capacity() < length) {
                    buffer.supplementalData = ByteBuffer.allocate(length);
                } else {
                    ((Buffer) buffer.supplementalData).clear();
                }
                buffer.supplementalData.put(cached);
                buffer.addFlag(268435456);
            }
        }
        return readResult;
    }

    @Override
    public final boolean isReady() {
        return this.primaryStream.isReady();
    }

    @Override
    public final void maybeThrowError() {
        this.primaryStream.maybeThrowError();
        // Secondary errors are raised only until a discontinuity has been seen.
        if (!this.discontinuity) {
            this.secondaryStream.maybeThrowError();
        }
    }

    @Override
    public final int skipData(long positionUs) {
        return this.primaryStream.skipData(positionUs);
    }
}
