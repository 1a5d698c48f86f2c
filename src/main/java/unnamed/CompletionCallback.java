/*
 * Called when a drawer menu action asks its screen to show the playlists.
 */
package unnamed;

public interface CompletionCallback {
    void onComplete();
}
