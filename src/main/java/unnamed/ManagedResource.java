/*
 * Abstract AutoCloseable that keeps an owner and creates its own pool per instance; tag is a
 * public mutable slot.
 */
package unnamed;

public abstract class ManagedResource implements AutoCloseable {
    public final ResourceOwner source;
    public final ResourcePool pool;

    public Object tag;

    public ManagedResource(ResourceOwner source, long limit) {
        this.source = source;
        pool = new ResourcePool(18);
    }

    @Override
    public final void close() {
        // Fails when no source was given
        source.getClass();
    }
}
