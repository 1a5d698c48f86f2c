/*
 * Two-argument suspend-style operation that reads or increments a native shared counter owned by a
 * CounterStore. The mode fixed at construction picks the behaviour: 0 reads the current value, and
 * any other value increments it and returns the new value. invoke asks k for a fresh copy bound to
 * the given nz argument and then runs n on that copy, which returns the counter value boxed as an
 * Integer.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;

/**
 * Counter Access Operations
 */
public final class CounterOperation extends fg2 implements SuspendFunction2 {
    /**
     * 0 reads the counter; every other value increments it.
     */
    public final int mode;
    public final CounterStore store;
    public CounterOperation(CounterStore manager, nz c, int mode) {
        super(2, c);
        this.mode = mode;
        this.store = manager;
    }

    @Override
    public final Object invoke(Object life, Object c) {
        TaskScope lifecycle = (TaskScope) life;
        UnitValue unit = UnitValue.INSTANCE;
        nz continuation = (nz) c;
        switch (mode) {
            case 0:
                // Both branches do the same thing, so the mode only matters inside k and n.
                return ((CounterOperation) k(continuation,
                        lifecycle)).n(unit);
            default:
                return ((CounterOperation) k(continuation,
                        lifecycle)).n(unit);
        }
    }

    @Override
    public final nz k(nz c, Object object) {
        switch (mode) {
            case 0:
                return new CounterOperation(store, c,
                        0);
            default:
                // Any non-zero mode is copied as 1, which n handles like every other non-zero
                // mode.
                return new CounterOperation(store, c,
                        1);
        }
    }

    @Override
    public final Object n(Object unit) {
        switch (mode) {
            case 0:
                NativeSharedCounter counter = SharedCounter.nativeCounter;
                CounterStore manager = this.store;
                // The unit argument is checked before the counter is touched; the native address
                // is then taken from the store's shared counter value.
                ChannelProcessor.checkResult(unit);
                long address = (((SharedCounter) manager.sharedCounter.getValue()).address);
                int value = counter.nativeGetCounterValue(address);
                return new Integer(value);
            default:
                NativeSharedCounter counter2 = SharedCounter.nativeCounter;
                CounterStore manager2 = this.store;
                ChannelProcessor.checkResult(unit);
                long address2 = (((SharedCounter) manager2.sharedCounter.getValue()).address);
                int value2 = counter2.nativeIncrementAndGetCounterValue(address2);
                return new Integer(value2);
        }
    }
}
