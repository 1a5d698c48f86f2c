/*
 * A task on an event store (CallbackAdapter kind 14): store is the EventStore it works on.
 */
package unnamed;

public final class StoreTask {
    public final Object store;

    public StoreTask(Object store) {
        this.store = store;
    }
}
