/*
 * Merged runnable: kind 1 sends one crash report through its ReportQueue and completes the
 * report's task source; kind 13 makes LinkResolver.drainAsync's returned SequencedFuture follow
 * the newly chained future.
 */
package unnamed;

public class SwitchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public SwitchRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    public SwitchRunnable(Object first, Object second, Object third, int kind, boolean unused) {
        this(first, second, third, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((ReportQueue) first).send((SessionReport) second, (ReportTaskSource) third);
                return;
            case 13:
                ((SequencedFuture) third).setFrom((BaseFuture) second);
                return;
            default:
                return;
        }
    }
}
