/*
 * Passes media period events of a media source on to its player session's analytics (media3's
 * forwarding event listener role, DispatchRunnable2 kinds 10-11).
 */
package unnamed;

public class PeriodEventForwarder {
    public PlayerSession owner;
}
