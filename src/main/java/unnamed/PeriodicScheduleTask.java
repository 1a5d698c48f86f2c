/*
 * Stores the arguments of a repeating schedule request so it can be submitted later: schedule
 * wraps the runnable, the executor and the given completer in a ScheduledRunnable and hands it to
 * the executor's scheduler.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeriodicScheduleTask implements SchedulableTask {
    public final int mode;
    public final SchedulingExecutor executor;
    public final long initialDelay;
    public final long period;
    public final Runnable task;
    public final TimeUnit unit;

    public PeriodicScheduleTask(SchedulingExecutor executor, Runnable runnable, long initialDelay, long period, TimeUnit timeUnit, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.task = runnable;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = timeUnit;
    }

    // Mode 0 schedules at a fixed rate, any other mode with a fixed delay.
    @Override // unnamed.SchedulableTask
    public final ScheduledFuture schedule(FutureCompleter completer) {
        SchedulingExecutor schedulingExecutor = this.executor;
        switch (this.mode) {
            case 0:
                // Both paths use the same initial delay, period and unit; only the scheduler
                // method and the int passed to ScheduledRunnable (0 here, 2 below) differ.
                return schedulingExecutor.scheduler.scheduleAtFixedRate(new ScheduledRunnable(schedulingExecutor, this.task, completer, 0), this.initialDelay, this.period, this.unit);
            default:
                return schedulingExecutor.scheduler.scheduleWithFixedDelay(new ScheduledRunnable(schedulingExecutor, this.task, completer, 2), this.initialDelay, this.period, this.unit);
        }
    }
}
