/*
 * Reports a playback position through a notifier: select the period first, then notify the
 * position with the flag.
 */
package unnamed;

public final class NotifyTask implements Runnable {
    public final int type;
    public final PlaybackPeriod period;
    public final long positionUs;
    public final boolean flag;
    public final PositionNotifier owner;

    public NotifyTask(PositionNotifier owner, PlaybackPeriod period, long positionUs, boolean flag, int type) {
        this.type = type;
        this.period = period;
        this.positionUs = positionUs;
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Every type value runs the same two steps, so notifyPosition always sees the period that
        // was just selected.
        switch (this.type) {
            case 0:
                long position = this.positionUs;
                PlaybackPeriod currentPeriod = this.period;
                this.owner.select(currentPeriod);
                this.owner.notifyPosition(currentPeriod, position, this.flag);
                break;
            default:
                long position2 = this.positionUs;
                PlaybackPeriod currentPeriod2 = this.period;
                this.owner.select(currentPeriod2);
                this.owner.notifyPosition(currentPeriod2, position2, this.flag);
                break;
        }
    }
}
