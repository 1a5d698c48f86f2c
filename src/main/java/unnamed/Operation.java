/*
 * Marker type that NoOpImpl implements; it declares no members.
 */
package unnamed;

public interface Operation {
}
