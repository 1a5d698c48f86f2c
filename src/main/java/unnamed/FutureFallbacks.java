/*
 * Catching fallback of LinkResolver's sequencer role (Guava Futures.catchingAsync): the returned
 * future follows input, or the fallback's future when input fails with the given type.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class FutureFallbacks {
    public static ChainedFuture catching(ListenableFuture input, Class type, AsyncFunction fallback, Executor executor) {
        ChainedFuture out = new ChainedFuture();
        out.setFrom(com.google.common.util.concurrent.Futures.catchingAsync(input, type, fallback, executor));
        return out;
    }
}
