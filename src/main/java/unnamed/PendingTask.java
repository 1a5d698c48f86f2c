/*
 * Minimal task of the Crashlytics roles (Play services Task): completes once with a result or an
 * error and then runs its continuations on their executors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PendingTask {
    public boolean done;
    public Object result;
    public Exception error;
    public final List<Runnable> listeners = new ArrayList<>();

    public static PendingTask forResult(Object value) {
        PendingTask task = new PendingTask();
        task.setResult(value);
        return task;
    }

    /** Completes when every task in the list is complete; its result is null. */
    public static PendingTask whenAll(List tasks) {
        PendingTask all = new PendingTask();
        if (tasks.isEmpty()) {
            all.setResult(null);
            return all;
        }
        int[] remaining = {tasks.size()};
        for (Object item : tasks) {
            ((PendingTask) item).addListener(() -> {
                boolean last;
                synchronized (remaining) {
                    last = --remaining[0] == 0;
                }
                if (last) {
                    all.setResult(null);
                }
            }, Runnable::run);
        }
        return all;
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setError(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            result = value;
            error = e;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    public void addListener(Runnable listener, Executor executor) {
        Runnable run = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(run);
                return;
            }
        }
        run.run();
    }

    /** Runs the continuation with this task's result, whatever the outcome, and follows its task. */
    public PendingTask continueWith(Executor executor, TaskContinuation continuation) {
        PendingTask next = new PendingTask();
        addListener(() -> follow(next, continuation, result), executor);
        return next;
    }

    /** Like continueWith, but a failed task passes its error on without running the continuation. */
    public PendingTask onSuccessTask(Executor executor, TaskContinuation continuation) {
        PendingTask next = new PendingTask();
        addListener(() -> {
            if (error != null) {
                next.setError(error);
            } else {
                follow(next, continuation, result);
            }
        }, executor);
        return next;
    }

    private static void follow(PendingTask next, TaskContinuation continuation, Object value) {
        try {
            PendingTask task = continuation.then(value);
            if (task == null) {
                next.setResult(null);
            } else {
                task.addListener(() -> {
                    if (task.error != null) {
                        next.setError(task.error);
                    } else {
                        next.setResult(task.result);
                    }
                }, Runnable::run);
            }
        } catch (Exception e) {
            next.setError(e);
        }
    }
}
