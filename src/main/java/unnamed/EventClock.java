/*
 * Clock of an EventStore: now() is the current wall clock time in milliseconds.
 */
package unnamed;

public class EventClock {
    public long now() {
        return System.currentTimeMillis();
    }
}
