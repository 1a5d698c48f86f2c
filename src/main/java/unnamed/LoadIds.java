/*
 * Source of unique load task ids (media3 LoadEventInfo.getNewId).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class LoadIds {
    public static final AtomicLong nextId = new AtomicLong();
}
