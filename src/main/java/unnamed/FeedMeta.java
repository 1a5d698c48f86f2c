/*
 * The metadata of a FeedSnapshot's feed; it declares no members (nothing reads it).
 */
package unnamed;

public interface FeedMeta {
}
