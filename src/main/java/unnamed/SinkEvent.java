/*
 * An event posted to an EventSink (CallbackAdapter.accept): its name and payload.
 */
package unnamed;

public final class SinkEvent {
    public final String name;
    public final Object payload;

    public SinkEvent(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }
}
