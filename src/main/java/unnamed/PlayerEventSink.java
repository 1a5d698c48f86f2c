/*
 * Declares no members of its own; it only extends ah0.
 */
package unnamed;

public interface PlayerEventSink extends ah0 {
}
