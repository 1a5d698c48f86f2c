/*
 * Builder of CrashEvent (Crashlytics Event.Builder).
 */
package unnamed;

public class CrashEventBuilder {
    public Object log;
    public CrashApp app;
    public Object rollouts;

    /**
     * Copies the three fields into a new CrashEvent by reference, so the event and the builder
     * share the same app part.
     */
    public CrashEvent build() {
        CrashEvent event = new CrashEvent();
        event.log = log;
        event.app = app;
        event.rollouts = rollouts;
        return event;
    }
}
