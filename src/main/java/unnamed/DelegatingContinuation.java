/*
 * Continuation bound to one SuspendingTask. Resuming stores the incoming value, sets the top bit
 * of resumeFlags, then re-enters the task's run method with this continuation.
 */
package unnamed;

public final class DelegatingContinuation extends Request {
    public final SuspendingTask delegate;
    public int label;
    public SuspendingTask stateMachine;
    public Object result;
    public int resumeFlags;

    public DelegatingContinuation(SuspendingTask delegate, Request request) {
        super(request);
        this.delegate = delegate;
    }

    @Override // unnamed.Request
    public final Object resumeWithState(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        // The delegate receives this same object, so it can read result and the flags set just
        // above.
        return this.delegate.run(this);
    }
}
