/*
 * An entry sorted by its order value (KindComparator kind 2, ascending).
 */
package unnamed;

public class OrderedEntry {
    public int order;
}
