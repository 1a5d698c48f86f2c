/*
 * Shared state of the audio track release jobs (media3 AudioTrack release role, DispatchRunnable2
 * kind 0): one executor runs the releases, pendingReleaseCount counts the jobs not yet finished,
 * and the job that brings it to zero shuts the executor down. releaseLock guards both.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public abstract class PlaybackHost {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
