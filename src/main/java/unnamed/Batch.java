/*
 * A batch of stored events waiting for upload: the events of one transport context (EventStore.query).
 */
package unnamed;

public final class Batch {
    public final long contextId;

    public Batch(long contextId) {
        this.contextId = contextId;
    }
}
