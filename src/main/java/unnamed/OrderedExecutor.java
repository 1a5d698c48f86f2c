/*
 * Executor that runs its tasks one at a time, in order, on the delegate (Guava
 * SequentialExecutor).
 */
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public class OrderedExecutor implements Executor {
    public final Executor sequential;

    public OrderedExecutor(Executor delegate) {
        this.sequential = MoreExecutors.newSequentialExecutor(delegate);
    }

    @Override
    public void execute(Runnable command) {
        sequential.execute(command);
    }
}
