/*
 * Selection state of a list (DispatchRunnable2 kind 13): the controller and the selected item id.
 */
package unnamed;

public class SelectionState {
    public SelectionController controller;
    public String selectedId;
}
