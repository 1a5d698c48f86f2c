/*
 * Wrapper continuation for a suspend block run with an empty context.
 */
package unnamed;

public final class RestrictedLambdaWrapper extends ContinuationBase {
    public RestrictedLambdaWrapper(Continuation completion) {
        super(completion);
    }
}
