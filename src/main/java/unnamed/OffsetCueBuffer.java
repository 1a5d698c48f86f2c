/*
 * Output buffer that shows a wrapped cue timeline shifted by offsetUs: query times have the offset
 * subtracted before lookup, and event times have it added on return. mode records which
 * constructor was used and decides where release sends the buffer.
 */
package unnamed;

import java.util.List;

public final class OffsetCueBuffer extends OutputBufferBase implements CueTimeline {
    public final int mode;
    public Object owner;

    public CueTimeline subtitle;
    public long offsetUs;

    public OffsetCueBuffer(CueRenderer owner) {
        this.mode = 1;
        this.owner = owner;
    }

    public OffsetCueBuffer() {
        this.mode = 0;
    }

    @Override
    public final List getCues(long timeUs) {
        CueTimeline subtitle = this.subtitle;
        // subtitle must be set before any query; getClass throws NullPointerException while it is
        // null, e.g. after clear.
        subtitle.getClass();
        // E.g. offset 1,000,000 µs and a query at 3,500,000 looks up 2,500,000 in the wrapped
        // timeline.
        long localTimeUs = timeUs - this.offsetUs;
        return subtitle.getCues(localTimeUs);
    }

    @Override
    public final long getEventTime(int index) {
        CueTimeline subtitle = this.subtitle;
        subtitle.getClass();
        return subtitle.getEventTime(index) + this.offsetUs;
    }

    @Override
    public final int getEventTimeCount() {
        CueTimeline subtitle = this.subtitle;
        subtitle.getClass();
        return subtitle.getEventTimeCount();
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        CueTimeline subtitle = this.subtitle;
        subtitle.getClass();
        long localTimeUs = timeUs - this.offsetUs;
        int nextEventTimeIndex = subtitle.getNextEventTimeIndex(localTimeUs);
        return nextEventTimeIndex;
    }

    @Override
    public final void clear() {
        // Resets the base buffer fields and drops the wrapped timeline so the buffer can be
        // reused.
        this.flags = 0;
        this.timeUs = 0L;
        this.skipped = false;
        this.subtitle = null;
    }

    @Override
    public final void release() {
        // In mode 0 the buffer is cleared and added back to the owning decoder's available
        // buffers; otherwise the owning renderer releases it.
        switch (this.mode) {
            case 0: {
                CueDecoder decoder = (CueDecoder) ((ConfigHolder2) this.owner).target;
                clear();
                decoder.availableBuffers.add(this);
                return;
            }
            default:
                CueRenderer subtitleOffsetRenderer = (CueRenderer) this.owner;
                subtitleOffsetRenderer.releaseBuffer(this);
        }
    }
}
