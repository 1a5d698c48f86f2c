/*
 * Continuation created for a suspend block with an empty context (MiscHelpers.createCoroutine).
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public final Object receiver;
    public final SuspendFunction2 block;

    public ResumeContinuation(Continuation completion, Object receiver, SuspendFunction2 block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
    }
}
