/*
 * Consumer of one value (CallbackAdapter.accept posts it to an EventSink; an inlined library role
 * that nothing in the app builds).
 */
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
