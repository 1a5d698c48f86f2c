/*
 * A completion node that cannot be cancelled and hands every failure to the ThrowableHandler it
 * was built with.
 */
package unnamed;

public final class CallbackErrorHandler extends CompletionNode {
    public final ThrowableHandler callback;

    public CallbackErrorHandler(ThrowableHandler callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onFailure(Throwable th) {
        this.callback.handle(th);
    }
}
