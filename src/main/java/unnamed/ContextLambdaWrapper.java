/*
 * Wrapper continuation for a suspend block run with a non-empty context.
 */
package unnamed;

public final class ContextLambdaWrapper extends ContinuationBase {
    public final ParentJob context;

    public ContextLambdaWrapper(Continuation completion, ParentJob context) {
        super(completion);
        this.context = context;
    }

    @Override
    public ParentJob getContext() {
        return context;
    }
}
