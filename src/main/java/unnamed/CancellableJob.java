/*
 * Links a job to a Callback. Normal completion closes the callback, cancellation cancels the
 * callback and then the job, and send and onAwait forward values to it. Exceptions that the
 * callback does not take are reported as uncaught unless they were already handled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellableJob extends JobBase implements JobListener, ResultSink {
    public final Callback callback;

    public CancellableJob(ParentJob parentJob, Callback callback) {
        super(parentJob, true);
        this.callback = callback;
    }

    @Override
    public final void handleException(Throwable th, boolean handled) {
        // closeOrCancel returning false means the callback did not take the exception; only then,
        // and only when handled is false, does it reach Messages.handleUncaught.
        if (!this.callback.closeOrCancel(th, false) && !handled) {
            Messages.handleUncaught(this.context, th);
        }
    }

    // Does nothing when the job has already completed exceptionally or is being cancelled.
    @Override
    public final void cancel(CancellationException cancellationException) {
        Object state = getState();
        if (!(state instanceof CompletedState) && (!(state instanceof ChildState) || !((ChildState) state).isCancelling())) {
            if (cancellationException != null) {
                cancelWith(cancellationException);
            } else {
                // A null argument is replaced by a JobCancellationException carrying
                // cancellationMessage and this job.
                cancelWith(new JobCancellationException(cancellationMessage(), null, this));
            }
        }
    }

    @Override
    public final void onCompleted(Object obj) {
        UnitValue unit = (UnitValue) obj;
        // Normal completion closes the callback with no cause and no cancel flag.
        this.callback.closeOrCancel(null, false);
    }

    @Override
    public final Object send(Continuation continuation, Object obj) {
        return this.callback.send(continuation, obj);
    }

    @Override
    public final Object onAwait(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        // Each await step pushes the UnitValue singleton to the callback and returns what trySend
        // gives back.
        return this.callback.trySend(unit);
    }

    @Override
    public final void cancelWith(CancellationException cancellationException) {
        // The callback is closed with the cancel flag set before cancelJob runs on the job itself.
        this.callback.closeOrCancel(cancellationException, true);
        cancelJob(cancellationException);
    }
}
