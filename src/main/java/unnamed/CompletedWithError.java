/*
 * Final state of a job that failed (UrlUtils.startUndispatched, an inlined kotlinx-coroutines role
 * nothing in the app uses): the cause and whether it was handled.
 */
package unnamed;

public final class CompletedWithError {
    public final Throwable cause;
    public final boolean handled;

    public CompletedWithError(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
