/*
 * Continuation created for a suspend block with a context (MiscHelpers.createCoroutine).
 */
package unnamed;

/**
 * Continuation that keeps its own coroutine context together with the block and receiver it was
 * made for; the completion is passed up to ContinuationBase.
 */
public final class ContextResumeContinuation extends ContinuationBase {
    public final ParentJob context;
    public final SuspendFunction2 block;
    public final Object receiver;

    public ContextResumeContinuation(Continuation completion, ParentJob context, SuspendFunction2 block, Object receiver) {
        super(completion);
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }

    /**
     * Returns the stored context instead of asking the completion, which is what the base class
     * would do.
     */
    @Override
    public ParentJob getContext() {
        return context;
    }
}
