/*
 * An entry sorted by its priority (KindComparator kind 6, ascending).
 */
package unnamed;

public class PriorityEntry {
    public int priority;
}
