/*
 * Receives NotifyTask's report: the period is selected first, then its position is notified.
 */
package unnamed;

public interface PositionNotifier {
    void select(PlaybackPeriod period);

    void notifyPosition(PlaybackPeriod period, long positionUs, boolean flag);
}
