/*
 * Boxed int handed from DispatchRunnable (mode 1) to its dispatcher's queue.
 */
package unnamed;

public class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
