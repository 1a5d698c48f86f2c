/*
 * A deferred action (DispatchRunnable3 case 27).
 */
package unnamed;

public interface PendingAction {
    void execute();
}
