/*
 * Called when the related-content popup of the player closes.
 */
package unnamed;

public interface DismissAction {
    void run();
}
