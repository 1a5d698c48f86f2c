/*
 * The trace section currently open (UrlUtils.startLiveTrace).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class TraceRegistry {
    public static final AtomicReference current = new AtomicReference();
}
