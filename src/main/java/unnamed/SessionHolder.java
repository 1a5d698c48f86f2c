/*
 * Holder of a session (DispatchRunnable mode 1).
 */
package unnamed;

public class SessionHolder {
    public Session session;
}
