/*
 * Handler callback that records, in a sorted TreeMap, the smallest timestamp reported for each
 * target timestamp. Messages with what 1 carry a TimingEntry; any other code is left unhandled.
 * Once released is set, every message is consumed and ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.TreeMap;

public final class TimestampIndexHandler implements Handler.Callback {

    public ManifestInfo listener;
    public final Handler handler;
    public boolean started;

    public final OutputHolder sink;
    public final InputBuffer buffer;
    public final EventSink dataSource;

    public final TreeMap seekIndex;

    public boolean flushing;
    public boolean released;

    public TimestampIndexHandler(ManifestInfo listener, OutputHolder sink, EventSink dataSource) {
        this.listener = listener;
        this.sink = sink;
        this.dataSource = dataSource;
        this.seekIndex = new TreeMap();
        this.handler = HandlerUtils.createHandler(this);
        this.buffer = new InputBuffer(1);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Returning true marks the message as handled, so it is dropped without further
        // processing.
        if (this.released) {
            return true;
        }
        if (msg.what != 1) {
            return false;
        }
        TimingEntry trackTimingEntry = (TimingEntry) msg.obj;
        long timestampMillis = trackTimingEntry.timestamp;
        long targetTimestampMillis = trackTimingEntry.targetTimestamp;
        Long key = targetTimestampMillis;
        TreeMap<Long, Long> index = this.seekIndex;
        Long existing = index.get(key);
        // Keeps the minimum per target; e.g. entries (target 5000, ts 300) then (5000, 250) leave
        // 250, and a later (5000, 400) changes nothing.
        if (existing == null) {
            index.put(targetTimestampMillis, timestampMillis);
        } else {
            Long existingSubtitleTimestampMillis = existing;
            if (existingSubtitleTimestampMillis > timestampMillis) {
                index.put(targetTimestampMillis, timestampMillis);
            }
        }

        return true;
    }
}
