/*
 * Holds one permit pool of size 2 shared by all instances, plus a per-instance atomic released
 * flag and an atomic open counter.
 */
package unnamed;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReferenceState {
    public static final Semaphore sharedSemaphore = new Semaphore(2);
    public final AtomicBoolean released = new AtomicBoolean();
    public final AtomicInteger openCount = new AtomicInteger();
}
