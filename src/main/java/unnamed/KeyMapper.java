/*
 * Maps a list item to a stable key; ListDiffer treats two items with equal keys as the same item.
 */
package unnamed;

public interface KeyMapper {
    String keyOf(Object value);
}
