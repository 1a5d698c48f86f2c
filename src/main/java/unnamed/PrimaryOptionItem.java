/*
 * Playback speed list of the player's settings popup (row 0), shown by
 * TrackSelectionFragment.select. Part of an inlined media3 PlayerControlView role that nothing in
 * the app builds; no member of it is used.
 */
package unnamed;

public final class PrimaryOptionItem {
}
