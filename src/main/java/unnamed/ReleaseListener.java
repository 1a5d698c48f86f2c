/*
 * Told when an audio track has been released (media3 audio sink release role, DispatchRunnable2
 * kind 0).
 */
package unnamed;

public interface ReleaseListener {
    void onReleased();
}
