/*
 * Playback analytics collector (media3's DefaultAnalyticsCollector role, DispatchRunnable2 kinds
 * 9-11): the player, the tracker of its media period queue, and the listeners the period events are
 * passed on to.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackAnalytics implements PeriodEventListener {
    public Player player;
    public LinkResolver periodTracker;
    public final CopyOnWriteArrayList<PeriodEventListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onError(int windowIndex, MediaPeriodId periodId, Exception error) {
        for (PeriodEventListener listener : listeners) listener.onError(windowIndex, periodId, error);
    }

    @Override
    public void onDataEvent(int windowIndex, MediaPeriodId periodId, MediaLoadData data) {
        for (PeriodEventListener listener : listeners) listener.onDataEvent(windowIndex, periodId, data);
    }
}
