/*
 * Guarded section that makes a GuardedStore drop its expired events (kind 1) and returns the
 * number removed.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class StoreCleanup implements Callable {
    public final GuardedStore store;
    public final int kind;

    public StoreCleanup(GuardedStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return store.cleanUp();
    }
}
