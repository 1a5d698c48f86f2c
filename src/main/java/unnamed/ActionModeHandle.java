/*
 * Handle of a started action mode, kept by SourceConfig's action-mode role (kind 3).
 */
package unnamed;

public class ActionModeHandle {
}
