/*
 * Continuation that caches its intercepted form (MiscHelpers.probeSegmentPayload).
 */
package unnamed;

public abstract class InterceptableContinuation implements Continuation {
    public Continuation intercepted;
}
