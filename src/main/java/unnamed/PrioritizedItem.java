/*
 * Pairs a payload with an int priority. Ordering is by priority alone, smallest first, so two
 * items with equal priority compare as 0 whatever their payloads.
 */
package unnamed;

public final class PrioritizedItem implements Comparable {
    public final int priority;
    public final Payload payload;

    public PrioritizedItem(int priority, Payload data) {
        this.priority = priority;
        this.payload = data;
    }

    @Override
    public final int compareTo(Object o) {
        PrioritizedItem other = (PrioritizedItem) o;
        // Integer.compare avoids the overflow a subtraction could cause at extreme priorities.
        return Integer.compare(this.priority, other.priority);
    }
}
