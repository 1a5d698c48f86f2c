/*
 * A suspend block of two arguments, the receiver and the continuation (UrlUtils.startUndispatched).
 * invoke returns the result or CoroutineMarkers.COROUTINE_SUSPENDED.
 */
package unnamed;

public interface SuspendBlock {
    Object invoke(Object receiver, Object continuation);
}
