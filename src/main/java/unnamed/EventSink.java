/*
 * Receiver of posted events (CallbackAdapter.accept, an inlined library role that nothing in the app
 * builds).
 */
package unnamed;

public interface EventSink {
    void post(SinkEvent event);
}
