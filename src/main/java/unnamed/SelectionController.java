/*
 * Selection controller of a list (DispatchRunnable2 kind 13): the registry of item handles, a
 * changed flag, and refresh, which tells the listener and clears the flag.
 */
package unnamed;

public class SelectionController {
    public final ItemRegistry registry = new ItemRegistry();
    public boolean changed;
    public Runnable listener;

    public void refresh() {
        if (listener != null) listener.run();
        changed = false;
    }
}
