/*
 * Fallback step of LinkResolver.drainAsync: when the previous step failed, the chain goes on with
 * a future of the sequencer's upper state value.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public class FallbackFunction implements AsyncFunction<Throwable, Object> {
    public final LinkResolver owner;
    public final int value;

    public FallbackFunction(LinkResolver owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public ListenableFuture<Object> apply(Throwable error) {
        return com.google.common.util.concurrent.Futures.immediateFuture(value);
    }
}
