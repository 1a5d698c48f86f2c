/*
 * Handle of a selectable list item, as kept in an ItemRegistry (DispatchRunnable2 kind 13).
 */
package unnamed;

public interface ItemHandle {
}
