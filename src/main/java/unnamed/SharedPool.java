/*
 * A pool of the given capacity, as DefaultsHolder builds it; it only keeps the capacity.
 */
package unnamed;

public final class SharedPool {
    public final int capacity;

    public SharedPool(int capacity) {
        this.capacity = capacity;
    }
}
