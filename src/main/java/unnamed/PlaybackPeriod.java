/*
 * The period a NotifyTask reports a position for; it declares no members.
 */
package unnamed;

public class PlaybackPeriod {
}
