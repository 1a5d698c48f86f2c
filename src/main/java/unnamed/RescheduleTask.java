/*
 * Guarded section run when no network is connected: it hands the target back to the worker's
 * scheduler for the next attempt.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RescheduleTask implements Callable {
    public final UploadWorker worker;
    public final UploadTarget target;
    public final int attempt;

    public RescheduleTask(UploadWorker worker, UploadTarget target, int attempt) {
        this.worker = worker;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public final Object call() {
        ((RetryScheduler) worker.scheduler).schedule(target, attempt + 1, false);
        return null;
    }
}
