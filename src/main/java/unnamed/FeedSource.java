/*
 * Where a FeedSnapshot's feed came from; it declares no members (nothing reads it).
 */
package unnamed;

public interface FeedSource {
}
