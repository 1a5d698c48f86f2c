/*
 * Completion node that passes the throwable to its failure handler at most once, however many
 * times or threads complete it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends CompletionNode {
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    public final FailureHandler handler;

    // Accessed by name through INVOKED_UPDATER.
    private volatile int _invoked$volatile;

    public InvokeOnceHandler(FailureHandler handler) {
        this.handler = handler;
        this._invoked$volatile = 0;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void completeOnce(Throwable th) {
        // The compare-and-set from 0 to 1 lets only the first caller through; later callers see 1
        // and do nothing.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.handler.handle(th);
        }
    }
}
