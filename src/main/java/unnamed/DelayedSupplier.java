/*
 * Supplier that derives its result from another supplier, with kind choosing how. Kind 0 takes a
 * ValueFactory from the source and returns what it creates; any other kind takes a
 * ScheduledExecutorHolder from the source, schedules a new PendingTask on its executor and returns
 * the task paired with its future.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedSupplier implements HandlerThreadSupplier {
    public final int kind;
    public final HandlerThreadSupplier source;

    public DelayedSupplier(HandlerThreadSupplier handlerThreadSupplier, int i) {
        this.kind = i;
        this.source = handlerThreadSupplier;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Object defaults = ProviderModule.INSTANCE;
                return (ProvidedValue) ((ValueFactory) this.source.get()).create();
            default:
                ScheduledExecutorHolder holder = (ScheduledExecutorHolder) this.source.get();
                holder.getClass();
                PendingTask task = new PendingTask(TaskConfig.DEFAULT);
                // Delay of 10000 ms, so the task runs ten seconds later; every get call schedules
                // a separate task.
                ScheduledFuture future = holder.executor.schedule(task, 10000L, TimeUnit.MILLISECONDS);
                return new ScheduledTask(task, future);
        }
    }
}
