/*
 * Performs a one-shot cancellation: the first run() claims the work under the lock, runs it
 * outside the lock, then clears running and notifies threads waiting on this object, whether the
 * work finished or threw. If pending is null, only the flags change.
 */
package unnamed;

// Runs the pending cancel work at most once: the action if one is set, else
// cancellable.cancel() followed by the fallback. Waiters are notified when done.
public final class CancelableRunner {
    public boolean cancelled;
    public CancelState pending;
    public boolean running;

    public final void run() {
        CancelState p;
        synchronized (this) {
            // Later calls return at once, even while the first call is still running the work.
            if (cancelled) {
                return;
            }
            cancelled = true;
            running = true;
            p = pending;
        }
        if (p != null) {
            try {
                Runnable action = (Runnable) p.action;
                Cancellable cancellable = (Cancellable) p.cancellable;
                Runnable fallback = (Runnable) p.fallback;
                if (action == null) {
                    cancellable.cancel();
                    fallback.run();
                } else {
                    action.run();
                }
            } catch (Throwable e) {
                synchronized (this) {
                    running = false;
                    notifyAll();
                }
                // running is reset before rethrowing so that waiters are not left blocked after a
                // failed run.
                throw e;
            }
        }
        synchronized (this) {
            running = false;
            notifyAll();
        }
    }
}
