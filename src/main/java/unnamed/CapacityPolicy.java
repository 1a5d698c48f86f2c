/*
 * Growth of an array-backed builder (UrlUtils.checkGlErrors): half again plus one, at least the
 * needed size rounded up to a power of two, capped at Integer.MAX_VALUE.
 */
package unnamed;

public final class CapacityPolicy {
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }
}
