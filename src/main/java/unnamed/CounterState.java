/*
 * Holds mutable counter fields; only version is changed under the object's lock.
 */
package unnamed;

public final class CounterState {
    public int count;
    public boolean dirty;
    public int flags;
    public int version;

    public final synchronized void increment() {
        this.version += 1;
    }
}
