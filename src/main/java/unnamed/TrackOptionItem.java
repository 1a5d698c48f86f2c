/*
 * Track list of the player's settings popup (row 1), whose automatic / off entries are
 * DispatchClickListener kinds 21 and 23. Part of an inlined media3 PlayerControlView role that
 * nothing in the app builds.
 */
package unnamed;

public final class TrackOptionItem {
    public final TrackSelectionFragment owner;

    public TrackOptionItem(TrackSelectionFragment owner) {
        this.owner = owner;
    }
}
