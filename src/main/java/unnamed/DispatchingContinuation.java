/*
 * A continuation resumed through its dispatcher (MiscHelpers.probeSegmentPayload).
 */
package unnamed;

public final class DispatchingContinuation implements Continuation {
    public final Dispatcher dispatcher;
    public final InterceptableContinuation continuation;

    public DispatchingContinuation(Dispatcher dispatcher, InterceptableContinuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    /**
     * The wrapped continuation supplies the context, so wrapping one changes only how it is
     * resumed through the dispatcher, not which context the coroutine sees.
     */
    @Override
    public ParentJob getContext() {
        return continuation.getContext();
    }
}
