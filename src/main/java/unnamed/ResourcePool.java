/*
 * Resource pool argument of LinkResolver's codec and Crashlytics constructors; only stored.
 */
package unnamed;

public class ResourcePool {
    public int capacity;

    public ResourcePool() {
    }

    /** A pool of the given capacity (ManagedResource builds one per instance). */
    public ResourcePool(int capacity) {
        this.capacity = capacity;
    }
}
