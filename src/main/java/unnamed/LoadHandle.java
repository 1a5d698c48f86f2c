/*
 * Handle of one SourceLoader load; cancel() marks it cancelled so its result is dropped and
 * interrupts the worker thread's request.
 */
package unnamed;

public final class LoadHandle {
    public volatile boolean cancelled;
    public volatile Thread worker;

    public void cancel() {
        cancelled = true;
        Thread thread = worker;
        if (thread != null) thread.interrupt();
    }
}
