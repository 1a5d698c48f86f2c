/*
 * An entry sorted by its index (KindComparator kind 4, ascending).
 */
package unnamed;

public class IndexedEntry {
    public int index;
}
