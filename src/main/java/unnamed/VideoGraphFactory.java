/*
 * The factory VideoGraphLoader hands to media3's SingleInputVideoGraph.Factory by reflection; it
 * declares no members (media3-effect is not on the class path, so that lookup fails and the
 * loader's IllegalStateException path runs).
 */
package unnamed;

public class VideoGraphFactory {
}
