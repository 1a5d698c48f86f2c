/*
 * A player and its analytics collector (media3 player internals role, DispatchRunnable2 kinds
 * 9-11).
 */
package unnamed;

public class PlayerSession {
    public PlaybackAnalytics analytics;
}
