/*
 * Timing of one played source (PlayerActivity.sourceTimer, ActivityPlayerListener): the start of
 * the current loading run, from which elapsedSince tells how long the source has been loading
 * without interruption (picks the auto-switch delay, resets the failover count after 30 s), and
 * the time of the last live-edge rejoin, which canRejoin spaces at least 10 s apart.
 */
package unnamed;

import android.os.SystemClock;

public final class RejoinThrottle {
    public static final long REJOIN_INTERVAL_MS = 10_000L;
    public final long createdAt = SystemClock.elapsedRealtime();
    /** Start of the current loading run, -1 while not loading. */
    public long loadingSince = -1L;
    /** Time of the last rejoin, negative when none happened yet. */
    public long lastRejoinTime = -1L;

    public void onLoadingChanged(long now, boolean isLoading) {
        if (isLoading) {
            if (loadingSince < 0L) loadingSince = now;
        } else {
            loadingSince = -1L;
        }
    }

    /** Time since playback of this source began to load, or since creation when never loading. */
    public long elapsedSince(long now) {
        return now - (loadingSince < 0L ? createdAt : loadingSince);
    }

    public boolean canRejoin(long now) {
        return now - lastRejoinTime >= REJOIN_INTERVAL_MS;
    }
}
