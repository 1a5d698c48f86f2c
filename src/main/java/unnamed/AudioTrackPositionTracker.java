/*
 * Tracks how far an AudioTrack has played. The playback head position is polled at most every 5
 * ms, read as an unsigned 32-bit counter, and extended across rollovers with wrapCount and
 * wrapOffset. getCurrentPositionUs returns that extended head count. getPresentationTimeUs turns
 * it into time through framesToDurationUs, or in non-zero modes scales a caller position by speed,
 * then subtracts latencyOffset. While pauseTimeUs is set, reads come from getPlaybackTimeUs, which
 * extrapolates from baseTimestampUs using elapsed real time, and are capped by latchedPositionUs.
 * maybeReportLatency reports a start time to the owner's event queue once a pending timestamp is
 * reached.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.math.RoundingMode;

public final class AudioTrackPositionTracker {
    public final AudioTrack audioTrack;
    public long baseTimestampUs;
    public Method getLatencyMethod;
    public final boolean hasKnownFrameSize;
    public int mode;
    public final AudioSession owner;
    /**
     * The value -9223372036854775807 means "unset" in this field and the other time fields. While
     * pauseTimeUs holds any other value, position reads take the latched path.
     */
    public long pauseTimeUs = -9223372036854775807L;
    public float playbackSpeed;
    public final int sampleRate;
    public int stableCount;
    public final TimestampUpdater timestampUpdater;
    public long underrunStartMs = -9223372036854775807L;
    public final Clock clock;
    public long positionOffset = 0;
    public final long[] recentLatencies = new long[10];
    public long lastTimeUs = -9223372036854775807L;
    public long lastLatencyCheckUs = -9223372036854775807L;
    public final long frameDurationUs;
    public long lastHeadPosition = 0;
    /**
     * wrapCount counts 32-bit rollovers of the head position. wrapPending makes the next backward
     * jump be added to wrapOffset as a reset instead.
     */
    public long wrapCount = 0;
    public boolean wrapPending = false;
    public long wrapOffset = 0;
    public long latchedPositionUs = 0;
    public long lastOffsetUs = 0;
    public long latencyOffset = 0;
    public long lastTimestampCheckMs = 0;
    public long pendingTimestampUs = -9223372036854775807L;
    public long headStartPosition = 0;

    public AudioTrackPositionTracker(AudioSession audioSession, Clock clock, AudioTrack audioTrack, int encoding, int channels, int audioTrackBufferSize) {
        this.owner = audioSession;
        this.clock = clock;
        this.audioTrack = audioTrack;
        try {
            // When AudioTrack has no getLatency method, the exception is swallowed and the field
            // stays null.
            this.getLatencyMethod = AudioTrack.class.getMethod("getLatency", null);
        } catch (NoSuchMethodException e) {
        }
        this.timestampUpdater = new TimestampUpdater(audioTrack, audioSession);
        int sampleRate = audioTrack.getSampleRate();
        this.sampleRate = sampleRate;
        boolean linearPcm = Util.isEncodingLinearPcm(encoding);
        this.hasKnownFrameSize = linearPcm;
        // Only linear PCM gets a duration derived from the buffer size per channel; other
        // encodings keep the unset value.
        this.frameDurationUs = linearPcm ? Util.framesToDurationUs(sampleRate, audioTrackBufferSize / channels) : -9223372036854775807L;
        this.playbackSpeed = 1.0f;
    }

    public final long getCurrentPositionUs() {
        // While paused, the latched position caps the extrapolated playback value and the track is
        // not polled.
        if (this.pauseTimeUs != -9223372036854775807L) {
            return Math.min(this.latchedPositionUs, getPlaybackTimeUs());
        }
        // The getClass() call only forces a NullPointerException if clock is null; the time itself
        // comes from SystemClock.
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The track is queried at most once per 5 ms. Calls in between return the last computed
        // sum unchanged.
        if (elapsedRealtime - this.lastTimestampCheckMs >= 5) {
            AudioTrack audioTrack = this.audioTrack;
            int playState = audioTrack.getPlayState();
            // Play state 1 (stopped) leaves lastHeadPosition as it was, but the check time still
            // advances.
            if (playState != 1) {
                // The head position is an int read as unsigned 32-bit, so a reported -1 becomes
                // 4294967295.
                long playbackHeadPosition = audioTrack.getPlaybackHeadPosition() & 4294967295L;
                boolean stalled = false;
                // On API 29 and lower, a head reading of 0 while playing (state 3) after a nonzero
                // reading counts as a stall. underrunStartMs keeps the first moment of the stall,
                // and lastHeadPosition is not overwritten. Any other reading clears
                // underrunStartMs.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (playbackHeadPosition == 0 && this.lastHeadPosition > 0 && playState == 3) {
                        if (this.underrunStartMs == -9223372036854775807L) {
                            this.underrunStartMs = elapsedRealtime;
                        }
                        stalled = true;
                    } else {
                        this.underrunStartMs = -9223372036854775807L;
                    }
                }
                // A head position reset to zero while playing keeps the last known position.
                if (!stalled) {
                    long previousHeadPosition = this.lastHeadPosition;
                    // A backward step counts as a rollover unless a reset was flagged. For
                    // example, a last value of 4294967000 followed by 200 sets wrapCount to 1, and
                    // the method returns 200 + 4294967296 = 4294967496.
                    if (previousHeadPosition > playbackHeadPosition) {
                        if (this.wrapPending) {
                            this.wrapOffset += previousHeadPosition;
                            this.wrapPending = false;
                        } else {
                            this.wrapCount++;
                        }
                    }
                    this.lastHeadPosition = playbackHeadPosition;
                }
            }
            this.lastTimestampCheckMs = elapsedRealtime;
        }
        return this.lastHeadPosition + this.wrapOffset + (this.wrapCount << 32);
    }

    public final long getPresentationTimeUs(long positionUs) {
        int mode = this.mode;
        int sampleRate = this.sampleRate;
        long presentationUs;
        // Mode 0 derives time from the head position (or from the paused extrapolation). Other
        // modes scale positionUs plus positionOffset by playbackSpeed.
        if (mode == 0) {
            if (this.pauseTimeUs != -9223372036854775807L) {
                presentationUs = Util.framesToDurationUs(sampleRate, getPlaybackTimeUs());
            } else {
                presentationUs = Util.framesToDurationUs(sampleRate, getCurrentPositionUs());
            }
        } else {
            presentationUs = Util.getMediaDurationForPlayoutDuration(positionUs + this.positionOffset, this.playbackSpeed);
        }
        // latencyOffset is subtracted and the result clamped at 0, so a latency larger than the
        // position yields 0. While paused, the result is also capped at the latched position
        // converted to time.
        long max = Math.max(0L, presentationUs - this.latencyOffset);
        long pauseTimeUs = this.pauseTimeUs;
        return pauseTimeUs != -9223372036854775807L ? Math.min(Util.framesToDurationUs(sampleRate, this.latchedPositionUs), max) : max;
    }

    public final long getPlaybackTimeUs() {
        // Play state 2 (paused) returns the base without adding elapsed time.
        if (this.audioTrack.getPlayState() == 2) {
            return this.baseTimestampUs;
        }
        this.clock.getClass();
        // Otherwise, the real time since pauseTimeUs is converted to media time by speed, scaled
        // by sampleRate over 1000000 with rounding up, and added to the base.
        return Util.scaleLargeValue(Util.getMediaDurationForPlayoutDuration(Util.msToUs(SystemClock.elapsedRealtime()) - this.pauseTimeUs, this.playbackSpeed), this.sampleRate, 1000000L, RoundingMode.UP) + this.baseTimestampUs;
    }

    public final void maybeReportLatency(long positionUs) {
        // Fires once the position reaches pendingTimestampUs, then clears it, so each pending
        // timestamp is reported at most once.
        if (this.pendingTimestampUs != -9223372036854775807L && positionUs >= this.pendingTimestampUs) {
            long playoutDurationUs = Util.getPlayoutDurationForMediaDuration(positionUs - this.pendingTimestampUs, this.playbackSpeed);
            this.clock.getClass();
            // The wall-clock start is now minus the played-out span. For example, pending 1000000,
            // position 1500000 and speed 1 give 500000 us, so 500 ms is subtracted.
            long startTimeMs = System.currentTimeMillis() - Util.usToMs(playoutDurationUs);
            this.pendingTimestampUs = -9223372036854775807L;
            AudioSession audioSession = this.owner;
            HandlerQueue handlerQueue = ((PlaybackHost) audioSession.host).eventQueue;
            handlerQueue.getClass();
            // The event is sent only when called on the queue's own thread. On any other thread it
            // is dropped, and pendingTimestampUs has already been cleared.
            if (Thread.currentThread() == handlerQueue.thread) {
                handlerQueue.sendEvent(-1, new LatencyEvent(startTimeMs));
            }
        }
    }

    /**
     * Clears mode, positionOffset, the stability count and the two check times. lastHeadPosition
     * and the wrap state are left intact.
     */
    public final void reset() {
        this.positionOffset = 0L;
        this.mode = 0;
        this.stableCount = 0;
        this.headStartPosition = 0L;
        this.lastLatencyCheckUs = -9223372036854775807L;
        this.lastTimeUs = -9223372036854775807L;
    }
}
