/*
 * Track candidate whose support flag comes from a capability check. Candidates are ordered by
 * pixel area and never adapt with other tracks.
 */
package unnamed;

public final class FormatCandidate
        extends SelectableTrack
        implements Comparable {

    public final int formatSupport;

    public final int area;

    public FormatCandidate(int rendererIndex, TrackGroupInfo trackGroup, int trackIndex, SelectionParameters selectionOverride,
                           int preferredLanguageIndex) {
        super(rendererIndex, trackGroup, trackIndex);
        formatSupport = StringBuilders.isSupported(preferredLanguageIndex, selectionOverride.allowExceedsCapabilities) ? 1 : 0;
        TrackFormat format = this.format;
        int width = format.width;
        int height = format.height;
        // Area is -1 when either dimension is unknown, so such tracks sort below every sized
        // track. For example, 1280x720 gives 921600.
        area = width != -1 && height != -1 ? (width * height) : -1;
    }

    @Override
    public final int getFormatSupport() {
        return formatSupport;
    }

    @Override
    public final boolean isCompatibleForAdaptationWith(SelectableTrack otherTrack) {
        // Do not perform adaptation
        return false;
    }

    @Override
    public final int compareTo(Object o) {
        FormatCandidate otherTrack = (FormatCandidate) o;
        // Ascending by area, so the largest resolution is the maximum of a sorted collection.
        return Integer.compare(area, otherTrack.area);
    }
}
