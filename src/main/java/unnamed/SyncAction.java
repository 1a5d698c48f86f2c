/*
 * Work run as one critical section of an event store (CallbackAdapter.execute, an inlined Firebase
 * transport role that nothing in the app builds); returns its result.
 */
package unnamed;

public interface SyncAction {
    Object execute();
}
