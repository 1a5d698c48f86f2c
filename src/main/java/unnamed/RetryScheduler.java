/*
 * Schedules a later upload attempt for a target; force asks for it even when one is pending.
 */
package unnamed;

public interface RetryScheduler {
    void schedule(UploadTarget target, int attempt, boolean force);
}
