/*
 * The clock of LinkResolver's link cache. The cache reads System.currentTimeMillis itself and only
 * checks that a clock was wired in, so this class has no members.
 */
package unnamed;

public class WallClock {
}
