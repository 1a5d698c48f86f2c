/*
 * Sub-labels of the player's settings popup rows (names[i] is shown under row i; row 1 is the
 * audio track). Part of an inlined media3 PlayerControlView role that nothing in the app builds.
 */
package unnamed;

public final class TrackLabels {
    public final String[] names;

    public TrackLabels(String[] names) {
        this.names = names;
    }
}
