/*
 * Base of suspend lambdas that create their own continuation (MiscHelpers.createCoroutine).
 */
package unnamed;

public abstract class ContinuationBase implements Continuation {
    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        this.completion = completion;
    }

    /**
     * Subclasses that build a continuation from a receiver must override this; the base version
     * always throws UnsupportedOperationException.
     */
    public Continuation create(Continuation completion, Object receiver) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    /**
     * The default context is the completion's, so nested continuations walk back through their
     * completions until one supplies its own.
     */
    @Override
    public ParentJob getContext() {
        return completion.getContext();
    }
}
