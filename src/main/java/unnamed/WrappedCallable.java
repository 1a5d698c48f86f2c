/*
 * Async callable wrapper of LinkResolver's sequencer role: calls the wrapped callable and turns a
 * null future into a future of null.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

public class WrappedCallable implements AsyncCallable<Object> {
    public final AsyncCallable delegate;

    public WrappedCallable(AsyncCallable delegate) {
        this.delegate = delegate;
    }

    @Override
    public ListenableFuture<Object> call() throws Exception {
        ListenableFuture future = delegate.call();
        return future != null ? future : com.google.common.util.concurrent.Futures.immediateFuture(null);
    }
}
