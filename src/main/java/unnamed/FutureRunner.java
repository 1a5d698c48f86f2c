/*
 * Runs a wrapped async callable for a RunnableFutureTask: the task follows the future the callable
 * returns, or fails with what the callable threw.
 */
package unnamed;

public class FutureRunner implements Runnable {
    public final RunnableFutureTask task;
    public final WrappedCallable callable;

    public FutureRunner(RunnableFutureTask task, WrappedCallable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            task.setFrom(callable.call());
        } catch (Throwable error) {
            task.fail(error);
        }
    }
}
