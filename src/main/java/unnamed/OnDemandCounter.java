/*
 * Counters of on-demand crash reports that were enqueued or dropped (Crashlytics OnDemandCounter).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class OnDemandCounter {
    public final Object enqueued = new AtomicInteger();
    public final Object dropped = new AtomicInteger();
}
