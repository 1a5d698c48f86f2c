/*
 * A list item that can be selected (DispatchRunnable2 kind 13): its handle (null when it has none)
 * and its key.
 */
package unnamed;

public interface SelectableItem {
    ItemHandle getHandle();

    int getKey();
}
