/*
 * Test on one item (UrlUtils.removeMatchingInRange removes the items it accepts).
 */
package unnamed;

public interface Predicate2 {
    boolean apply(Object item);
}
