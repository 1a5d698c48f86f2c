/*
 * The pending cancel work a CancelableRunner runs once: an action, or else a cancellable to cancel
 * followed by a fallback runnable.
 */
package unnamed;

public final class CancelState {
    public Object action;
    public Object cancellable;
    public Object fallback;
}
