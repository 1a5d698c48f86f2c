/*
 * Key-value data waiting to be submitted (DispatchRunnable3 case 28): pendingRef marks a queued
 * submission, dataRef holds the Payload and marks it dirty when it changed since the last submit,
 * request says where it goes, requestId what it belongs to.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class PendingFetch {
    public final Object pendingRef = new AtomicReference();
    public final Object dataRef = new AtomicMarkableReference(new Payload(), false);
    public final Object request;
    public final String requestId;

    public PendingFetch(FetchRequest request, String requestId) {
        this.request = request;
        this.requestId = requestId;
    }
}
