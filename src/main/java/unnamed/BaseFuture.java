/*
 * Future of LinkResolver's future-sequencer role (an inlined Guava ExecutionSequencer): a Guava
 * AbstractFuture whose result can follow another future (setFrom), be set or failed, and that
 * runs callbacks on an executor once done.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class BaseFuture extends AbstractFuture<Object> {
    public void setFrom(ListenableFuture future) {
        setFuture(future);
    }

    public void addCallback(Runnable callback, Executor executor) {
        addListener(callback, executor);
    }

    public boolean complete(Object value) {
        return set(value);
    }

    public boolean fail(Throwable error) {
        return setException(error);
    }
}
