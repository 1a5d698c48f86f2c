/*
 * Continuation interceptor found in a coroutine context under Markers.INTERCEPTOR_KEY.
 */
package unnamed;

public interface Dispatcher {
}
