/*
 * AppCompat action mode (androidx.appcompat.view.ActionMode) as seen by SourceConfig's
 * action-mode callback role.
 */
package unnamed;

public abstract class SupportActionMode extends androidx.appcompat.view.ActionMode {
}
