/*
 * Acts as one of two objects, depending on the constructor. In one role it is a position persisted
 * in SharedPreferences under a key; in the other it is a MediaClock that advances from a base
 * position using elapsed real time and playback speed. The untyped fields clock and holder hold a
 * store and key in the first role, and playback parameters and a Clock in the second, so only the
 * methods matching the constructor used may be called; others fail with ClassCastException. In the
 * clock role, start anchors elapsed time, getPositionUs adds the time since the anchor, and
 * resetPosition or a parameter change rebases it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.MediaClock;

import java.util.Objects;

public final class PrefsMediaClock implements MediaClock {
    /**
     * In the clock role, this is the elapsedRealtime of the last start or rebase. In the persisted
     * role, it caches the loaded or saved value.
     */
    public long anchorMs;
    public Object clock;
    public final Object holder;
    public long positionUs;
    public boolean started;

    public PrefsMediaClock(PreferenceStore store, String key, long defaultPositionUs) {
        Objects.requireNonNull(store);
        this.clock = store;
        MiscHelpers.requireNotEmpty(key);
        this.holder = key;
        this.positionUs = defaultPositionUs;
    }

    @Override // unnamed.MediaClock
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        long currentPositionUs;
        // Folds the time run so far into positionUs at the old speed before swapping parameters,
        // so the new speed applies only to time after this call.
        if (this.started) {
            currentPositionUs = getPositionUs();
            resetPosition(currentPositionUs);
        }
        this.clock = playbackParameters;
    }

    @Override // unnamed.MediaClock
    public final boolean hasSkippedSilenceSinceLastCall() {
        return false;
    }

    public final void resetPosition(long positionUs) {
        this.positionUs = positionUs;
        // Re-anchors only while started; before that, start sets the anchor.
        if (this.started) {
            Object obj = this.holder;
            ((Clock) obj).getClass();
            this.anchorMs = SystemClock.elapsedRealtime();
        }
    }

    public final void start() {
        // Repeated calls keep the first anchor.
        if (!this.started) {
            Object obj = this.holder;
            ((Clock) obj).getClass();
            this.anchorMs = SystemClock.elapsedRealtime();
            this.started = true;
        }
    }

    public final long loadPersistedPosition() {
        // started doubles as a loaded flag, so preferences are read once. Later calls return
        // anchorMs, which savePersistedPosition keeps current.
        if (!this.started) {
            this.started = true;
            PreferenceStore store = (PreferenceStore) this.clock;
            String key = (String) this.holder;
            long defaultPositionUs = this.positionUs;
            this.anchorMs = store.getPreferences().getLong(key, defaultPositionUs);
        }
        return this.anchorMs;
    }

    public final void savePersistedPosition(long positionMs) {
        Object obj = this.clock;
        PreferenceStore store = (PreferenceStore) obj;
        SharedPreferences.Editor edit = store.getPreferences().edit();
        edit.putLong((String) this.holder, positionMs);
        // apply() writes asynchronously. anchorMs is updated at once, so loadPersistedPosition
        // returns the new value immediately.
        edit.apply();
        this.anchorMs = positionMs;
    }

    @Override // unnamed.MediaClock
    public final PlaybackParameters getPlaybackParameters() {
        return (PlaybackParameters) this.clock;
    }

    @Override // unnamed.MediaClock
    public final long getPositionUs() {
        long basePositionUs = this.positionUs;
        if (this.started) {
            Object obj = this.holder;
            ((Clock) obj).getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime() - this.anchorMs;
            PlaybackParameters playbackParameters = (PlaybackParameters) this.clock;
            float speed = playbackParameters.speed;
            // At speed 1, elapsed milliseconds convert directly to microseconds. Otherwise
            // getMediaTimeUsForPlayoutTimeMs scales by speed, so 200 ms at speed 2.0 adds 400000
            // us to the base.
            if (speed == 1.0f) {
                elapsedRealtime = Util.msToUs(elapsedRealtime);
            } else {
                elapsedRealtime = playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedRealtime);
            }
            return basePositionUs + elapsedRealtime;
        }
        return basePositionUs;
    }

    /**
     * Clock-role constructor: positionUs starts at 0, the clock is not yet started, and the
     * parameters are the defaults.
     */
    public PrefsMediaClock(Clock clock) {
        this.holder = clock;
        this.clock = PlaybackParameters.DEFAULT;
    }
}
