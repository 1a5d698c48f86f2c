/*
 * Owner of a session: its dispatcher (DispatchRunnable mode 1).
 */
package unnamed;

public class SessionOwner {
    public Dispatcher dispatcher;
}
