/*
 * Holds the single outcome of a Callable, a TaskResult carrying either a Composition value or an
 * exception, and delivers it to success or failure listeners on the main thread. The callable runs
 * inline when runNow is set, otherwise on the shared static executor inside a ResultFutureTask
 * that carries this object as owner. setResult keeps only the first result; listeners added after
 * it arrives are called at once with it, and listeners already registered are called by
 * notifyListeners, directly on the main thread or through a post to the main-thread handler
 * otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AsyncResultTask2 {
    /**
     * Chosen once in the static initializer and shared by every instance.
     */
    public static Executor executor;
    /**
     * LinkedHashSet calls listeners in the order they were added and ignores a second add of the
     * same listener.
     */
    public final LinkedHashSet successListeners = new LinkedHashSet(1);
    public final LinkedHashSet failureListeners = new LinkedHashSet(1);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile because it can be written on a worker thread and read on the main thread.
     */
    public volatile TaskResult result = null;

    public AsyncResultTask2(Callable callable, boolean runNow) {
        if (runNow) {
            try {
                setResult((TaskResult) callable.call());
                return;
            } catch (Throwable error) {
                setResult(new TaskResult(error));
                return;
            }
        }
        ResultFutureTask futureTask = new ResultFutureTask(callable);
        // owner is set before execute so the task can reach this object once it runs.
        futureTask.owner = this;
        executor.execute(futureTask);
    }

    public final synchronized void addFailureListener(ResultListener listener) {
        Throwable error;
        TaskResult current = this.result;
        // A listener added after a failure is called immediately with the stored error and is
        // still kept in the set.
        if (current != null && (error = current.exception) != null) {
            listener.onResult(error);
        }
        this.failureListeners.add(listener);
    }

    public final synchronized void addListener(ResultListener listener) {
        Composition value;
        TaskResult current = this.result;
        if (current != null && (value = current.value) != null) {
            listener.onResult(value);
        }
        this.successListeners.add(listener);
    }

    public final synchronized void notifyFailureListeners(Throwable error) {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        ArrayList listeners = new ArrayList(this.failureListeners);
        if (listeners.isEmpty()) {
            Logging.warning("Lottie encountered an error but no failure listener was added:", error);
            return;
        }
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ((ResultListener) listeners.get(i)).onResult(error);
        }
    }

    public final void notifyListeners() {
        TaskResult current = this.result;
        if (current == null) {
            return;
        }
        Composition value = current.value;
        if (value != null) {
            synchronized (this) {
                ArrayList listeners = new ArrayList(this.successListeners);
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((ResultListener) listeners.get(i)).onResult(value);
                }
            }
            return;
        }
        // A result with no value is treated as a failure and its exception goes to the failure
        // listeners.
        notifyFailureListeners(current.exception);
    }

    public final synchronized void removeFailureListener(ResultListener listener) {
        this.failureListeners.remove(listener);
    }

    public final void setResult(TaskResult newResult) {
        // The first result wins; a later call only logs an error and the stored result stays.
        if (this.result == null) {
            this.result = newResult;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifyListeners();
                return;
            } else {
                this.handler.post(new DispatchRunnable3(4, this));
                return;
            }
        }
        AppLogger.error("A task may only be set once.");
    }

    /**
     * For a composition already in hand: the result is set at once and no executor is used.
     */
    public AsyncResultTask2(Composition composition) {
        setResult(new TaskResult(composition));
    }

    // Tests can request that tasks run on the calling thread.
    static {
        // Setting this system property to "true" makes tasks run through an InlineExecutor;
        // otherwise a cached thread pool with TaskThreadFactory is used.
        if ("true".equals(System.getProperty("lottie.testing.directExecutor"))) {
            executor = new InlineExecutor(1);
        } else {
            executor = Executors.newCachedThreadPool(new TaskThreadFactory());
        }
    }
}
