/*
 * Track selection that never changes: updateSelection does nothing, and it always reports selected
 * index 0, reason 0 and no selection data, so the first entry of the tracks passed in stays
 * selected.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;

import java.util.List;

public final class StaticTrackSelection extends BaseTrackSelection {
    @Override
    public final void updateSelectedTrack(long position, long buffered, long available, List chunks, MediaChunkIterator[] iterators) {
    }

    @Override
    public final int getSelectedIndex() {
        return 0;
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final int getSelectionReason() {
        return 0;
    }

    public StaticTrackSelection(int type, TrackGroup group, int[] tracks) {
        super(group, tracks, type);
    }
}
