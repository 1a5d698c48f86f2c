/*
 * A session whose owner holds the dispatcher (DispatchRunnable mode 1).
 */
package unnamed;

public class Session {
    public SessionOwner owner;
}
