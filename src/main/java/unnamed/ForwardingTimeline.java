/*
 * Lets a subclass alter a Timeline by wrapping another one and forwarding each query to it. The
 * window and period counts and the first, last, next and previous window lookups are final, so a
 * subclass always shares the wrapped timeline's indexing and navigation. getIndexOfPeriod,
 * getPeriod, getUidOfPeriod and getWindow can be overridden to change what those indexes resolve
 * to.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;

// Decorator: forwards every Timeline query to the wrapped {@code timeline}
// instance. Subclasses override only the queries they need to change.
public abstract class ForwardingTimeline extends Timeline {

    /** The wrapped source Timeline. All queries are forwarded here. */
    public final Timeline timeline;

    public ForwardingTimeline(Timeline timeline) {
        // The wrapped timeline is kept by reference and queried on every call, never cached.
        this.timeline = timeline;
    }

    /** Forwards to {@code getFirstWindowIndex(shuffle)}. */
    @Override
    public final int getFirstWindowIndex(boolean shuffle) {
        return timeline.getFirstWindowIndex(shuffle);
    }

    /** Forwards to {@code getIndexOfPeriod(periodUid)}. */
    @Override
    public int getIndexOfPeriod(Object periodUid) {
        return timeline.getIndexOfPeriod(periodUid);
    }

    /** Forwards to {@code getLastWindowIndex(shuffle)}. */
    @Override
    public final int getLastWindowIndex(boolean shuffle) {
        return timeline.getLastWindowIndex(shuffle);
    }

    /** Forwards to {@code getNextWindowIndex(windowIndex, repeatMode, shuffle)}. */
    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
        return timeline.getNextWindowIndex(windowIndex, repeatMode, shuffle);
    }

    /** Forwards to {@code getPeriod(periodIndex, out, setIds)}. */
    @Override
    public Period getPeriod(int periodIndex, Period out, boolean setIds) {
        // The result of the wrapped call is returned as is, with nothing here touching out or its
        // fields.
        return timeline.getPeriod(periodIndex, out, setIds);
    }

    /** Forwards to {@code getPeriodCount()}. */
    @Override
    public final int getPeriodCount() {
        return timeline.getPeriodCount();
    }

    /** Forwards to {@code getPreviousWindowIndex(windowIndex, repeatMode, shuffle)}. */
    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
        return timeline.getPreviousWindowIndex(windowIndex, repeatMode, shuffle);
    }

    /** Forwards to {@code getUidOfPeriod(periodIndex)}. */
    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }

    /** Forwards to {@code getWindow(windowIndex, out, defaultPositionUs)}. */
    @Override
    public Timeline.Window getWindow(int windowIndex, Timeline.Window out, long defaultPositionUs) {
        // As with getPeriod, the wrapped result is returned unchanged and defaultPositionUs is
        // passed through as given.
        return timeline.getWindow(windowIndex, out, defaultPositionUs);
    }

    /** Forwards to {@code getWindowCount()}. */
    @Override
    public final int getWindowCount() {
        return timeline.getWindowCount();
    }
}
