/*
 * Track selection that never changes: updateSelection does nothing, and it always reports selected
 * index 0, reason 0 and no selection data, so the first entry of the tracks passed in stays
 * selected.
 */
package unnamed;

import java.util.List;

public final class StaticTrackSelection extends TrackSelectionBase {
    @Override
    public final void updateSelection(long position, long buffered, long available, List chunks, ChunkIterator[] iterators) {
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

    public StaticTrackSelection(int type, TrackGroupInfo group, int[] tracks) {
        super(type, group, tracks);
    }
}
