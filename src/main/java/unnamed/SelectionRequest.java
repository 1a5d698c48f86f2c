/*
 * A request to select one item of a selection controller (list selection internals role,
 * DispatchRunnable2 kind 13): its target holds the selection state.
 */
package unnamed;

public class SelectionRequest {
    public Target target;

    public static class Target {
        public Object state;
    }
}
