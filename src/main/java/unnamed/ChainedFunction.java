/*
 * Implements FutureFunction with two behaviours picked by kind, so one class can carry the three
 * captured objects of either step. With kind 0, apply compares the futures held in first and
 * second through nt0.b. It returns nt0.d applied to the input when they match, otherwise it chains
 * a ChainStep on the second future using the coordinator's executor. Any other kind hands a
 * ChainStep and an Executor to the scheduler's delegate.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class ChainedFunction implements FutureFunction {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public ChainedFunction(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ListenableFuture apply(Object input) throws ExecutionException {
        switch (this.kind) {
            case 0: {
                FutureCoordinator coordinator = (FutureCoordinator) this.owner;
                BaseFuture firstFuture = (BaseFuture) this.first;
                BaseFuture secondFuture = (BaseFuture) this.second;
                ListenableFuture result;
                // Equal results from nt0.b for both futures skip chaining and pass the incoming
                // input straight on.
                if (nt0.b(firstFuture).equals(nt0.b(secondFuture))) {
                    result = nt0.d(input);
                } else {
                    result = nt0.g(secondFuture, FunctionAdapters.wrap(new ChainStep(coordinator, 2, secondFuture)), (TaskExecutor) coordinator.executor);
                    synchronized (coordinator.lock) {
                    }
                }
                return result;
            }
            default: {
                // owner, first and second must hold a StepScheduler, ChainStep and Executor here,
                // or the casts fail.
                StepScheduler scheduler = (StepScheduler) this.owner;
                ChainStep step = (ChainStep) this.first;
                Executor executor = (Executor) this.second;
                return scheduler.delegate.schedule(step, executor);
            }
        }
    }
}
