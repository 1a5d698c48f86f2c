/*
 * Continuation bound to a context for MiscHelpers.invokeInContext.
 */
package unnamed;

/**
 * Pairs a wrapped continuation with a separate ParentJob; getContext returns that stored
 * ParentJob, not anything taken from the wrapped continuation.
 */
public final class ScopedContinuation implements Continuation {
    public final Continuation continuation;
    public final ParentJob context;

    public ScopedContinuation(Continuation continuation, ParentJob context) {
        this.continuation = continuation;
        this.context = context;
    }

    @Override
    public ParentJob getContext() {
        return context;
    }
}
